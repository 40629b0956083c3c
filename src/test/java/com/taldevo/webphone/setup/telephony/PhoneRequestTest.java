package com.taldevo.webphone.setup.telephony;

import static com.taldevo.webphone.StandIn.server;
import static com.taldevo.webphone.StandIn.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.taldevo.phone.model.SendSmsVerificationResponse;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.StandIn.Outcome;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone number's SMS verification through PhoneRequest against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void verifiesTheNumberWithTheTextedCode() {
        StandIn.signOut(context);
        signUp(context, false);
        PhoneRequest phone = new PhoneRequest(context);
        Outcome<SendSmsVerificationResponse> sent = new Outcome<>();
        phone.sendSmsVerification("+15550100", sent);
        sent.await();
        String text = server.texts().get(0).get("text").getAsString();
        String code = text.substring(text.length() - 6);

        Outcome<Void> wrong = new Outcome<>();
        phone.verifySmsCode("+15550100", "000000".equals(code) ? "111111" : "000000", wrong);
        wrong.await();
        Outcome<Void> right = new Outcome<>();
        phone.verifySmsCode("+15550100", code, right);
        right.await();

        assertEquals(400, wrong.status);
        assertNull(right.error);
    }
}
