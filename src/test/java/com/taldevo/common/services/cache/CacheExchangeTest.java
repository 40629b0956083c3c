package com.taldevo.common.services.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.taldevo.common.services.BinderExchange;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.utils.AppStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cache shared with the listener service: its binder is handed over by BinderExchange, and
 * CacheManager reads and writes through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheExchangeTest {
    private static final String ACTION = "test.CACHE_INIT";

    @Test
    public void aValueCrossesTheExchangedBinder() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        Application context = RuntimeEnvironment.getApplication();
        CacheService service = new CacheService();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BinderExchange.replyWithBinder(intent, service);
            }
        }, new IntentFilter(ACTION), AppStrings.getAccessPermissionName(context), null);
        ICache remote = (ICache) service.getBinder();
        Bundle muted = new Bundle();
        muted.putBoolean("muted", true);
        remote.put("shared_flag", wrap("shared_flag", muted));

        RemoteCacheClient client = new RemoteCacheClient();
        assertFalse(client.contains("shared_flag"));
        client.bindService(context, ACTION);
        shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 60000;
        while (!client.contains("shared_flag") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        CacheManager cache = CacheManager.getInstance();
        cache.addRemoteCache(client);

        assertTrue(((Bundle) cache.get("shared_flag")).getBoolean("muted"));
        cache.put("dismissed", new Bundle());
        assertTrue(remote.contains("dismissed"));
    }

    private static Bundle wrap(String id, Bundle value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(id, value);
        return bundle;
    }
}
