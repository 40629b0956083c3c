package com.taldevo.common.services.applist;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.taldevo.log.Logger;
import com.taldevo.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for listing the device's apps (the ones that appear in the
 * OS's launcher).
 * Presents the apps data for clients in an abstract manner.
 */
public class AppList {

    /**
     * Identifies one launcher activity; label is never empty because getApps substitutes a single
     * space.
     */
    public static class AppEntry
    {
        public ComponentName componentName;
        public String label;
    }

    private static final String TAG = "a";

    private Context context;
    private PackageManager packageManager;
    /**
     * Keyed by launcher component; filled by loadLauncherActivities and reused by
     * getIconsForComponents and startApp.
     */
    private HashMap<ComponentName, ActivityInfo> activityInfos = new HashMap<>();

    /**
     * Constructs a new instance of AppList
     */
    public AppList(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    // Queries the OS's launcher apps.
    private void loadLauncherActivities(boolean forceReload) {

        // Reloads only when forced or empty, so an empty query result makes every later call query
        // the package manager again.
        if (forceReload || (activityInfos.size() == 0)) {

            activityInfos.clear();
            // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities the launcher shows.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));

            for (ResolveInfo resolveInfo : resolveInfos) {

                ActivityInfo activityInfo = resolveInfo.activityInfo;

                // A ComponentName needs both package and class name, so entries missing either are
                // skipped.
                if ((activityInfo == null) || (activityInfo.name == null) || (activityInfo.packageName == null)) {

                    continue;
                }

                ApplicationInfo appInfo = activityInfo.applicationInfo;

                // Disabled apps are left out, so they get no icon and cannot be started through
                // this class.
                if ((appInfo == null) || (appInfo.enabled == false)) {

                    continue;
                }

                activityInfos.put(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name), resolveInfo.activityInfo);
            }
        }
    }

    /**
     * Gets the device's apps list.
     * The list includes app identification data that
     * describes the app.
     */
    public List<AppEntry> getApps() {

        // Always reloads so installs and removals appear; the icon and start calls reuse the map
        // built here.
        loadLauncherActivities(true);
        List<AppEntry> appEntries = new ArrayList<>();

        for (Map.Entry<ComponentName, ActivityInfo> entry : activityInfos.entrySet()) {

            AppEntry appEntry = new AppEntry();
            appEntry.componentName = entry.getKey();
            appEntry.label = entry.getValue().loadLabel(packageManager).toString();

            // Replaces an empty label with a single space.
            if (appEntry.label.isEmpty()) {

                appEntry.label = " ";
            }

            appEntries.add(appEntry);
        }

        return appEntries;
    }


    /**
     * Gets app icons for a list of component names.
     * The images that this function returns are PNG.
     */
    public HashMap<ComponentName, byte[]> getIconsForComponents(List<ComponentName> componentNames)
    {
        // Uses the last loaded map, so apps installed since then are found only if the map is
        // empty.
        loadLauncherActivities(false);

        HashMap<ComponentName, byte[]> pngIcons = new HashMap<>();

        for(ComponentName componentName : componentNames)
        {
            ActivityInfo activityInfo = activityInfos.get(componentName);

            // Unknown or disabled components are logged and omitted, so the result can hold fewer
            // entries than requested.
            if (activityInfo == null)
            {
                Logger.i(TAG, "getPngIconsForComponentNames componentName: " + componentName + " cannot be found in the app list.");
                continue;
            }

            Drawable drawable = activityInfo.loadIcon(packageManager);

            if (drawable == null)
            {
                Logger.i(TAG, "getPngIconsForComponentNames the icon for componentName : " + componentName + " is null.");
                continue;
            }

            byte[] png = DrawableUtils.drawableToPng(drawable);
            pngIcons.put(componentName, png);
        }

        return pngIcons;
    }

    /**
     * Tries to start an app in the foreground given its component name.
     * @return true: the app's start has been initiated successfully.
     * @return false: the app is not available or failed to start.
     */
    public boolean startApp(ComponentName componentName) {

        // Only apps in the last loaded list can be started.
        loadLauncherActivities(false);

        ActivityInfo activityInfo = activityInfos.get(componentName);

        if (activityInfo == null)
        {
            Logger.i(TAG, "startApp componenet: "+ componentName.flattenToString() + " cannot be found in the app list.");
            return false;
        }

        Intent intent = new Intent();
        ComponentName componentName2 = new ComponentName(activityInfo.packageName, activityInfo.name);
        intent.setComponent(componentName2);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {

            // True means only that the start was requested; security or not-found failures return
            // false.
            context.startActivity(intent);
        }
        catch (SecurityException | ActivityNotFoundException e) {

            Logger.i(TAG, "startApp failed starting app: " + e.getMessage());
            return false;
        }

        return true;
    }
}
