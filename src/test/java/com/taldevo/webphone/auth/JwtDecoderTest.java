package com.taldevo.webphone.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The id token's claims (sub, sid) are read through JwtDecoder; a bad token gives null. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JwtDecoderTest {

    @BeforeClass
    public static void initLogger() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
    }

    private static String segment(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Test
    public void decodesHeaderAndPayloadOfACompactToken() throws Exception {
        String token = segment("{\"alg\":\"none\"}") + "." + segment("{\"sub\":\"acc-1\",\"sid\":\"s~9?\"}") + ".sig";

        JSONObject payload = JwtDecoder.decodePayload(token);
        assertEquals("acc-1", payload.getString("sub"));
        assertEquals("s~9?", payload.getString("sid"));
        assertEquals("none", JwtDecoder.decodeHeader(token).getString("alg"));
    }

    @Test
    public void malformedTokensGiveNull() {
        assertNull(JwtDecoder.decodePayload("only-one-segment"));
        assertNull(JwtDecoder.decodePayload(segment("{}") + "." + segment("not json")));
        assertNull(JwtDecoder.decodePayload(null));
    }
}
