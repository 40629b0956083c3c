/*
 * Serves the Apps RPC service on an Android device by posting every incoming call to a Handler
 * bound to the Looper given at construction, where a private handle method builds a protobuf
 * response and passes it to the RPC callback. Data comes from helpers made in the constructor: an
 * AppList for launchable activities, icons and starting apps, a packageinfo.PackageInfoProvider
 * for package names and package icons, an AppFilter for the muted-package names, and the shared
 * AndroidInfo for usage, permissions, storage, network traffic and uninstalling. Activity
 * identifiers move between the protobuf ActivityIdentifier and Android's ComponentName through the
 * static converters. Because all handlers run on one looper thread, calls are processed one at a
 * time in posting order and callbacks fire on that thread.
 */
package com.taldevo.webphone.services;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.appfilter.AppFilter;
import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.common.services.applist.AppList;
import com.taldevo.diagnostics.apps.AndroidInfo;
import com.taldevo.diagnostics.apps.model.AppInfo;
import com.taldevo.diagnostics.apps.model.AppUsage;
import com.taldevo.diagnostics.apps.model.GrantStatus;
import com.taldevo.diagnostics.apps.model.NetworkUsage;
import com.taldevo.diagnostics.apps.model.PermissionInfoItem;
import com.taldevo.diagnostics.apps.model.ProtectionFilter;
import com.taldevo.diagnostics.apps.model.StorageUsage;
import com.taldevo.diagnostics.apps.model.UsageInterval;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.apps.ActivityIdentifier;
import com.taldevo.proto.rpc.services.apps.AppData;
import com.taldevo.proto.rpc.services.apps.AppDataRequest;
import com.taldevo.proto.rpc.services.apps.AppDataResponse;
import com.taldevo.proto.rpc.services.apps.AppExtraDataRequest;
import com.taldevo.proto.rpc.services.apps.AppExtraDataResponse;
import com.taldevo.proto.rpc.services.apps.AppIconsRequest;
import com.taldevo.proto.rpc.services.apps.AppIconsResponse;
import com.taldevo.proto.rpc.services.apps.AppStartRequest;
import com.taldevo.proto.rpc.services.apps.AppUninstallRequest;
import com.taldevo.proto.rpc.services.apps.Apps;
import com.taldevo.proto.rpc.services.apps.InstalledPackagesResponse;
import com.taldevo.proto.rpc.services.apps.PackageIconsRequest;
import com.taldevo.proto.rpc.services.apps.PackageIconsResponse;
import com.taldevo.proto.rpc.services.apps.PackageNotificationGetMutedPackagesResponse;
import com.taldevo.proto.rpc.services.apps.PackageNotificationSetMuteRequest;
import com.taldevo.proto.rpc.services.apps.RunnableAppListResponse;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.Image;
import com.taldevo.utils.TimeUtils;
import com.taldevo.webphone.services.session.SessionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Apps is the protobuf service base whose RPC methods are overridden below; each override only
 * schedules work, so it returns before any response exists.
 */
public class AppsServiceImpl extends Apps implements SessionHandler {
    private static final String LOG_TAG = "AppsImpl";
    /**
     * Number of days handleAppExtraData looks back; its loop runs from SLOT_COUNT down to 0
     * inclusive, so it yields SLOT_COUNT + 1 daily entries, nine with the value 8.
     */
    public final static int SLOT_COUNT = 8;
    /**
     * Built on the constructor's Looper; every RPC entry point posts here, so no two handlers ever
     * run at the same time.
     */
    private final Handler handler;
    private final AppList appList;
    private final packageinfo.PackageInfoProvider packageInfo;
    private AndroidInfo androidInfo;
    /**
     * Keeps the application context rather than the one passed in, so the service does not hold a
     * shorter-lived context; this is the context given to every AndroidInfo call.
     */
    private Context context;
    /**
     * Read through getPackageNames by handleMutedPackages and changed through setAllowed by
     * handleSetMute.
     */
    private AppFilter mutedPackages;

    /**
     * No RPC is answered until its posted Runnable runs, so the given Looper must be running.
     * AppList, packageinfo.PackageInfoProvider and AppFilterFactory get the context exactly as
     * passed, unlike the stored field.
     */
    public AppsServiceImpl(Context context, AndroidInfo androidInfo, Looper looper) {
        this.handler = new Handler(looper);
        appList = new AppList(context);
        packageInfo = new packageinfo.PackageInfoProvider(context);
        this.androidInfo = androidInfo;
        this.context = context.getApplicationContext();
        this.mutedPackages = AppFilterFactory.create(context);
    }

    /**
     * Keeps request order and any duplicates; an empty request list gives an empty result.
     */
    private static List<ComponentName> toComponentNames(
            final List<ActivityIdentifier> aidList) {

        List<ComponentName> componentNames = new ArrayList<>();

        for (ActivityIdentifier aid : aidList) {
            componentNames.add(new ComponentName(aid.getPackage(), aid.getActivity()));
        }

        return componentNames;
    }

    /**
     * Single-identifier form of toComponentNames, used when starting an app.
     */
    private static ComponentName toComponentName(final ActivityIdentifier aid) {
        return new ComponentName(aid.getPackage(), aid.getActivity());
    }

    /**
     * Inverse of toComponentName: class name becomes the activity and package name the package, so
     * icon and app keys match the identifiers clients send.
     */
    private static ActivityIdentifier toActivityIdentifier(final ComponentName componentName) {
        return ActivityIdentifier.newBuilder()
                .setActivity(componentName.getClassName())
                .setPackage(componentName.getPackageName()).build();
    }

    /**
     * Builds one AppData entry per requested package name, keyed by that name, so a name repeated
     * in the request gives a repeated entry.
     */
    private void handleAppData(
            final AppDataRequest request,
            final RpcCallback<AppDataResponse> done) {

        Logger.info(LOG_TAG, "getAppsData start");
        AppDataResponse.Builder response = AppDataResponse.newBuilder();
            // Fetched once for the whole request rather than per package; a package missing from
            // the map gets a lastUsage of 0.
            Map<String, AppUsage> usages = androidInfo.getAppUsages(context, UsageInterval.WEEK);
            for (String app : request.getPackageNamesList()) {
                AppUsage usage = usages.containsKey(app) ? usages.get(app) : null;
                long lastUsage = usage != null ? usage.getLastUsed() : 0;
                // Only the names of permissions matching GrantStatus.ALL and
                // ProtectionFilter.PROTECTION_DANGEROUS are kept for the response.
                List<PermissionInfoItem> permissionInfoItems = androidInfo.getPermissions(context,
                        app, GrantStatus.ALL, ProtectionFilter.PROTECTION_DANGEROUS);
                List<String> permissions = new ArrayList<>();
                for (PermissionInfoItem item : permissionInfoItems) {
                    permissions.add(item.getName());
                }
                long storage = 0;
                // Storage stats are queried only on API level 26 and above; below that, or when
                // the query throws, storage stays 0 and the message is logged without failing the
                // request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        StorageUsage storageInfo = androidInfo.getStorageStats(context, app);
                        storage = storageInfo.getSize();
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, e.getMessage());
                    }
                }

                AppInfo appInfo = androidInfo.getAppInfo(context, app);
                // A null AppInfo reports isSystem as false instead of aborting the whole response.
                boolean isSystem = appInfo != null && appInfo.isSystemApp();

                response.addAidToAppData(AppDataResponse.KeyValuePair
                        .newBuilder().setKey(app)
                        .setValue(AppData.newBuilder().setLastUsage(lastUsage)
                                .addAllPermissions(permissions).setStorage(storage).setIsSystem(isSystem)
                                .build()));
            }
            // The full response is built before delivery, and the callback runs on the handler's
            // looper thread.
            done.run(response.build());
            Logger.info(LOG_TAG, "getAppsData end");
    }

    /**
     * Returns per-day Wi-Fi and mobile byte counts for one package plus the per-day usage
     * AndroidInfo reports; a usage failure leaves only that section empty.
     */
    private void handleAppExtraData(
            final AppExtraDataRequest request,
            final RpcCallback<AppExtraDataResponse> done) {

        Logger.info(LOG_TAG, "getAppExtraData start");
        AppExtraDataResponse.Builder response = AppExtraDataResponse.newBuilder();
            String appName = request.getPackageName();
            // Counts down so entries come oldest first: with SLOT_COUNT 8, i takes 8, 7, …, 0 and
            // nine keys are added to each list. The Wi-Fi and mobile lists share the same
            // formatted date key for a given day.
            for (int i = SLOT_COUNT; i >= 0; i--) {
                long dayMillis = TimeUtils.getMillisDaysAgo(i);
                NetworkUsage dataInfo = androidInfo.getNetworkUsage(context, appName, dayMillis);
                String key = TimeUtils.formatDate(dayMillis);
                response.addWifiInfo(AppExtraDataResponse.KeyValuePair.newBuilder().setKey(key)
                        .setValue(dataInfo.getWifiBytes()).build());
                response.addMobileDataInfo(AppExtraDataResponse.KeyValuePair.newBuilder().setKey(key)
                        .setValue(dataInfo.getMobileBytes()).build());
            }

        // Starts as null so an exception from getUsageByDay just skips the usage section while the
        // traffic lists are still returned.
        Map<String, Long> usageInfo = null;
        try {
            usageInfo = androidInfo.getUsageByDay(context, appName);
        } catch (Exception e) {
            Logger.error(LOG_TAG, e.getMessage());
        }
        if (usageInfo != null) {
            // Entries are copied in the returned map's iteration order, so their order depends on
            // that map's type.
            for (Map.Entry<String, Long> usage : usageInfo.entrySet()) {
                response.addUsageInfo(AppExtraDataResponse.KeyValuePair.newBuilder()
                        .setKey(usage.getKey()).setValue(usage.getValue()).build());
            }
        }
        done.run(response.build());
        Logger.info(LOG_TAG, "getAppExtraData end");
    }


    /**
     * Returns icons keyed by an ActivityIdentifier rebuilt from each ComponentName; a requested
     * component with no entry in the returned map is simply absent from the response.
     */
    private void handleAppIcons(
            final AppIconsRequest request,
            final RpcCallback<AppIconsResponse> done) {

        Logger.info(LOG_TAG, "getAppsIcons start");

        AppIconsResponse.Builder response = AppIconsResponse.newBuilder();

        Map<ComponentName, byte[]> icons =
                appList.getIconsForComponents(toComponentNames(request.getAidsList()));

        // Icon bytes are copied into a ByteString and labelled PNG whatever they contain; the type
        // is not read from the data.
        for (Map.Entry<ComponentName, byte[]> icon : icons.entrySet()) {
            response.addAidToIcons(
                    AppIconsResponse.KeyValuePair.newBuilder()
                            .setKey(toActivityIdentifier(icon.getKey()))
                            .setValue(
                                    Image.newBuilder()
                                            .setData(ByteString.copyFrom(
                                                    icon.getValue()))
                                            .setType(Image.MimeType.PNG)));
        }

        done.run(response.build());
        Logger.info(LOG_TAG, "getAppsIcons end");
    }

    /**
     * Lists every entry from getAppNames as a package name paired with its app name, in that map's
     * iteration order.
     */
    private void handleInstalledPackages(
            final RpcCallback<InstalledPackagesResponse> done) {

        Logger.info(LOG_TAG, "getInstalledPackages start");

        InstalledPackagesResponse.Builder response = InstalledPackagesResponse.newBuilder();

        Map<String, String> packages = packageInfo.getAppNames();

        for (Map.Entry<String, String> name : packages.entrySet()) {
            response.addPackages(
                    InstalledPackagesResponse.PackageInfo.newBuilder()
                            .setPackageName(name.getKey())
                            .setAppName(name.getValue()));
        }

        done.run(response.build());
        Logger.info(LOG_TAG, "getInstalledPackages end");
    }

    /**
     * Same pattern as handleAppIcons but keyed by plain package name; the response holds one entry
     * per key getIcons returns.
     */
    private void handlePackageIcons(
            final PackageIconsRequest request,
            final RpcCallback<PackageIconsResponse> done) {

        Logger.info(LOG_TAG, "getPackagesIcons start");

        PackageIconsResponse.Builder response = PackageIconsResponse.newBuilder();

        Map<String, byte[]> icons =
                packageInfo.getIcons(request.getPackageNamesList());

        for (Map.Entry<String, byte[]> icon : icons.entrySet()) {
            Image.Builder image = Image.newBuilder()
                    .setData(
                            ByteString.copyFrom(
                                    icon.getValue()))
                    .setType(Image.MimeType.PNG);
            response.addPackageToIcons(
                    PackageIconsResponse.KeyValuePair.newBuilder()
                            .setKey(icon.getKey())
                            .setValue(image));
        }

        done.run(response.build());
        Logger.info(LOG_TAG, "getPackagesIcons end");
    }

    /**
     * Takes no request fields and answers with the filter's current package names.
     */
    private void handleMutedPackages(
            final RpcCallback<PackageNotificationGetMutedPackagesResponse> done) {

        Logger.info(LOG_TAG, "getPackageNotificationMuted start");

        PackageNotificationGetMutedPackagesResponse.Builder response =
                PackageNotificationGetMutedPackagesResponse.newBuilder();

        List<String> packages = new ArrayList<>();

        // Names are added as returned; an empty collection gives an empty list.
        response.addAllPackageNames(mutedPackages.getPackageNames());

        done.run(response.build());
    }

    /**
     * Turns each AppList entry into an App message carrying its ActivityIdentifier and label, in
     * the order getApps returns them.
     */
    private void handleAppList(
            final RpcCallback<RunnableAppListResponse> done) {

        Logger.info(LOG_TAG, "getAppList start");
        RunnableAppListResponse.Builder response = RunnableAppListResponse.newBuilder();

        List<AppList.AppEntry> apps = appList.getApps();
        for (AppList.AppEntry app : apps) {
            ActivityIdentifier aid = toActivityIdentifier(app.componentName);
            com.taldevo.proto.rpc.services.apps.App rpcApp =
                    com.taldevo.proto.rpc.services.apps.App.newBuilder()
                            .setAid(aid)
                            .setName(app.label)
                            .build();
            response.addApps(rpcApp);
        }
        done.run(response.build());
        Logger.info(LOG_TAG, "getAppList end");
    }

    /**
     * Logs the package and flag, updates the filter, then answers with Empty; the controller is
     * never marked failed on this path.
     */
    private void handleSetMute(final PackageNotificationSetMuteRequest request,
                               final RpcCallback<com.taldevo.proto.rpc.services.common.Empty> done) {
        Logger.info(LOG_TAG,"setPackageNotificationMute: " + request.getPackageName() + " " + request.getIsAllowed());
        // The request's isAllowed flag is passed straight to the filter as the second argument of
        // setAllowed.
        mutedPackages.setAllowed(request.getPackageName(),request.getIsAllowed());

        done.run(Empty.getDefaultInstance());
    }


    /**
     * Relies on startApp's boolean result: true answers with Empty, while false marks the
     * controller failed with the identifier in the message.
     */
    private void handleStartApp(final AppStartRequest request,
            final RpcController controller,
            final RpcCallback<Empty> done) {
        Logger.info(LOG_TAG, "startApp");
        if (!appList.startApp(toComponentName(request.getAid()))) {
            controller.setFailed("Failed starting app - activity identifier: " + request.getAid() +
                    " might not exist");
        } else {
            done.run(Empty.getDefaultInstance());
        }
    }

    /**
     * Any exception from uninstall is logged and turned into a controller failure naming the
     * requested package.
     */
    private void handleUninstall(
            final AppUninstallRequest request,
            final RpcController controller,
            final RpcCallback<Empty> done) {
        Logger.info(LOG_TAG,"uninstallApp");
        try {
            androidInfo.uninstall(context, request.getPackageName());
        } catch (Exception e) {
            Logger.error(LOG_TAG, e.getMessage());
            controller.setFailed("Failed uninstalling app - activity identifier: " + request.getPackageName() +
                    " might not exist");
        }
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Reports started immediately, since the service keeps no per-session state to prepare.
     */
    @Override
    public void start(
            final SessionListener sessionListener) {

        sessionListener.onStarted();
    }

    /**
     * No per-session state exists, so stopping does nothing and Runnables already posted still
     * run.
     */
    @Override
    public void stop() {
    }

    /**
     * Like every RPC method below, only posts the work and returns at once; the controller is
     * unused here and the response arrives later through done.
     */
    @Override
    public void getAppData(
            final RpcController controller,
            final AppDataRequest request,
            final RpcCallback<AppDataResponse> done) {

        handler.post(() -> handleAppData(request, done));
    }

    @Override
    public void getAppExtraData(
            final RpcController controller,
            final AppExtraDataRequest request,
            final RpcCallback<AppExtraDataResponse> done) {

        // The request is captured by the lambda and read only when the handler thread runs it.
        handler.post(() -> handleAppExtraData(request, done));
    }

    @Override
    public void getAppIcons(
            final RpcController controller,
            final AppIconsRequest request,
            final RpcCallback<AppIconsResponse> done) {

        // Component conversion and icon loading both happen on the handler thread, not the calling
        // one.
        handler.post(() -> handleAppIcons(request, done));
    }

    @Override
    public void getInstalledPackages(
            final RpcController controller,
            final com.taldevo.proto.rpc.services.common.Empty request,
            final RpcCallback<InstalledPackagesResponse> done) {

        // The Empty request carries nothing, so only the callback goes into the posted Runnable.
        handler.post(() -> handleInstalledPackages(done));
    }

    @Override
    public void getPackageIcons(
            final RpcController controller,
            final PackageIconsRequest request,
            final RpcCallback<PackageIconsResponse> done) {

        // Package names are read from the request inside the posted Runnable.
        handler.post(() -> handlePackageIcons(request, done));
    }

    @Override
    public void getPackageNotificationMuted(
            final RpcController controller,
            final com.taldevo.proto.rpc.services.common.Empty request,
            final RpcCallback<PackageNotificationGetMutedPackagesResponse> done) {

        // The read of the muted names is ordered after any mute change posted earlier, because
        // both run on the same handler.
        handler.post(() -> handleMutedPackages(done));
    }

    @Override
    public void getRunnableAppList(
            final RpcController controller,
            final com.taldevo.proto.rpc.services.common.Empty request,
            final RpcCallback<RunnableAppListResponse> done) {

        // The Empty request is ignored; only done is forwarded.
        handler.post(() -> handleAppList(done));
    }

    @Override
    public void setPackageNotificationMute(final RpcController controller,
                                           final PackageNotificationSetMuteRequest request,
                                           final RpcCallback<Empty> done) {
        // Posted like the reads, so a later getPackageNotificationMuted sees this change.
        handler.post(()-> handleSetMute(request,done));

    }

    @Override
    public void startApp(
            final RpcController controller,
            final AppStartRequest request,
            final RpcCallback<Empty> done) {

        // Forwards the controller because handleStartApp reports failure through it.
        handler.post(() -> handleStartApp(request, controller, done));
    }

    @Override
    public void uninstallApp(final RpcController controller,
                             final AppUninstallRequest request,
                             final RpcCallback<Empty> done) {
        // The controller travels with the request so handleUninstall can mark the call failed.
        handler.post(() -> handleUninstall(request, controller, done));
    }
}
