package com.taldevo.webphone.app.setup.boarding.intro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldevo.dell.mobileconnectng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The London welcome shows its picture and the whole terms line above the Start button.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private static int bottom(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + view.getHeight();
    }

    @Test
    public void theIntroShowsItsPictureAndTheWholeTermsLine() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();

        assertNotNull(((ImageView) intro.findViewById(R.id.remoteConnectImage)).getDrawable());
        View terms = intro.findViewById(R.id.introTerms);
        // Aligned on the checkbox's baseline, a text of two lines would reach below its row.
        assertFalse(((LinearLayout) terms.getParent()).isBaselineAligned());
        int[] button = new int[2];
        intro.findViewById(R.id.introButton).getLocationInWindow(button);
        assertTrue(bottom(terms) <= button[1]);
    }
}
