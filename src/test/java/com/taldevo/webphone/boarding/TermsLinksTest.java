package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.EulaActivity;
import com.taldevo.webphone.app.support.SupportMainActivity;
import com.taldevo.webphone.boarding.view.BoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The terms line's last link runs to its last character, and opens its document.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsLinksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void assertLastCharacterOpens(Activity activity, int url) {
        TextView terms = activity.findViewById(R.id.termsText);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(text.length() - 1, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(terms);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(app.getString(url), opened.getStringExtra(EulaActivity.EXTRA_URL));
    }

    @Test
    public void theBoardingWelcomesLicenseAgreementLink() {
        assertLastCharacterOpens(Robolectric.buildActivity(BoardingActivity.class).setup().get(), R.string.terms_of_use_url);
    }

    @Test
    public void theSupportWelcomesPrivacyPolicyLink() {
        assertLastCharacterOpens(Robolectric.buildActivity(SupportMainActivity.class).setup().get(), R.string.privacy_policy_url);
    }
}
