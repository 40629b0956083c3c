package presenter;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.auth.AnonymousAuthHelper;
import com.taldevo.webphone.boarding.logic.BoardingContract;
import com.taldevo.webphone.boarding.logic.BoardingFlow;
import com.taldevo.webphone.boarding.logic.BoardingPresenterImpl;
import com.taldevo.webphone.boarding.logic.DefaultBoardingStagesProvider;
import com.taldevo.webphone.services.pairing.PairingManagerImpl;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.settings.LinkActionsFactory;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.utils.NetworkMonitor;
import com.taldevo.webphone.webrtc.DefaultPairingUriProcessor;

import app.factory.AnalyticsFactory;
import app.helper.ServiceSessionLauncher;
import permissions.PermissionCheckerFactory;

/**
 * The boarding presenter, one for the process, so that it keeps its stages while the boarding
 * screen is recreated or opens other screens.
 */
public class BoardingPresenterProvider {
    private static BoardingContract.BoardingPresenter presenter;

    public static synchronized BoardingContract.BoardingPresenter getPresenter(Context context) {
        if (presenter == null) {
            FeatureFlags features = FeatureFlagsFactory.create(context);
            PermissionChecker permissions = PermissionCheckerFactory.create(context);
            presenter = new BoardingPresenterImpl(
                    context,
                    new DefaultPairingUriProcessor(new ServiceSessionLauncher(context)),
                    LinkActionsFactory.INSTANCE.createLinkActions(context),
                    AnalyticsFactory.getAnalytics(context),
                    new NetworkMonitor(context),
                    permissions,
                    new DefaultBoardingStagesProvider(context, features, permissions),
                    PairingManagerImpl.getInstance(),
                    new AnonymousAuthHelper(context),
                    features,
                    new BoardingFlow(context),
                    new PairingState());
        }
        return presenter;
    }
}
