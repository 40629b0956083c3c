package res;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Strings and drawables by integer slot, put by the component that owns the resources and read by
 * code that has no R of its own. An empty slot reads as null.
 */
public class ResourceManager {
    public static final int STRING_MISSED_CALL = 7;
    public static final int STRING_MISSED_CALLS = 8;

    private static final ResourceManager instance = new ResourceManager();

    private final Map<Integer, String> strings = new HashMap<>();
    private final Map<Integer, Drawable> drawables = new HashMap<>();

    public static ResourceManager getInstance() {
        return instance;
    }

    public synchronized void putString(int slot, String value) {
        strings.put(slot, value);
    }

    public synchronized void putDrawable(int slot, Drawable value) {
        drawables.put(slot, value);
    }

    public synchronized String getString(int slot) {
        return strings.get(slot);
    }

    public synchronized Drawable getDrawable(int slot) {
        return drawables.get(slot);
    }
}
