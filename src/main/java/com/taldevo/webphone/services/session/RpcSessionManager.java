/*
 * Hosts one RPC session that waits for a handshake before creating its services: start registers a
 * SessionService on the main server, and an accepted handshake leads to an optional elevation
 * plugin, then factory-built primary and secondary services registered on their own servers and
 * started, and finally the handshake reply once every service reports started. start, stop, finish
 * and init only post work to one Handler, so the session fields are changed serially on that
 * looper. Each session gets a fresh stopToken object; callbacks capture it and drop themselves
 * when it no longer matches, which happens after stop or a newer start. finish removes the version
 * info, stops the session and then posts the caller's runnable.
 */
package com.taldevo.webphone.services.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.Service;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.proto.rpc.IRpcServiceQos;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.permissions.PermissionManagerGlue;
import com.taldevo.webphone.permissions.factory.PermissionFactory;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.services.SessionService;
import com.taldevo.webphone.shareFeed.data.ShareFeedDataStore;
import com.taldevo.webphone.utils.DeviceUtils;
import com.taldevo.webphone.utils.HandlerThreadProvider;
import com.taldevo.webphone.utils.elevation.ElevationPluginCallback;
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;
import app.factory.AnalyticsFactory;
import app.services.StreamController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates all rpc services and hosts them in RPC server.
 */
public class RpcSessionManager {

    private static final String TAG = "RpcSessionManager";
    private final Context context;
    private final Handler handler;
    /**
     * Fixed at construction to major 2, minor 5 and the flavor string from resources; it is
     * compared with the remote version and sent back in every handshake response.
     */
    private ProtocolVersion localVersion;
    private AbsRpcServer mainServer;
    private AbsRpcServer secondaryServer;
    /**
     * Class-keyed handlers of the current session; filled in createAndStartServices and replaced
     * by an empty map in doStop, so getService returns null before services exist and after a
     * stop.
     */
    private HashMap<Class, SessionHandler> services = new HashMap<>();
    /**
     * Torn down at the start of every session and in doStop, and handed to the ServiceFactory so
     * the created services share it.
     */
    private HandlerThreadProvider sessionState;
    /**
     * Identity token of the current session: a new Object in each startSession and null after
     * doStop; callbacks compare their captured copy with != (reference identity), so results from
     * an ended or replaced session are ignored.
     */
    private Object stopToken;
    private PermissionFactory permissionsFactory;
    private SessionService sessionService;
    /**
     * Elevation plugin held for the current session only; released and set to null in doStop, and
     * set only when its allocation still matches the current token.
     */
    private ElevationPluginHandle plugin;
    private CompatibilityErrorListener errorListener;

    /**
     * Receives the reason a handshake was refused together with both versions; isCompatible calls
     * it on the handler thread before the refusal reply is sent.
     */
    public interface CompatibilityErrorListener {
        void onIncompatible(
                CompatibilityError compatibility,
                ProtocolVersion localVersion,
                ProtocolVersion remoteVersion
        );
    }

    /**
     * Creates a new Session manager
     *
     * @param context the owner's context
     * @param looper  the worker looper
     */
    public RpcSessionManager(
            Context context,
            PermissionFactory permissionsFactory,
            Looper looper,
            CompatibilityErrorListener errorListener
    ) {
        this.context = context;
        // Every posted task in this class runs on this looper's thread in posting order, which is
        // what the ordering in doFinish relies on.
        this.handler = new Handler(looper);
        this.errorListener = errorListener;
        this.localVersion = ProtocolVersion.newBuilder()
                .setMajor(2)
                .setMinor(5)
                .setFlavor(context.getString(R.string.flavor_identifier)).build();
        this.sessionState = new HandlerThreadProvider();
        this.permissionsFactory = permissionsFactory;
    }


    /**
     * Starts every handler and posts finished once all have reported back; with an empty map
     * finished is posted directly, because no start listener would ever fire to count down.
     */
    private void startServices(HashMap<Class, SessionHandler> services, Runnable finished) {
        if (services.size() == 0) {
            handler.post(finished);
            return;
        }
        // Example: three services set the counter to 3; each listener call decrements it and only
        // the call that reaches 0 posts finished, so it runs once even if listeners fire on other
        // threads, and never if any service fails to call back.
        AtomicInteger waitingForServices = new AtomicInteger(services.size());
        SessionHandler.SessionListener onServiceStarted = () -> onServiceStarted(waitingForServices, finished);
        Logger.debug(TAG, "startRpcServices() starting rpc services..");

        for (SessionHandler service : services.values()) {
            service.start(onServiceStarted);
        }
    }

    /**
     * Registers each handler on the given server; a handler that is not a protobuf Service makes
     * the cast throw ClassCastException.
     */
    private static void registerServices(
            HashMap<Class, SessionHandler> services,
            AbsRpcServer server
    ) {
        for (SessionHandler service : services.values()) {
            // Every SessionHandler here must also be a protobuf Service, or the cast throws. Only
            // QosConsumer implementations receive their QoS handle.
            IRpcServiceQos qos = server.registerService((Service) service);
            if (service instanceof QosConsumer) {
                ((QosConsumer) service).setQos(qos);
            }
        }
    }

    /**
     * Runs on the handler; clearing stopToken first makes every pending handshake, plugin or
     * services-started callback from this session see a mismatch and return. VersionPair stays
     * published here and is removed only by doFinish.
     */
    private void doStop() {
        Logger.debug(TAG, "stop");
        stopToken = null;
        if (plugin != null) {
            plugin.release();
            plugin = null;
        }
        for (SessionHandler service : services.values()) {
            service.stop();
        }

        // Replaced rather than cleared, so later getService calls find nothing from the ended
        // session.
        services = new HashMap<>();
        sessionState.tearDown();
        PermissionManager permissionManager =
                LocalServiceManager
                        .getInstance()
                        .getService(PermissionManager.class);
        // A PermissionManager may not be registered with LocalServiceManager, so it is refreshed
        // only when present.
        if (permissionManager != null) {
            permissionManager.refreshAll();
        }
        // Withdraws the SessionService2 that handleHandshake published, so other modules no longer
        // find it for the ended session.
        LocalServiceManager.getInstance().removeService(SessionService2.class);
    }

    /**
     * LocalVersionOutdated means the remote major is higher, RemoteVersionOutdated means the local
     * major is higher, FlavorMismatch means the majors match but the flavor strings differ.
     */
    public enum CompatibilityError {
        LocalVersionOutdated,
        RemoteVersionOutdated,
        FlavorMismatch
    }

    /**
     * Only the major number and flavor are compared, majors first; the minor is ignored, so a
     * local 2.5 accepts a remote 2.1 or 2.9 of the same flavor while a remote 3.0 gives
     * LocalVersionOutdated. The first mismatch is reported to errorListener before returning
     * false.
     */
    private boolean isCompatible(ProtocolVersion localVersion, ProtocolVersion remoteVersion) {
        if (localVersion.getMajor() > remoteVersion.getMajor()) {
            errorListener.onIncompatible(CompatibilityError.RemoteVersionOutdated, localVersion, remoteVersion);
            return false;
        }

        if (localVersion.getMajor() < remoteVersion.getMajor()) {
            errorListener.onIncompatible(CompatibilityError.LocalVersionOutdated, localVersion, remoteVersion);
            return false;
        }
        if (!localVersion.getFlavor().equals(remoteVersion.getFlavor())) {
            errorListener.onIncompatible(CompatibilityError.FlavorMismatch, localVersion, remoteVersion);
            return false;
        }
        return true;
    }

    /**
     * Requests an elevation plugin and continues on the handler whichever way allocation ends:
     * with the plugin on success, without it on failure. The token captured here lets both paths
     * detect that the session ended while allocation was pending.
     */
    private void startWithPlugin(StreamController mirroringProvider, SessionService.HandshakeCallback
            handshakeCallback) {
        Object localToken = stopToken;
        ElevationPluginManager.getInstance(context).allocate(
                new ElevationPluginCallback() {
                    private void startWithoutPlugin(StreamController mirroringProvider, SessionService.HandshakeCallback
                            handshakeCallback) {
                        // A failure that arrives after stop or a newer start must not create
                        // services for the new or stopped state.
                        if (localToken != stopToken) {
                            Logger.info(TAG, "plugin allocation failed after we are already stopped.");
                            return;
                        }
                        Logger.debug(TAG, "failed to start plugin, starting without it.");
                        createAndStartServices(mirroringProvider, handshakeCallback);
                    }

                    private void onPluginReady(ElevationPluginHandle plugin, Object curToken, StreamController
                            mirroringProvider, SessionService.HandshakeCallback handshakeCallback) {
                        Logger.debug(TAG, "got plugin: " + plugin);
                        if (curToken != stopToken) {
                            // elevation was started for a session that already ended
                            plugin.release();
                            return;
                        }
                        // plugin is ready and still needed, start session
                        RpcSessionManager.this.plugin = plugin;
                        createAndStartServices(mirroringProvider, handshakeCallback);
                    }

                    // Both callbacks only post, so the token check and service creation run on the
                    // handler thread like every other state change.
                    @Override
                    public void onSuccess(ElevationPluginHandle handle) {
                        handler.post(() -> onPluginReady(handle, localToken, mirroringProvider, handshakeCallback));
                    }

                    @Override
                    public void onFailure() {
                        handler.post(() -> startWithoutPlugin(mirroringProvider, handshakeCallback));
                    }
                });
    }

    /**
     * Builds the services through ServiceFactory, registers the Primary group on mainServer and
     * the Secondary group on secondaryServer, merges both into services and starts them; the
     * handshake reply is sent from onServicesStarted once all have started. A missing group throws
     * before anything is registered.
     */
    private void createAndStartServices(StreamController mirroringProvider, SessionService.HandshakeCallback
            handshakeCallback) {
        // call the service factory to create services
        ServiceFactory serviceFactory =
                new ServiceFactory(context, sessionState, mirroringProvider);
        HashMap<ServiceFactory.ServiceGroup, HashMap<Class, SessionHandler>> servicesByGroup =
                serviceFactory.createServiceMap();

        HashMap<Class, SessionHandler> primaryServices =
                servicesByGroup.get(ServiceFactory.ServiceGroup.Primary);

        HashMap<Class, SessionHandler> secondaryServices =
                servicesByGroup.get(ServiceFactory.ServiceGroup.Secondary);

        if (primaryServices == null || secondaryServices == null) {
            throw new RuntimeException("invalid state, didn't get primary and secondary services.");
        }

        // register both primary and secondary services to their respective server.
        registerServices(primaryServices, mainServer);
        registerServices(secondaryServices, secondaryServer);

        // add all services to services map so we can detect them when stopping and get services.
        services = new HashMap<>();
        services.putAll(primaryServices);
        // When a class key is present in both groups, the secondary handler is the one kept in
        // this map.
        services.putAll(secondaryServices);

        // start all the services.
        Object localToken = stopToken;
        startServices(services, () -> this.onServicesStarted(localToken, handshakeCallback));
    }

    /**
     * Fixed feature list ending with General; BtPairing is added only when the feature flag
     * enables Bluetooth discovery. addPermissionFeatures registers one permission set per entry.
     */
    private List<Feature> getFeatures() {
        List<Feature> featuresList = new ArrayList<>();
        featuresList.add(Feature.Diagnostics);
        featuresList.add(Feature.Mirroring);
        featuresList.add(Feature.Rotation);
        featuresList.add(Feature.Phonebook);
        featuresList.add(Feature.Sms);
        featuresList.add(Feature.Notifications);
        featuresList.add(Feature.NotificationsAction);
        featuresList.add(Feature.MissedCalls);
        featuresList.add(Feature.Storage);

        if (FeatureFlagsFactory.create(context).isBluetoothDiscoveryEnabled()) {
            featuresList.add(Feature.BtPairing);
        }

        featuresList.add(Feature.General);
        return featuresList;
    }

    /**
     * Logs both versions with newlines turned into commas so each stays on one log line, then
     * either refuses or accepts the handshake. Acceptance publishes VersionPair and
     * SessionService2 before any service exists, then creates the services with or without the
     * elevation plugin.
     */
    private void handleHandshake(StreamController mirroringProvider, HandshakeRequest request, SessionService
            .HandshakeCallback callback) {
        Logger.debug(TAG, "Handshake callback, remoteVersion='" + request.getVersion().toString().replaceAll("\n", ",") +
                "' localVersion=" + localVersion.toString().replaceAll("\n", ","));
        if (!isCompatible(localVersion, request.getVersion())) {
            ErrorReporter.getInstance().captureMessage("Unable to connect due to incompatible version");
            Logger.info(TAG, "validateCompatibility, versions are incompatible.");
            // The refusal reply carries only the local version, no OS name, and no services are
            // created for this session.
            callback.onResponse(HandshakeResponse
                    .newBuilder()
                    .setVersion(localVersion)
                    .build());
            return;
        }

        // notify other modules that the session was accepted and the version is OK.
        LocalServiceManager.getInstance().addService(
                VersionPair.class,
                new VersionPair(localVersion, request.getVersion())
        );

        // notify other modules that SessionService2 has started, so they can register listeners.
        LocalServiceManager.getInstance().addService(
                SessionService2.class,
                new SessionService2(request)
        );

        // start elevation plugin (if needed) and then start the rest of the services.
        if (DeviceUtils.isPluginRequired()) {
            // DeviceUtils.isPluginRequired decides whether plugin allocation runs first; otherwise
            // services are created immediately.
            startWithPlugin(mirroringProvider, callback);
        } else {
            createAndStartServices(mirroringProvider, callback);
        }
    }

    /**
     * Sends the success handshake reply with the local version and OS name "Android", unless the
     * session ended while services were starting. The "first connection" analytics event is
     * reported only while the preference flag is unset, and marking it keeps later sessions from
     * reporting again.
     */
    private void onServicesStarted(Object startSessionToken, SessionService.HandshakeCallback handshakeCallback) {
        if (startSessionToken != stopToken) {
            Logger.info(TAG, "start rpc services returned, but we are stopped..");
            return;
        }
        Logger.debug(TAG, "calling handshake callback");
        handshakeCallback.onResponse(
                HandshakeResponse
                        .newBuilder()
                        .setVersion(localVersion)
                        .setOsName("Android")
                        .build()
        );
        // log first connection
        if (!AppPreferences.isFirstConnReported(context)) {
            AnalyticsFactory.getAnalytics(context).report("first connection");
            AppPreferences.markFirstConnReported(context);
        }
    }

    /**
     * stop() posts doStop instead of running it, and threadClosed is posted after it on the same
     * looper, so threadClosed runs only after the session has been torn down.
     */
    private void doFinish(Runnable threadClosed) {
        Logger.debug(TAG, "fini");

        LocalServiceManager.getInstance().removeService(VersionPair.class);

        // stop the session.
        stop();

        // Ends the listening that doInit started with PermissionManagerGlue.startListening.
        PermissionManagerGlue.stopListening();

        handler.post(threadClosed);
    }

    /**
     * Callback passed to PermissionManagerGlue; for each feature it registers the permissions
     * built by permissionsFactory for the given looper under the feature's enum name.
     */
    private void addPermissionFeatures(PermissionManager permissionManager, Looper looper) {
        List<Feature> featuresList = getFeatures();
        for (Feature feature : featuresList) {
            permissionManager.addPermissions(
                    feature.name(),
                    permissionsFactory.create(feature, looper)
            );
        }
    }

    /**
     * Entry point for handshakes received by the SessionService; a request tied to an ended
     * session is dropped and its callback is never answered.
     */
    private void onHandshakeRequest(
            Object startSessionToken,
            StreamController mirroringProvider,
            HandshakeRequest request,
            SessionService.HandshakeCallback callback
    ) {
        if (startSessionToken != stopToken) {
            Logger.info(TAG, "handshake callback arrived after we are already stopped.");
            return;
        }
        handleHandshake(mirroringProvider, request, callback);
    }

    /**
     * Runs on the handler: resets the share feed store, keeps both servers, tears down earlier
     * session state and creates the token that this session's handshake lambda captures.
     * onServicesStarted runs synchronously here, before any handshake, to signal that listening
     * has begun.
     */
    private void startSession(
            AbsRpcServer mainServer,
            AbsRpcServer secondaryServer,
            StreamController mirroringProvider,
            Runnable onServicesStarted
    ) {
        Logger.debug(TAG, "start");
        // clear any previous last share for a new session
        ShareFeedDataStore.getInstance(context).getStore().reset();
        this.mainServer = mainServer;
        this.secondaryServer = secondaryServer;
        sessionState.tearDown();
        stopToken = new Object();
        Object curToken = stopToken;
        sessionService = new SessionService(
                (request, callback) -> this.onHandshakeRequest(curToken, mirroringProvider, request, callback),
                handler.getLooper()
        );
        // register this service to primary server.
        this.mainServer.registerService(sessionService);
        // note: services are created only after a successful handshake.
        // we still call onServicesStarted to indicate that we started listening.
        onServicesStarted.run();
    }

    /**
     * Listener body shared by all services of one startServices call; decrementAndGet makes
     * exactly one caller see 0 and post finished.
     */
    private void onServiceStarted(AtomicInteger waitingForServices, Runnable finished) {
        if (waitingForServices.decrementAndGet() == 0) {
            Logger.debug(TAG, "startRpcServices() done starting rpc services.");
            handler.post(finished);
        }
    }

    public void start(
            AbsRpcServer mainServer,
            AbsRpcServer secondaryServer,
            StreamController mirroringProvider,
            Runnable servicesStarted
    ) {
        // Returns at once; servicesStarted later runs on the handler thread after the
        // SessionService is registered, not after a handshake.
        handler.post(() -> startSession(mainServer, secondaryServer, mirroringProvider, servicesStarted));
    }

    public void stop() {
        // Only posts; the services are stopped later on the handler thread.
        handler.post(this::doStop);
    }

    public void finish(Runnable threadClosed) {
        handler.post(() -> doFinish(threadClosed));
    }

    /**
     * Reads services directly without posting, so it sees whichever map was assigned last; a wrong
     * class argument surfaces as ClassCastException where the caller uses the result, since the
     * cast itself is unchecked.
     */
    @SuppressWarnings("unchecked") // warning suppressed because we know we have the type saved in the map.
    public <T> T getService(Class<T> serviceClass) {
        return (T) services.get(serviceClass);
    }

    /**
     * Registers the features' permissions with the permission manager.
     */
    public void init() {
        handler.post(this::doInit);
    }

    /**
     * PermissionManagerGlue calls addPermissionFeatures with a PermissionManager and a Looper to
     * register every feature's permissions.
     */
    private void doInit() {
        Logger.debug(TAG, "init");
        PermissionManagerGlue.startListening(this::addPermissionFeatures, context);
    }
}
