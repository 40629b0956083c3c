package app.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * This build is the London one, so its entry is the London main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentFactoryTest {
    @Test
    public void theLondonBuildEntersThroughTheLondonMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.taldevo.webphone.app.boarding.MainActivity.class.getName(),
                IntentFactory.createMainIntent(context).getComponent().getClassName());
    }
}
