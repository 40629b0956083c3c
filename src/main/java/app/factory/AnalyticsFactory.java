/*
 * Builds analytics collaborators for the app; every one that needs a reporter gets the single
 * AnalyticsReporter that getAnalytics registers in LocalServiceManager on first request and reuses
 * afterwards. Each other method takes a Context and returns a new object, and several pick the
 * class by build type, through the three DeviceUtils checks, or by the support feature flag.
 */
package app.factory;

import android.content.Context;

import analytics.SessionAnalytics;
import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.webphone.app.l.analytics.AnalyticsReport;
import com.taldevo.webphone.app.l.analytics.PermissionAnalytics;
import com.taldevo.webphone.app.l.analytics.SessionAnalyticsTracker;
import com.taldevo.webphone.app.l.analytics.TransferServiceAnalytics;
import com.taldevo.webphone.app.support.analytics.PairAnalytics;
import com.taldevo.webphone.app.support.analytics.SessionSupportAnalytics;
import com.taldevo.webphone.app.support.analytics.SupportAnalyticsImpl;
import com.taldevo.webphone.app.support.analytics.SupportSessionTracker;
import com.taldevo.webphone.app.support.analytics.SupportTracker;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.applicationServices.transfer.FileTransferReporter;
import com.taldevo.webphone.boarding.logic.BoardingTransferService;
import com.taldevo.webphone.rate_us.RateUsAnalytics;
import com.taldevo.webphone.rate_us.RateUsImpl;
import com.taldevo.webphone.session.NoOpSession;
import com.taldevo.webphone.session.SessionManagerImpl;
import com.taldevo.webphone.shareFeed.data.SessionInfoSource;
import com.taldevo.webphone.utils.DeviceUtils;

import config.ConnectionConfigBuilder;

public class AnalyticsFactory {
    // Registers a shared reporter on first use and returns the registered instance.
    public static AnalyticsReporter getAnalytics(Context context) {
        // A reporter is built only when the registry holds none; once one is registered, the
        // context passed by later calls is not used for it.
        if (LocalServiceManager.getInstance().getService(AnalyticsReporter.class) == null) {
            AnalyticsReporter analytics = new AnalyticsReporter(context,
                    context.getResources().getString(R.string.mixpanel_token));
            LocalServiceManager.getInstance().addService(AnalyticsReporter.class, analytics);
        }
        // Reading back from the registry, rather than returning the local, hands every caller the
        // same instance the registry holds.
        return LocalServiceManager.getInstance().getService(AnalyticsReporter.class);
    }

    public static AnalyticsReport createAnalyticsTracker(Context context) {
        return new AnalyticsReport(getAnalytics(context));
    }

    public static SupportTracker createSupportAnalytics(Context context) {
        return new SupportAnalyticsImpl(getAnalytics(context), false);
    }

    public static FileTransferReporter createTransferService(Context context) {
        // OEM, partner and vendor builds get TransferServiceAnalytics, any other build
        // BoardingTransferService, each with a fresh SessionInfoSource and connection config built
        // from the context.
        if (DeviceUtils.isOemBuild() || DeviceUtils.isPartnerBuild() || DeviceUtils.isVendorBuild())
            return new TransferServiceAnalytics(getAnalytics(context), new SessionInfoSource(), new ConnectionConfigBuilder().build(context));
        return new BoardingTransferService(getAnalytics(context), new SessionInfoSource(), new ConnectionConfigBuilder().build(context));
    }

    public static PairAnalytics createSessionAnalytics(Context context) {
        // FeatureFlagsFactory is asked on each call, so the flag decides per call; with support
        // off no reporter is fetched and a NoOpSession is returned.
        if (FeatureFlagsFactory.create(context).isSupportEnabled())
            return new SessionSupportAnalytics(getAnalytics(context), false);
        return new NoOpSession();
    }

    public static com.taldevo.common.services.analytics.AnalyticsListener createAnalyticsReporter(Context context) {
        // Builds outside those three get a DefaultAnalyticsListener built without the reporter, so
        // this path registers none.
        if (DeviceUtils.isOemBuild() || DeviceUtils.isPartnerBuild() || DeviceUtils.isVendorBuild())
            return new PermissionAnalytics(getAnalytics(context));
        return new DefaultAnalyticsListener();
    }

    public static RateUsAnalytics createRateUsService(Context context) {
        return new RateUsImpl(getAnalytics(context));
    }

    public static SessionAnalytics createSessionManager(Context context) {
        // Every branch below assigns a new object, so the null start value is never returned.
        SessionAnalytics sessionAnalytics = null;
        // Build type is checked before the flag, so on OEM, partner or vendor builds the flag is
        // never read: a vendor build with support enabled still gets SessionAnalyticsTracker,
        // which wraps an AnalyticsReport from createAnalyticsTracker rather than the bare
        // reporter.
        if (DeviceUtils.isOemBuild() || DeviceUtils.isPartnerBuild() || DeviceUtils.isVendorBuild())
            sessionAnalytics = new SessionAnalyticsTracker(createAnalyticsTracker(context));
        else {
            // Outside those builds the support flag chooses between SupportSessionTracker and
            // SessionManagerImpl, both fed the shared reporter directly.
            if (FeatureFlagsFactory.create(context).isSupportEnabled()) {
                sessionAnalytics = new SupportSessionTracker(getAnalytics(context), false);
            } else {
                sessionAnalytics = new SessionManagerImpl(getAnalytics(context));
            }
        }
        return sessionAnalytics;
    }
}
