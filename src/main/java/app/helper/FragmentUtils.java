/*
 * Answers two questions about the fragments an activity's support fragment manager holds right
 * now: which one comes first, and whether one of a given class is present.
 */
package app.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class FragmentUtils {
    public static Fragment getFirstFragment(@NonNull FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            return fragments.get(0);
        }
        // Null means the manager holds no fragments, so callers must check for null.
        return null;
    }

    public static boolean hasFragment(@NonNull FragmentActivity activity, @NonNull Fragment fragmentToFind) {
        // Matches by class, not by identity, so any fragment of the same class as fragmentToFind
        // returns true.
        return hasFragmentOfType(activity, fragmentToFind.getClass());
    }

    public static boolean hasFragmentOfType(@NonNull FragmentActivity activity, @NonNull Class fragmentType) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                // Compares exact runtime classes, so a subclass of fragmentType does not count as
                // a match.
                if (fragment.getClass() == fragmentType) {
                    return true;
                }
            }
        }

        return false;
    }
}
