package com.taldevo.webphone.services.session;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import app.factory.AnalyticsFactory;
import config.ConnectionConfigBuilder;
import app.factories.HotspotControllerFactory;
import app.factories.MirroringControllerFactory;
import app.services.StreamController;
import timers.TransferTimer;
import app.storage.validation.Validators;
import com.taldevo.common.services.controllers.factory.DeviceControllerFactory;
import com.taldevo.common.services.controllers.factory.DeviceControllerFactoryProvider;
import com.taldevo.common.services.mirroring.factory.MirroringSession;
import com.taldevo.common.services.mirroring.factory.MirroringSessionFactory;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.common.services.storage.StorageFactory;
import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.companion.CompanionManager;
import com.taldevo.diagnostics.apps.AppsPackageProvider;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.setup.CellularCarrierDetails;
import com.taldevo.utils.DeviceInfo;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.applicationServices.transfer.TransferFactory;
import com.taldevo.webphone.applicationServices.transfer.TransferHandlerFactory;
import com.taldevo.webphone.applicationServices.transfer.TransferHandlerProvider;
import com.taldevo.webphone.services.AppsServiceImpl;
import com.taldevo.webphone.services.DeviceInfoService;
import com.taldevo.webphone.services.ExtendedFeaturesService;
import com.taldevo.webphone.services.MediaStorageService;
import com.taldevo.webphone.services.MirroringImpl;
import com.taldevo.webphone.services.NotificationsImpl;
import com.taldevo.webphone.services.OnboardingServiceImpl;
import com.taldevo.webphone.services.PermissionsService;
import com.taldevo.webphone.services.PhonebookService;
import com.taldevo.webphone.services.PolicyImpl;
import com.taldevo.webphone.services.SmsServiceImpl;
import com.taldevo.webphone.services.TransferDataService;
import com.taldevo.webphone.services.TransferSignalingImpl;
import com.taldevo.webphone.services.feedback.FeedbackDataProvider;
import com.taldevo.webphone.services.feedback.FeedbackManager;
import com.taldevo.webphone.services.feedback.FeedbackServiceImpl;
import com.taldevo.webphone.services.hotspot.HotspotController;
import com.taldevo.webphone.services.mirroring.view.MirroringControlsViewFactory;
import com.taldevo.webphone.services.notifications.NotificationContentFactory;
import com.taldevo.webphone.services.notifications.NotificationFilters;
import com.taldevo.webphone.services.notifications.logic.NotificationQueueFactory;
import com.taldevo.webphone.services.notifications.logic.PushErrorHandler;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlowModel;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.services.policy.PolicyEventBus;
import com.taldevo.webphone.services.sms.logic.SmsMutePreference;
import com.taldevo.webphone.services.sms.logic.SmsPushSender;
import com.taldevo.webphone.services.transfer.delete.FileDeleter;
import com.taldevo.webphone.services.transfer.download.DownloadConfigurer;
import com.taldevo.webphone.services.transfer.download.DownloadFileStreamHandler;
import com.taldevo.webphone.services.transfer.download.DownloadManager;
import com.taldevo.webphone.services.transfer.metrics.MetricsRepository;
import com.taldevo.webphone.services.transfer.upload.ChunkWriter;
import com.taldevo.webphone.services.transfer.upload.UploadFileStreamHandler;
import com.taldevo.webphone.services.transfer.upload.UploadHandler;
import com.taldevo.webphone.services.wifi.WifiServiceImpl;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.utils.HandlerThreadProvider;

import java.util.HashMap;

/**
 * Builds every session service and groups them into Primary and Secondary maps keyed by service
 * class.
 */
class ServiceFactory {
    private final Context context;
    private final StreamController mirroringProvider;
    private final HandlerThreadProvider threadProvider;

    /**
     * Two-level lookup: group first, then service class, giving the handler instance.
     */
    static class ServiceMap extends HashMap<ServiceGroup, HashMap<Class, SessionHandler>> {
    }

    enum ServiceGroup {
        Primary,
        Secondary
    }

    ServiceFactory(Context context2, HandlerThreadProvider threadProvider2, StreamController mirroringProvider2) {
        this.context = context2;
        this.threadProvider = threadProvider2;
        this.mirroringProvider = mirroringProvider2;
    }

    // Both service groups share the file transfer handlers and their looper.
    ServiceMap createServiceMap() {
        ServiceMap serviceMap = new ServiceMap();
        // Transfer work for both groups runs on this one looper.
        Looper transferLooper = this.threadProvider.createThread("FileTransfer").getLooper();
        DownloadFileStreamHandler downloadHandler = new DownloadFileStreamHandler(this.context,
                TransferFactory.createUriResolver(this.context), new ContentUtils());
        UploadFileStreamHandler uploadHandler = new UploadFileStreamHandler(this.context,
                Validators.createStorageValidator(this.context));
        // The same two handler objects are passed to both groups; see createSecondaryServices.
        HashMap<Class, SessionHandler> primaryMap = createPrimaryServices(this.mirroringProvider, downloadHandler, uploadHandler, transferLooper);
        serviceMap.put(ServiceGroup.Primary, primaryMap);
        HashMap<Class, SessionHandler> secondaryMap = createSecondaryServices(downloadHandler, uploadHandler, transferLooper);
        serviceMap.put(ServiceGroup.Secondary, secondaryMap);
        return serviceMap;
    }

    /**
     * Throws IllegalArgumentException when LocalServiceManager has no PermissionManager, so no
     * partial map is returned. Most services share the "General" thread; SMS, mirroring and the
     * foreground side of transfer signaling each get their own thread.
     */
    private HashMap<Class, SessionHandler> createPrimaryServices(StreamController mirroringProvider, DownloadManager downloadSignalingHandler, UploadHandler uploadSignalingHandler, Looper transferProcedureLooper) {
        Context applicationContext = this.context;
        HotspotController hc = HotspotControllerFactory.create(applicationContext);
        HashMap<Class, SessionHandler> mapPg = new HashMap<>();
        // Holds the PermissionManager, which phonebook, permissions, SMS and onboarding services
        // all receive.
        PermissionManager deviceControllerFactory = LocalServiceManager.getInstance().getService(PermissionManager.class);
        if (deviceControllerFactory != null) {
            // Permission state is refreshed before any service that receives the manager is built.
            deviceControllerFactory.refreshAll();
            HandlerThread thread = this.threadProvider.createThread("General");
            mapPg.put(PhonebookService.class, new PhonebookService(applicationContext, deviceControllerFactory, thread.getLooper()));
            mapPg.put(NotificationsImpl.class, new NotificationsImpl(applicationContext, NotificationFilters.createFilter(applicationContext.getPackageName()), NotificationContentFactory.create(), NotificationQueueFactory.createPublishQueue(this.context), NotificationQueueFactory.createRemoveQueue(this.context), thread.getLooper()));
            mapPg.put(AppsServiceImpl.class, new AppsServiceImpl(applicationContext, AppsPackageProvider.INSTANCE, thread.getLooper()));
            mapPg.put(PermissionsService.class, new PermissionsService(applicationContext, deviceControllerFactory, thread.getLooper()));
            mapPg.put(DeviceInfoService.class, new DeviceInfoService(applicationContext, new ConnectionConfigBuilder().build(applicationContext), thread.getLooper()));
            mapPg.put(MediaStorageService.class, new MediaStorageService(applicationContext, thread.getLooper(), StorageFactory.createProvider(this.context)));
            // The SMS push error handler gets its own new PairingState instead of one shared with
            // other services.
            mapPg.put(SmsServiceImpl.class, new SmsServiceImpl(applicationContext, deviceControllerFactory, new CellularCarrierDetails(applicationContext), new SmsMutePreference(), new SmsPushSender(this.context, new PushErrorHandler(new PairingState())), this.threadProvider.createThread(SmsServiceImpl.class.getSimpleName()).getLooper()));
            // One looper drives the device controllers, the mirroring session and MirroringImpl,
            // so their work shares a thread.
            Looper mirrisLooper = this.threadProvider.createThread(MirroringImpl.class.getSimpleName()).getLooper();
            DeviceControllerFactory deviceControllerFactory2 = DeviceControllerFactoryProvider.INSTANCE.create(this.context, mirrisLooper);
            MirroringSession mirroringSession = MirroringSessionFactory.INSTANCE.createSession(mirrisLooper, deviceControllerFactory2, mirroringProvider);
            MirroringControlsViewFactory controlsViewFactory = new MirroringControlsViewFactory(this.context);
            mapPg.put(MirroringImpl.class, new MirroringImpl(applicationContext, mirrisLooper, MirroringControllerFactory.create(applicationContext), deviceControllerFactory2.getOrientationController(), deviceControllerFactory2.getScreenPowerController(), deviceControllerFactory2.getNavigator(), deviceControllerFactory2.getLockScreenListener(), deviceControllerFactory2.getLanguageSettingsProvider(), mirroringSession.getVideoController(), mirroringSession.getInteractionController(), controlsViewFactory.createControlsView(), FeatureFlagsFactory.create(this.context)));
            // Must stay after MirroringImpl is put, because it is read back from the map here;
            // placed earlier, the lookup would return null.
            mapPg.put(ExtendedFeaturesService.class, new ExtendedFeaturesService(applicationContext, hc, (MirroringImpl) mapPg.get(MirroringImpl.class), thread.getLooper()));
            // Uses the shared transfer looper plus a separate thread named with an "fg_" prefix;
            // the screen power controller comes from the mirroring device controllers.
            mapPg.put(TransferSignalingImpl.class, new TransferSignalingImpl(applicationContext, transferProcedureLooper, this.threadProvider.createThread("fg_" + TransferSignalingImpl.class.getSimpleName()).getLooper(), uploadSignalingHandler, downloadSignalingHandler, new TransferHandlerProvider(applicationContext, deviceControllerFactory2.getScreenPowerController()), TransferHandlerFactory.createStatusNotifier(this.context), AnalyticsFactory.createTransferService(this.context), MetricsRepository.INSTANCE, new TransferTimer(), new FileDeleter(this.context)));
            // One FeatureFlags object feeds the permission checker, the onboarding flow and the
            // feedback manager.
            FeatureFlags featureFlags = FeatureFlagsFactory.create(this.context);
            PermissionChecker permissionChecker = new PermissionChecker(this.context, featureFlags);
            mapPg.put(OnboardingServiceImpl.class, new OnboardingServiceImpl(thread.getLooper(), OnboardingFlowModel.Companion.create(this.context, featureFlags, permissionChecker), deviceControllerFactory));
            mapPg.put(PolicyImpl.class, new PolicyImpl(PolicyEventBus.INSTANCE, thread.getLooper()));
            mapPg.put(WifiServiceImpl.class, new WifiServiceImpl(thread.getLooper()));
            FeedbackManager feedbackManager = new FeedbackManager(this.context, new FeedbackDataProvider(this.context), CompanionManager.getInstance(this.context.getApplicationContext()), featureFlags, new DeviceInfo());
            mapPg.put(FeedbackServiceImpl.class, new FeedbackServiceImpl(thread.getLooper(), feedbackManager));
            return mapPg;
        }
        throw new IllegalArgumentException("permission manager ");
    }

    /**
     * Receives the download and upload handler objects built in createServiceMap, the same ones
     * the primary transfer signaling holds, typed here by the narrower DownloadConfigurer and
     * ChunkWriter interfaces.
     */
    private HashMap<Class, SessionHandler> createSecondaryServices(DownloadConfigurer downloadConfigurer, ChunkWriter chunkWriter, Looper looper) {
        HashMap<Class, SessionHandler> secondaryMap = new HashMap<>();
        secondaryMap.put(TransferDataService.class, new TransferDataService(looper, downloadConfigurer, chunkWriter));
        return secondaryMap;
    }
}
