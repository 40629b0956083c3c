/*
 * Stand-in server, its socket.io signaling (part of the program that StandInServer.java starts):
 * the rooms through which a PC and a phone of one account meet and exchange their WebRTC offer,
 * answer and ICE candidates. The PC is a listener (namespace /listener): it creates a room, whose
 * token it shows the phone, and publishes it to phones that discover; the phone is an initiator
 * (namespace /initiator): it joins by the room's token (or its short code) and then talks to the
 * room's listener through "signal" events. Every event needs a socket authenticated with an
 * access token of the stand-in's accounts, and a phone joins only its own account's rooms, or the
 * room of a session opened to its verified number that it accepted (the phone API). A
 * support call's sides authenticate with {cookie: true} and the at_v2 cookie that the support API
 * gave each, which makes them one account; a phone without authentication (an aux session's
 * signaling) may join a support call's room by its short code.
 * netty-socketio serves Engine.IO 3, as socket.io-client 1.0 speaks it, by long polling on its own
 * port; StandInServer relays /api/signal/socket.io to it, so that it answers where BASE_URL points.
 */
package stubs.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Signaling {
    static final String PATH = "/api/signal/socket.io";
    private static final String SESSION = "session";

    /** A listener's room; the phone that joined it talks to the listener under initiatorId. */
    static class Room {
        String token, shortToken, initiatorId;
        StandInServer.Session owner;
        SocketIOClient listener, initiator;
        boolean published;
    }

    private final StandInServer server;
    private final SocketIOServer io;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<SocketIOClient, String> discovering = new HashMap<>();

    Signaling(StandInServer server, int port) {
        this.server = server;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext(PATH);
        config.setTransports(Transport.POLLING);
        io = new SocketIOServer(config);
        SocketIONamespace listeners = io.addNamespace("/listener");
        SocketIONamespace initiators = io.addNamespace("/initiator");
        for (SocketIONamespace namespace : List.of(listeners, initiators)) {
            namespace.addEventListener("authenticate", Map.class, (client, data, ack) -> authenticate(client, data, ack));
            namespace.addEventListener("signal", Map.class, (client, data, ack) -> on(client, ack, session -> signal(client, data)));
            namespace.addDisconnectListener(this::left);
        }
        listeners.addEventListener("createRoom", Map.class, (client, data, ack) -> on(client, ack, session -> createRoom(client, session)));
        listeners.addEventListener("publishRoom", Map.class, (client, data, ack) -> on(client, ack, session -> publishRoom(client)));
        initiators.addEventListener("joinRoom", Map.class,
                (client, data, ack) -> on(client, ack, session -> join(client, session, rooms.get(String.valueOf(data.get("roomToken"))))));
        initiators.addEventListener("joinShortRoom", Map.class, (client, data, ack) -> {
            synchronized (server) {
                Room room = shortRoom(String.valueOf(data.get("roomToken")));
                if (client.get(SESSION) == null && room != null && room.owner.account.startsWith(StandInServer.SUPPORT_ACCOUNT)) {
                    client.set(SESSION, room.owner);
                }
            }
            on(client, ack, session -> join(client, session, shortRoom(String.valueOf(data.get("roomToken")))));
        });
        initiators.addEventListener("discoverListeners", Map.class,
                (client, data, ack) -> on(client, ack, session -> discover(client, session, (String) data.get("sid"))));
    }

    void start() {
        io.start();
    }

    void stop() {
        io.stop();
    }

    /**
     * Acks (null, "ok") once the access token, or for {cookie: true} the socket's at_v2 cookie,
     * names a session of the stand-in's accounts.
     */
    private void authenticate(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        StandInServer.Session session;
        synchronized (server) {
            session = Boolean.TRUE.equals(data.get("cookie")) ? server.supportSession(cookie(client, "at_v2"))
                    : server.session((String) data.get("authToken"));
        }
        if (session == null) {
            ack.sendAckData("unauthorized");
            return;
        }
        client.set(SESSION, session);
        ack.sendAckData(null, "ok");
    }

    private static String cookie(SocketIOClient client, String name) {
        String header = client.getHandshakeData().getHttpHeaders().get("Cookie");
        for (String cookie : header == null ? new String[0] : header.split(";\\s*")) {
            if (cookie.startsWith(name + "=")) {
                return cookie.substring(name.length() + 1);
            }
        }
        return null;
    }

    /**
     * Runs an event of an authenticated socket under the server's lock and acks (null, what it
     * gives), or (error) when it throws.
     */
    private void on(SocketIOClient client, AckRequest ack, Function<StandInServer.Session, Object> event) {
        StandInServer.Session session = client.get(SESSION);
        Object result;
        try {
            if (session == null) {
                throw new IllegalStateException("not authenticated");
            }
            synchronized (server) {
                result = event.apply(session);
            }
        } catch (RuntimeException e) {
            ack.sendAckData(e.getMessage());
            return;
        }
        ack.sendAckData(null, result);
    }

    private Object createRoom(SocketIOClient client, StandInServer.Session session) {
        Room room = new Room();
        room.owner = session;
        room.listener = client;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", session.account);
        claims.addProperty("sid", session.sid);
        claims.addProperty("room", server.id());
        room.token = server.jwt(claims);
        String code = server.userCode();
        room.shortToken = code.substring(0, 4) + "-" + code.substring(4);
        rooms.put(room.token, room);
        Map<String, Object> reply = new HashMap<>();
        reply.put("roomToken", room.token);
        reply.put("shortRoomToken", room.shortToken);
        return reply;
    }

    /** Tells the phones of the account that discover (this listener, or any) about the room. */
    private Object publishRoom(SocketIOClient client) {
        for (Room room : rooms.values()) {
            if (room.listener == client) {
                room.published = true;
                for (Map.Entry<SocketIOClient, String> phone : discovering.entrySet()) {
                    announce(room, phone.getKey(), phone.getValue());
                }
            }
        }
        return "ok";
    }

    private void announce(Room room, SocketIOClient phone, String target) {
        StandInServer.Session session = phone.get(SESSION);
        if (room.published && room.owner.account.equals(session.account) && (target == null || target.equals(room.owner.sid))) {
            Map<String, Object> published = new HashMap<>();
            published.put("instanceId", room.owner.sid);
            published.put("sid", room.owner.sid);
            published.put("room", room.token);
            phone.sendEvent("roomPublished", published);
        }
    }

    /** Announces the published rooms and asks the account's listeners to publish theirs. */
    private Object discover(SocketIOClient client, StandInServer.Session session, String target) {
        discovering.put(client, target);
        for (Room room : new ArrayList<>(rooms.values())) {
            announce(room, client, target);
            if (room.owner.account.equals(session.account)) {
                room.listener.sendEvent("discover", Collections.singletonMap("sid", session.sid));
            }
        }
        return "ok";
    }

    private Room shortRoom(String code) {
        for (Room room : rooms.values()) {
            if (room.shortToken.equalsIgnoreCase(code) || room.shortToken.replace("-", "").equalsIgnoreCase(code)) {
                return room;
            }
        }
        return null;
    }

    /**
     * Gives the phone the ICE servers (none: the peers meet on this machine), the listener's sid
     * and the phone's id in the room, and tells the listener the same.
     */
    private Object join(SocketIOClient client, StandInServer.Session session, Room room) {
        if (room == null) {
            throw new IllegalArgumentException("no such room");
        } else if (!room.owner.account.equals(session.account) && !server.acceptedRoom(room.token, room.owner.account, session.account)) {
            throw new IllegalArgumentException("not paired with this room's owner");
        } else if (room.initiator != null && room.initiator != client) {
            throw new IllegalStateException("room is busy");
        }
        room.initiator = client;
        room.initiatorId = server.id();
        Map<String, Object> joined = new HashMap<>();
        joined.put("iceServers", Collections.emptyList());
        joined.put("listenerSid", room.owner.sid);
        joined.put("id", room.initiatorId);
        joined.put("sid", session.sid);
        room.listener.sendEvent("joined", joined);
        return joined;
    }

    /** Relays {message} between the room's listener and the phone that joined it. */
    private Object signal(SocketIOClient client, Map<?, ?> data) {
        for (Room room : rooms.values()) {
            if (room.initiator == client) {
                Map<String, Object> signal = new HashMap<>();
                signal.put("message", data.get("message"));
                signal.put("id", room.initiatorId);
                room.listener.sendEvent("signal", signal);
                return "ok";
            } else if (room.listener == client && room.initiator != null && room.initiatorId.equals(data.get("id"))) {
                room.initiator.sendEvent("signal", Collections.singletonMap("message", data.get("message")));
                return "ok";
            }
        }
        throw new IllegalStateException("not in a room");
    }

    /** A listener that leaves takes its rooms, and their phones hear "listenerLeft". */
    private void left(SocketIOClient client) {
        server.endRelays(client.getSessionId().toString());
        synchronized (server) {
            discovering.remove(client);
            rooms.values().removeIf(room -> {
                if (room.initiator == client) {
                    room.initiator = null;
                }
                if (room.listener != client) {
                    return false;
                }
                if (room.initiator != null) {
                    room.initiator.sendEvent("listenerLeft", Collections.singletonMap("sid", room.owner.sid));
                }
                return true;
            });
        }
    }
}
