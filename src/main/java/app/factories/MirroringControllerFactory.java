/*
 * Picks the InputController used for mirroring: a privileged controller with a KeyTranslator when
 * the elevation plugin is bound, otherwise an accessibility controller if the feature flags enable
 * that service, else a NullInputController, so the result is never null.
 */
package app.factories;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.services.mirroring.controllers.AccessibilityInputController;
import com.taldevo.webphone.services.mirroring.controllers.InputController;
import com.taldevo.webphone.services.mirroring.controllers.NullInputController;
import com.taldevo.webphone.services.mirroring.controllers.privileged.PrivilegedInputController;
import com.taldevo.webphone.services.mirroring.controllers.privileged.KeyTranslator;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

public class MirroringControllerFactory {
    private MirroringControllerFactory() {
    }

    public static InputController create(Context context) {
        // The fallback is decided first from the feature flags and is returned only when the bound
        // check on the next line fails.
        InputController input = FeatureFlagsFactory.create(context).isAccessibilityServiceEnabled() ? new AccessibilityInputController(context) : new NullInputController();
        return ElevationPluginManager.getInstance(context).isBound() ? new PrivilegedInputController(context, new KeyTranslator()) : input;
    }
}
