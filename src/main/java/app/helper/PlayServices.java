package app.helper;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServices {
    /**
     * Sentinel meaning no minimum version. It makes isAvailable use the single-argument check.
     */
    private static final int ANY_VERSION = -1;
    private static final int REQUIRED_VERSION = 11;

    /**
     * Check if play services exists on the device with version that is bigger or equal to the required version (which is
     * {@link #REQUIRED_VERSION})
     *
     * @param context current environment
     * @return a {@link boolean} indicate if the required version exists or not
     */
    public static boolean isRequiredVersionAvailable(Context context) {
        return isAvailable(context, REQUIRED_VERSION);
    }

    /**
     * Check if play services exists on the device
     *
     * @param context current environment
     * @return a {@link boolean} indicate if any version exists or not
     */
    public static boolean isAnyVersionAvailable(Context context) {
        return isAvailable(context, ANY_VERSION);
    }

    /**
     * Returns true only for SUCCESS. Every other result code, such as missing, disabled or needing
     * an update, returns false.
     */
    public static boolean isAvailable(Context context, int version) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // With a version, the overload also requires at least that minimum version.
        int resultCode =
                version == ANY_VERSION ? googleApiAvailability.isGooglePlayServicesAvailable(context) : googleApiAvailability.isGooglePlayServicesAvailable(context, version);

        return resultCode == ConnectionResult.SUCCESS;
    }
}
