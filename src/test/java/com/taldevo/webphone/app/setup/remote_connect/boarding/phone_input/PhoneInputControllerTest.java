package com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator.Step;
import com.taldevo.webphone.setup.telephony.TelephonyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import text.TelephonyTextHelper;

/** The phone-number step through VerifyPhoneView: the SIM's country code, then a valid or an invalid number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneInputControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Step> steps = new ArrayList<>();
    private View page;

    @Before
    public void showPage() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
        Shadows.shadowOf(telephonyManager).setSimCountryIso("de");
        PhoneInputController controller = new PhoneInputController(
                steps::add, new TelephonyTextHelper(telephonyManager), new TelephonyInfo(context));
        VerifyPhoneView view = new VerifyPhoneView(LayoutInflater.from(context));
        controller.attachView(view);
        view.setController(controller);
        page = view.createView(new FrameLayout(context));
        controller.start();
    }

    @Test
    public void validNumberIsKeptInInternationalFormAndConfirmedNext() {
        assertEquals("+49", ((EditText) page.findViewById(R.id.codeInput)).getText().toString());
        ((EditText) page.findViewById(R.id.phoneNumberInput)).setText("030 1234567");
        page.findViewById(R.id.continueButton).performClick();

        assertEquals(List.of(Step.SMS_CONFIRM), steps);
        assertEquals("+49301234567", new TelephonyInfo(context).getPhoneNumber());
    }

    @Test
    public void invalidNumberShowsTheErrorAndStays() {
        ((EditText) page.findViewById(R.id.phoneNumberInput)).setText("12");
        page.findViewById(R.id.continueButton).performClick();

        assertTrue(steps.isEmpty());
        assertEquals(context.getString(R.string.london_verification_invalid_phone), ShadowToast.getTextOfLatestToast());
    }
}
