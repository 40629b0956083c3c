/*
 * Parses a join acknowledgement string into ICE servers, an optional initiator id and an optional
 * listener sid. parse reads the top-level keys, then flattens each iceServers entry through
 * parseIceServers into one IceServer per URL. An entry with three URLs therefore yields three
 * servers that share the same username and credential. A missing id or listenerSid leaves that
 * field null, while a missing iceServers key throws JSONException.
 */
package com.taldevo.webphone.webrtc.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

import com.taldevo.log.Logger;

public class JoinRoomResponse {
    private static final String TAG = "JoinRoomResponse";

    private static final String ICE_SERVERS_KEY = "iceServers";
    private static final String LISTENER_SID_KEY = "listenerSid";

    private static final String ID_KEY = "id";
    private static final String URLS_KEY = "urls";
    private static final String USERNAME_KEY = "username";
    private static final String CREDENTIAL_KEY = "credential";

    private List<PeerConnection.IceServer> iceServers;
    private String initiatorId;
    private String listenerSid;

    public static JoinRoomResponse parse(@NonNull final String roomResponse) throws JSONException {
        JoinRoomResponse result = new JoinRoomResponse();

        JSONObject json = new JSONObject(roomResponse);
        if (json.has(LISTENER_SID_KEY)) {
            result.setListenerSid(json.getString(LISTENER_SID_KEY));
        }
        if (json.has(ID_KEY)) {
            result.setInitiatorId(json.getString(ID_KEY));
        }

        // If iceServers is present but not an array, this cast throws ClassCastException rather
        // than JSONException.
        JSONArray jsonIceServers = (JSONArray) json.get(ICE_SERVERS_KEY);
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        // Order is kept: [{urls:[a,b]},{urls:c}] gives servers a, b, c.
        for (int i = 0; i < jsonIceServers.length(); ++i) {
            iceServers.addAll(parseIceServers(jsonIceServers.getJSONObject(i)));
        }
        result.setIceServers(iceServers);

        return result;
    }

    // "urls" may hold either a single URL or an array of URLs sharing the same credentials.
    private static List<PeerConnection.IceServer> parseIceServers(@NonNull final JSONObject jsonIceServer) throws JSONException {
        // Username and credential default to "" when absent.
        List<PeerConnection.IceServer> retList = new ArrayList<>();
        // A missing urls key makes get throw JSONException, which propagates out of parse.
        if (jsonIceServer.get(URLS_KEY) instanceof JSONArray) {
            JSONArray urls = (JSONArray) jsonIceServer.get(URLS_KEY);
            for (int j = 0; j < urls.length(); ++j) {
                PeerConnection.IceServer server = new PeerConnection.IceServer(
                        urls.getString(j),
                        jsonIceServer.optString(USERNAME_KEY, ""),
                        jsonIceServer.optString(CREDENTIAL_KEY, ""));

                Logger.log(TAG, "found ice: " + server.urls);
                retList.add(server);
            }
        } else {
            // A non-array urls value is read with getString, which accepts a string and coerces
            // other scalars to text.
            PeerConnection.IceServer server = new PeerConnection.IceServer(
                    jsonIceServer.getString(URLS_KEY),
                    jsonIceServer.optString(USERNAME_KEY, ""),
                    jsonIceServer.optString(CREDENTIAL_KEY, ""));

            Logger.log(TAG, "found ice: " + server.urls);
            retList.add(server);
        }
        return retList;
    }

    /**
     * Null until setIceServers is called; a successful parse always sets it, possibly to an empty
     * list.
     */
    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public String getListenerSid() {
        return listenerSid;
    }

    public void setIceServers(final List<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public void setInitiatorId(final String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public void setListenerSid(final String listenerSid) {
        this.listenerSid = listenerSid;
    }
}
