package packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.taldevo.log.Logger;
import com.taldevo.utils.DrawableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names and icons of the installed packages, read from the PackageManager on each call.
 */
public class PackageInfoProvider {
    private static final String TAG = "PackageInfoProvider";
    private final PackageManager packageManager;

    public PackageInfoProvider(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * Package name to app label, for every installed package.
     */
    public Map<String, String> getAppNames() {
        Map<String, String> names = new HashMap<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            names.put(info.packageName, info.loadLabel(packageManager).toString());
        }
        return names;
    }

    /**
     * Package name to PNG icon; a package that is not installed is left out.
     */
    public Map<String, byte[]> getIcons(List<String> packageNames) {
        Map<String, byte[]> icons = new HashMap<>();
        for (String packageName : packageNames) {
            try {
                icons.put(packageName, DrawableUtils.drawableToPng(packageManager.getApplicationIcon(packageName)));
            } catch (PackageManager.NameNotFoundException e) {
                Logger.i(TAG, "getIcons: " + packageName + " is not installed");
            }
        }
        return icons;
    }
}
