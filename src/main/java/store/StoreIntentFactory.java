package store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taldevo.dell.mobileconnectng.R;

/**
 * Intents that open this app's page: in the store app, or on the web when there is none.
 */
public class StoreIntentFactory {
    private final Context context;

    public StoreIntentFactory(Context context) {
        this.context = context;
    }

    public Intent createStoreIntent() {
        return view("market://details?id=" + context.getPackageName());
    }

    public Intent createWebIntent() {
        return view(context.getString(R.string.web_app_store_link));
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
