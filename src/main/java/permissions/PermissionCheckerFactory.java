package permissions;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.setup.PermissionChecker;

public class PermissionCheckerFactory {
    /**
     * A checker for this build's features.
     */
    public static PermissionChecker create(Context context) {
        return new PermissionChecker(context, FeatureFlagsFactory.create(context));
    }
}
