/*
 * Chooses a HotspotController for the current device: a privileged controller when the elevation
 * plugin is bound, or else, on a Samsung device with Knox available, a Knox controller that is
 * loaded by class name and built through reflection with the Context. In every other case,
 * including a Knox class that cannot be found, it returns null, so callers must handle a null
 * result.
 */
package app.factories;

import android.content.Context;
import android.os.Build;

import com.taldevo.log.Logger;
import com.taldevo.utils.ReflectionUtils;
import com.taldevo.webphone.services.hotspot.HotspotController;
import com.taldevo.webphone.services.hotspot.PrivilegedHotspotController;
import com.taldevo.webphone.utils.DeviceUtils;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

public class HotspotControllerFactory {
    private static final String TAG = "HotspotControllerFactory";

    private HotspotControllerFactory() {
    }

    public static HotspotController create(Context context) {
        // The bound check runs first, so a bound plugin wins even on a Samsung device with Knox;
        // the manufacturer is lower-cased before comparing, so any capitalisation of the name
        // matches.
        if (ElevationPluginManager.getInstance(context).isBound()) {
            return new PrivilegedHotspotController(context);
        } else if (Build.MANUFACTURER.toLowerCase().equals("samsung") && DeviceUtils.isKnoxAvailable()) {
            // The Knox controller is looked up by name and created through reflection
            Class clazz = null;
            try {
                clazz = Class.forName("com.taldevo.webphone.services.hotspot.KnoxHotspotController");
            } catch (ClassNotFoundException e) {
                Logger.i(TAG, "attempted to located Knox hotspot controller class without success.");
                return null;
            }
            return (HotspotController) ReflectionUtils.newInstance(clazz, new Class[]{Context.class}, context);
        }

        return null;
    }
}
