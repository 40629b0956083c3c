package com.taldevo.setup;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the carriers from TelephonyManager. Without telephony both are 0.
 */
public class CellularCarrierDetails implements CellularCarrierDetailsProvider {
    private final TelephonyManager telephonyManager;

    public CellularCarrierDetails(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public int getNetwork() {
        return telephonyManager == null ? 0 : toNumber(telephonyManager.getNetworkOperator());
    }

    @Override
    public int getSim() {
        return telephonyManager == null ? 0 : toNumber(telephonyManager.getSimOperator());
    }

    private static int toNumber(String operator) {
        if (operator == null || operator.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
