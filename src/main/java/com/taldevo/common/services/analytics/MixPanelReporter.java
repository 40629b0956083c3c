/*
 * Sends analytics events to Mixpanel through a MixpanelAPI instance obtained for the token. Each
 * event carries a JSON object built from the keys of superProperties, a timestamp and the age in
 * days since first install, followed by the caller's properties. Session id and flavor are
 * registered as Mixpanel super properties, not stored in the local superProperties object.
 * identifyAndTag and identify flush right after changing identity.
 */
package com.taldevo.common.services.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MixPanelReporter implements AnalyticsBackend {
    private static final String TAG = "MixPanelReporter";
    private MixpanelAPI mixpanel;
    private JSONObject superProperties;
    private AnalyticsUtils.AppInfo appInfo;


    /**
     * Package-private; AnalyticsReporter constructs it with the AppInfo it collected.
     */
    MixPanelReporter(Context context, String token, AnalyticsUtils.AppInfo appInfo) {
        mixpanel = MixpanelAPI.getInstance(context, token);
        superProperties = new JSONObject();
        this.appInfo = appInfo;
    }

    /**
     * @return JSON object representing a preset part of the reported information.
     *         Contains super properties as key-value pairs and information from AppInfo object.
     */
    private JSONObject buildReportInfo() {
        JSONObject reportInfo;
        // Get super properties in JSONObject format
        try {
            JSONArray names = superProperties.names();
            if (names != null && names.length() > 0) {
                // Copying the names into an array lets the JSONObject(JSONObject, String[])
                // constructor build a separate object. Later puts for timestamp, age and event
                // properties then never alter superProperties.
                String nameArr[] = new String[names.length()];
                for (int idx = 0 ; idx < names.length(); idx++) {
                    nameArr[idx] = names.getString(idx);
                }
                reportInfo = new JSONObject(superProperties, nameArr);
            } else {
                reportInfo = new JSONObject();
            }
        } catch (JSONException e) {
            Logger.d(TAG, "failed building report info, e: " + e.getMessage());
            // On a JSON error the event still goes out, carrying only timestamp, age and the
            // caller's properties.
            reportInfo = new JSONObject();
        }

        // Append timestamp and age in days since first install
        long timestamp = System.currentTimeMillis();
        try {
            reportInfo.put("timestamp", timestamp);
            // toDays truncates. An install 36 hours before the timestamp gives age 1, and one 23
            // hours before gives 0.
            reportInfo.put("age", TimeUnit.MILLISECONDS.toDays(timestamp - appInfo.firstInstallTime));
        } catch (JSONException e) {
            Logger.d(TAG, "failed building report info, e: " + e.getMessage());
        }
        return reportInfo;
    }

    private void setSuperProperty(String key, String value) {
        // A null or empty value unregisters the key. Only non-empty values are sent as a key/value
        // object.
        if (StringUtils.isNullOrEmpty(value)) {
            mixpanel.unregisterSuperProperty(key);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // A JSONException here is only logged, and the object is registered as it stands.
            obj.put(key, value);
        } catch (JSONException e) {
            Logger.d(TAG, "failed to add super properties, e: " + e.getMessage());
        }
        mixpanel.registerSuperProperties(obj);

    }

    @Override
    public void setSessionId(String name) {
        setSuperProperty("sid", name);
    }

    @Override
    public void report(String name) {
        // Passing null sends only the preset report info.
        reportWithProperties(name, null);
    }

    @Override
    public void flush() {
        mixpanel.flush();
    }

    @Override
    public void reportWithProperties(String name, Map<String, String> properties) {
        JSONObject reportInfo = buildReportInfo();
        // Add extra event properties
        if (properties!=null && properties.keySet().size() > 0) {
            for (String key : properties.keySet()) {
                try {
                    // put replaces existing keys, so a caller property named "timestamp" or "age"
                    // overrides the computed value.
                    reportInfo.put(key, properties.get(key));
                } catch (JSONException e) {
                    Logger.w(TAG, "failed setting key='" + key + "' value ='" + properties.get(key) + "'");
                }
            }
        }
        mixpanel.track(name, reportInfo);
    }

    @Override
    public void setFlavor(String flavor) {
        setSuperProperty("flavor", flavor);
    }

    @Override
    public void identifyAndTag(String uniqueId) {
        // alias runs before identify, so getDistinctId still returns the previous id, which
        // becomes linked to uniqueId.
        mixpanel.alias(uniqueId, mixpanel.getDistinctId());
        mixpanel.identify(uniqueId);
        mixpanel.getPeople().identify(uniqueId);
        // Also records the id as the "User Id" people property so the profile carries it.
        mixpanel.getPeople().set("User Id", uniqueId);
        mixpanel.flush();
    }

    @Override
    public void identify(String userId) {
        mixpanel.identify(userId);
        mixpanel.flush();
    }

    @Override
    public void clear() {
        mixpanel.reset();
    }
}
