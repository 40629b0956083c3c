/*
 * Decodes the header or payload segment of a dot-separated JWT into a JSONObject without checking
 * the signature. Both public methods delegate to parsePart. It picks the segment by its JwtPart
 * index, URL-safe Base64-decodes it and parses the UTF-8 text as JSON. Any failure is logged and
 * yields null. AuthStateManager uses decodePayload on the ID token to read claims.
 */
package com.taldevo.webphone.auth;

import android.util.Base64;

import com.taldevo.log.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JwtDecoder
{
    private static final String logTag = "m";

    private static JSONObject parsePart(String JWTEncoded, JwtPart field)
    {
        // The signature segment is not JSON, so asking for it always yields null.
        if (field == JwtPart.Sig)
        {
            return null;
        }

        try
        {
            String[] split = JWTEncoded.split("\\.");
            // A token with too few segments, or a null token, throws here and falls into the
            // general catch, so the caller gets null.
            String part = split[field.getNumVal()];
            return new JSONObject(base64UrlDecode(part));
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "failed to parse json", e);
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.error(logTag, "failed to decode", e);
        }
        catch (IllegalArgumentException e)
        {
            Logger.error(logTag, "failed to decode", e);
        }
        catch (Exception e)
        {
            Logger.error(logTag, "failed to decode", e);
        }
        return null;
    }


    public static JSONObject decodeHeader(String JWTEncoded)
    {
        return parsePart(JWTEncoded, JwtPart.Header);
    }

    public static JSONObject decodePayload(String JWTEncoded)
    {
        return parsePart(JWTEncoded, JwtPart.Payload);
    }

    private static String base64UrlDecode(String strEncoded) throws UnsupportedEncodingException, IllegalArgumentException
    {
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }

}
