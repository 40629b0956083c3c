package com.taldevo.webphone.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The auth server's settings, read from res/raw/auth_config.json: the client id and either a
 * discovery URI or the endpoints themselves. The last configuration that the app accepted is
 * remembered, so that a changed configuration can be told apart from the one the stored auth state
 * was made with.
 */
public class AuthConfig {
    private static final String LOG_TAG = "AuthConfig";
    private static final String PREFS_NAME = "auth_config";
    private static final String KEY_LAST_CONFIG = "last_config";
    private static WeakReference<AuthConfig> instance = new WeakReference<>(null);

    private final SharedPreferences prefs;
    private String configJson;
    private String error;
    private String clientId;
    private Uri discoveryUri;
    private Uri authEndpointUri;
    private Uri tokenEndpointUri;
    private Uri registrationEndpointUri;
    private Uri deviceAuthEndpointUri;
    private boolean httpsRequired;

    private AuthConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            readConfiguration(context);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Logger.error(LOG_TAG, "invalid auth configuration", e);
            error = e.getMessage();
        }
    }

    public static synchronized AuthConfig getInstance(Context context) {
        AuthConfig config = instance.get();
        if (config == null) {
            config = new AuthConfig(context.getApplicationContext());
            instance = new WeakReference<>(config);
        }
        return config;
    }

    public boolean isValid() {
        return error == null;
    }

    public boolean hasConfigurationChanged() {
        return !TextUtils.equals(configJson, prefs.getString(KEY_LAST_CONFIG, null));
    }

    public void acceptConfiguration() {
        prefs.edit().putString(KEY_LAST_CONFIG, configJson).apply();
    }

    public String getClientId() {
        return clientId;
    }

    public Uri getDiscoveryUri() {
        return discoveryUri;
    }

    public Uri getAuthEndpointUri() {
        return authEndpointUri;
    }

    public Uri getTokenEndpointUri() {
        return tokenEndpointUri;
    }

    public Uri getRegistrationEndpointUri() {
        return registrationEndpointUri;
    }

    public Uri getDeviceAuthEndpointUri() {
        return deviceAuthEndpointUri;
    }

    /**
     * AppAuth's default builder opens https only; a configuration that does not require https
     * (a server on this machine) gets plain connections.
     */
    public ConnectionBuilder getConnectionBuilder() {
        if (httpsRequired) {
            return DefaultConnectionBuilder.INSTANCE;
        }
        return uri -> (HttpURLConnection) new URL(uri.toString()).openConnection();
    }

    private void readConfiguration(Context context) throws IOException, JSONException {
        try (InputStream in = context.getResources().openRawResource(R.raw.auth_config)) {
            configJson = Okio.buffer(Okio.source(in)).readString(StandardCharsets.UTF_8);
        }
        JSONObject json = new JSONObject(configJson);
        clientId = json.getString("client_id");
        httpsRequired = json.optBoolean("https_required", true);
        discoveryUri = optUri(json, "discovery_uri");
        authEndpointUri = optUri(json, "authorization_endpoint_uri");
        tokenEndpointUri = optUri(json, "token_endpoint_uri");
        registrationEndpointUri = optUri(json, "registration_endpoint_uri");
        deviceAuthEndpointUri = optUri(json, "device_authorization_endpoint_uri");
        if (discoveryUri == null && (authEndpointUri == null || tokenEndpointUri == null)) {
            throw new IllegalArgumentException("either discovery_uri or the authorization and token endpoints are required");
        }
    }

    private static Uri optUri(JSONObject json, String key) {
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }
}
