/*
 * Stand-in server: a small replacement, on loopback, for the servers that the app talks to, which
 * cannot be had here. It does their work in memory:
 *   /auth          OIDC discovery and the token endpoint with the anonymous grants (sign-up
 *                  scr:anon_owner_grant, device codes and their polling, pairing
 *                  scr:anon_pairing_pair, code exchange scr:anon_device_grant, refresh), with
 *                  HS256-signed id tokens that carry sub (the account) and sid (the session);
 *   /api/signal/v1 devices, trusted clients, device name, push tokens, published notifications,
 *                  images, pushes and their acks, mails (kept in an outbox);
 *   /api/phone/v1  SMS verification of a phone number (texts kept in an outbox) and the sessions
 *                  that others open to that number, each with the room its opener waits in;
 *   /api/support/v1 remote-support invites and the listener that waits for a supporter;
 *   /api/signal/socket.io the signaling rooms of PCs and phones (Signaling.java);
 *   /legal         the legal documents that the app opens (terms, privacy, licenses), a plain
 *                  page each in place of the real one.
 * Run: see README.md ("Stand-in server"). Uses the JDK's HTTP server and Gson, and netty-socketio
 * and OkHttp for the signaling.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;
    /** An https-looking issuer, as AppAuth requires; nothing is served there. */
    public static final String ISSUER = "https://auth.local";
    /** The clients that may use the token endpoint: the app and the PC. */
    public static final Set<String> CLIENTS = Set.of("webphone-android", "webphone-pc");

    private static final long CODE_SECONDS = 600;
    /** The account of a support call's signaling sessions: this, then the call's invite or room. */
    static final String SUPPORT_ACCOUNT = "support:";
    private static final long TOKEN_SECONDS = 3600;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{6,15}");

    private final HttpServer http;
    private final String base;
    private final Signaling signaling;
    private final int signalingPort;
    private final OkHttpClient relayClient = new OkHttpClient.Builder().connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
            .retryOnConnectionFailure(false).readTimeout(0, TimeUnit.SECONDS).build();
    /** The relayed requests of each socket.io session (its sid), while they wait, and the sessions that ended. */
    private final Map<String, Set<Call>> relayed = new HashMap<>();
    private final Set<String> ended = new HashSet<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];

    // auth
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Long> accessTokenExpiry = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, DeviceCode> deviceCodes = new HashMap<>();
    private final Map<String, DeviceCode> userCodes = new HashMap<>();
    // signal
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Push> pushes = new HashMap<>();
    private final List<JsonObject> mails = new ArrayList<>();
    // phone
    private final Map<String, String> phoneNumbers = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JsonObject> texts = new ArrayList<>();
    private final Map<String, JsonObject> phoneSessions = new HashMap<>();
    // support
    private final Map<String, Invite> invites = new HashMap<>();
    private final Map<String, Invite> inviteCookies = new HashMap<>();
    private final Map<String, Listener> listeners = new HashMap<>();
    /** The at_v2 cookies of a support call's two sides, each to the call's signaling session. */
    private final Map<String, Session> supportCookies = new HashMap<>();

    /** A signed-in client: an account's session, named by its sid. */
    static class Session {
        String sid, account, clientId, scope, refreshToken;
    }

    /** A device authorization: pending until a pairing or a code exchange gives it a session. */
    static class DeviceCode {
        String deviceCode, userCode, clientId, scope;
        Session owner, session;
        long expiresAt;
    }

    /** A phone registered by its session. */
    static class Device {
        String os, name, fcmToken, pushyToken;
        Long syncId;
        final Map<String, JsonObject> notifications = new LinkedHashMap<>();
    }

    /** A push sent to a device, waiting for its ack. */
    static class Push {
        String deviceSid;
        JsonObject payload;
        Boolean ack;
    }

    static class Invite {
        JsonObject profile;
        long expiresAt;
        String state = "pending";
    }

    /** A phone waiting under a code for a supporter to connect. */
    static class Listener {
        String session, roomId;
        long expiresAt;
    }

    /** What a handler answers: a status, a body and its type, and extra headers. */
    static class Reply {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public StandInServer(int port) throws IOException {
        random.nextBytes(signingKey);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        // Signaling's long polls wait for their events while other requests go on.
        http.setExecutor(Executors.newCachedThreadPool());
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            signalingPort = free.getLocalPort();
        }
        signaling = new Signaling(this, signalingPort);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("stand-in server on " + server.base);
    }

    public void start() {
        signaling.start();
        http.start();
    }

    public void stop() {
        http.stop(0);
        signaling.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(Signaling.PATH)) {
            relay(exchange);
            return;
        }
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(exchange, exchange.getRequestURI().getPath(), body);
            }
        } catch (RuntimeException e) {
            reply = message(400, "bad request: " + e);
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * Hands a socket.io request to Signaling's port as it came, and its answer back. A poll of a
     * session that ended is cut at once: socket.io clients share a few connections per host, and
     * one waiting for nothing would hold one of them.
     */
    private void relay(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + signalingPort + uri.getRawPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!Set.of("host", "connection", "content-length", "accept-encoding").contains(header.getKey().toLowerCase())) {
                for (String value : header.getValue()) {
                    request.addHeader(header.getKey(), value);
                }
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        request.method(exchange.getRequestMethod(), exchange.getRequestMethod().equals("GET") ? null
                : RequestBody.create(body, type == null ? null : MediaType.parse(type)));
        String sid = uri.getRawQuery() == null ? null : form(uri.getRawQuery().getBytes(StandardCharsets.UTF_8)).get("sid");
        Call call = relayClient.newCall(request.build());
        synchronized (relayed) {
            if (ended.contains(sid)) {
                call.cancel();
            }
            relayed.computeIfAbsent(sid, key -> new HashSet<>()).add(call);
        }
        try (Response response = call.execute()) {
            byte[] reply = response.body().bytes();
            for (String name : response.headers().names()) {
                if (!Set.of("content-length", "transfer-encoding", "connection").contains(name.toLowerCase())) {
                    exchange.getResponseHeaders().put(name, response.headers(name));
                }
            }
            exchange.sendResponseHeaders(response.code(), reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } finally {
            synchronized (relayed) {
                relayed.computeIfPresent(sid, (key, calls) -> calls.remove(call) && calls.isEmpty() ? null : calls);
            }
        }
    }

    /** A session that ended leaves no poll waiting for an answer that will not come. */
    void endRelays(String sid) {
        synchronized (relayed) {
            ended.add(sid);
            Set<Call> calls = relayed.remove(sid);
            if (calls != null) {
                calls.forEach(Call::cancel);
            }
        }
    }

    private Reply route(HttpExchange exchange, String path, byte[] body) {
        if (path.equals("/auth/.well-known/openid-configuration")) {
            return discovery();
        } else if (path.equals("/auth/jwks")) {
            // The id tokens are signed with a shared secret: there is no public key to give.
            return json(200, JsonParser.parseString("{\"keys\":[]}"));
        } else if (path.startsWith("/api/signal/v1/push/image/")) {
            byte[] image = images.get(path.substring("/api/signal/v1/push/image/".length()));
            return image == null ? message(404, "no such image") : new Reply(200, image, "image/png");
        } else if (path.startsWith("/legal/")) {
            return legal(path.substring("/legal/".length()));
        } else if (!exchange.getRequestMethod().equals("POST")) {
            return message(405, "POST only");
        } else if (path.equals("/auth/device")) {
            return deviceAuthorization(form(body));
        } else if (path.equals("/auth/token")) {
            return token(form(body));
        } else if (path.startsWith("/api/signal/v1/")) {
            return signal(exchange, path.substring("/api/signal/v1".length()), body);
        } else if (path.startsWith("/api/phone/v1/")) {
            return phone(exchange, path.substring("/api/phone/v1".length()), body);
        } else if (path.startsWith("/api/support/v1/")) {
            return support(exchange, path.substring("/api/support/v1".length()), body);
        }
        return message(404, "no such endpoint");
    }

    // ---- legal documents

    /** The document that the app's terms_of_use_url, privacy_policy_url or licenses_url names. */
    private static Reply legal(String name) {
        String title = Map.of("terms", "Terms of Use", "privacy", "Privacy Policy", "licenses", "Licenses").get(name);
        if (title == null) {
            return message(404, "no such document");
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>The stand-in server shows this page in place of the real document.</p></body></html>";
        return new Reply(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---- auth

    private Reply discovery() {
        JsonObject doc = new JsonObject();
        doc.addProperty("issuer", ISSUER);
        doc.addProperty("authorization_endpoint", base + "/auth/authorize");
        doc.addProperty("token_endpoint", base + "/auth/token");
        doc.addProperty("device_authorization_endpoint", base + "/auth/device");
        doc.addProperty("jwks_uri", base + "/auth/jwks");
        doc.add("response_types_supported", strings("code"));
        doc.add("subject_types_supported", strings("public"));
        doc.add("id_token_signing_alg_values_supported", strings("HS256"));
        doc.add("grant_types_supported", strings("refresh_token", "urn:ietf:params:oauth:grant-type:device_code",
                "scr:anon_owner_grant", "scr:anon_pairing_pair", "scr:anon_device_grant"));
        return json(200, doc);
    }

    /**
     * Gives a device code and the user code that names it. A signed-in client (access_token)
     * owns the code: a phone that pairs with it joins the client's account.
     */
    private Reply deviceAuthorization(Map<String, String> form) {
        if (!CLIENTS.contains(form.get("client_id"))) {
            return oauthError(401, "invalid_client");
        }
        DeviceCode code = new DeviceCode();
        code.deviceCode = id();
        code.userCode = userCode();
        code.clientId = form.get("client_id");
        code.scope = form.getOrDefault("scope", "openid");
        code.owner = form.containsKey("access_token") ? session(form.get("access_token")) : null;
        code.expiresAt = now() + CODE_SECONDS;
        deviceCodes.put(code.deviceCode, code);
        userCodes.put(code.userCode, code);
        JsonObject reply = new JsonObject();
        reply.addProperty("device_code", code.deviceCode);
        reply.addProperty("user_code", code.userCode);
        reply.addProperty("verification_uri", base + "/auth/device");
        reply.addProperty("expires_in", CODE_SECONDS);
        reply.addProperty("interval", 1);
        return json(200, reply);
    }

    private Reply token(Map<String, String> form) {
        String clientId = form.get("client_id");
        if (!CLIENTS.contains(clientId)) {
            return oauthError(401, "invalid_client");
        }
        switch (form.getOrDefault("grant_type", "")) {
            case "scr:anon_owner_grant":
                // Sign-up: a new anonymous account and its first session.
                return tokens(newSession(id(), clientId, "openid offline_access device"));
            case "urn:ietf:params:oauth:grant-type:device_code": {
                DeviceCode code = deviceCodes.get(form.get("device_code"));
                if (code == null || !code.clientId.equals(clientId)) {
                    return oauthError(400, "invalid_grant");
                } else if (code.expiresAt < now()) {
                    return oauthError(400, "expired_token");
                } else if (code.session == null) {
                    return oauthError(400, "authorization_pending");
                }
                deviceCodes.remove(code.deviceCode);
                return tokens(code.session);
            }
            case "scr:anon_pairing_pair": {
                // user_code is the code that a signed-in client shows, remote_user_code the
                // caller's own pending one: the caller joins the client's account.
                DeviceCode owned = pendingCode(form.get("user_code"));
                DeviceCode pairing = pendingCode(form.get("remote_user_code"));
                if (owned == null || owned.owner == null || pairing == null || pairing.owner != null) {
                    return oauthError(400, "invalid_grant");
                }
                userCodes.remove(owned.userCode);
                deviceCodes.remove(owned.deviceCode);
                pairing.session = newSession(owned.owner.account, pairing.clientId, pairing.scope);
                JsonObject reply = new JsonObject();
                reply.addProperty("account_id", owned.owner.account);
                reply.addProperty("owner_sid", owned.owner.sid);
                return json(200, reply);
            }
            case "scr:anon_device_grant": {
                // The signed-in caller lets the client that shows user_code into its account.
                Session granter = session(form.get("access_token"));
                DeviceCode code = pendingCode(form.get("user_code"));
                if (granter == null || code == null) {
                    return oauthError(400, "invalid_grant");
                }
                code.session = newSession(granter.account, code.clientId, form.getOrDefault("allow_scope", code.scope));
                JsonObject reply = new JsonObject();
                reply.addProperty("sid", code.session.sid);
                return json(200, reply);
            }
            case "refresh_token": {
                Session session = refreshTokens.get(form.get("refresh_token"));
                if (session == null || !session.clientId.equals(clientId)) {
                    return oauthError(400, "invalid_grant");
                }
                return tokens(session);
            }
            default:
                return oauthError(400, "unsupported_grant_type");
        }
    }

    private DeviceCode pendingCode(String userCode) {
        DeviceCode code = userCode == null ? null : userCodes.get(userCode);
        return (code == null || code.session != null || code.expiresAt < now()) ? null : code;
    }

    private Session newSession(String account, String clientId, String scope) {
        Session session = new Session();
        session.sid = id();
        session.account = account;
        session.clientId = clientId;
        session.scope = scope;
        session.refreshToken = id();
        sessions.put(session.sid, session);
        refreshTokens.put(session.refreshToken, session);
        return session;
    }

    /** Ends a session: its tokens stop working. */
    private void endSession(Session session) {
        sessions.remove(session.sid);
        refreshTokens.remove(session.refreshToken);
        accessTokens.values().removeIf(s -> s == session);
    }

    private Reply tokens(Session session) {
        String accessToken = id();
        accessTokens.put(accessToken, session);
        accessTokenExpiry.put(accessToken, now() + TOKEN_SECONDS);
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", ISSUER);
        claims.addProperty("sub", session.account);
        claims.addProperty("aud", session.clientId);
        claims.addProperty("iat", now());
        claims.addProperty("exp", now() + TOKEN_SECONDS);
        claims.addProperty("sid", session.sid);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", accessToken);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", TOKEN_SECONDS);
        reply.addProperty("refresh_token", session.refreshToken);
        reply.addProperty("id_token", jwt(claims));
        reply.addProperty("scope", session.scope);
        return json(200, reply);
    }

    String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session of a live access token, or null. */
    Session session(String accessToken) {
        Long expiry = accessToken == null ? null : accessTokenExpiry.get(accessToken);
        return (expiry == null || expiry < now()) ? null : accessTokens.get(accessToken);
    }

    private Session bearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return (authorization == null || !authorization.startsWith("Bearer ")) ? null : session(authorization.substring(7));
    }

    // ---- signal

    private Reply signal(HttpExchange exchange, String path, byte[] body) {
        if (path.equals("/device/sendSingleEmail")) {
            JsonObject mail = object(body);
            if (!"HPQD_APP_LINK".equals(text(mail, "type")) || text(mail, "recipient") == null
                    || !EMAIL.matcher(text(mail, "recipient")).matches()) {
                return message(400, "bad mail");
            }
            mails.add(mail);
            return empty();
        } else if (path.equals("/push/invite")) {
            Invite invite = inviteCookies.get(cookie(exchange, "at_v2"));
            if (invite == null) {
                return message(401, "no accepted invite");
            }
            invite.state = "published";
            return empty();
        }
        Session session = bearer(exchange);
        if (session == null) {
            return message(401, "unauthorized");
        }
        Device device = devices.get(session.sid);
        switch (path) {
            case "/device/register": {
                JsonObject request = object(body);
                device = devices.computeIfAbsent(session.sid, sid -> new Device());
                device.os = text(request, "os");
                device.name = text(request, "name");
                JsonObject reply = new JsonObject();
                reply.addProperty("deviceId", session.sid);
                return json(200, reply);
            }
            case "/device/verify": {
                JsonObject reply = new JsonObject();
                reply.addProperty("verified", device != null);
                return json(200, reply);
            }
            case "/device/queryTrustedClients": {
                // The account's other sessions that are not devices: the PCs let in.
                JsonArray clients = new JsonArray();
                for (Session other : sessions.values()) {
                    if (other.account.equals(session.account) && other != session && !devices.containsKey(other.sid)) {
                        JsonObject client = new JsonObject();
                        client.addProperty("clientId", other.sid);
                        client.addProperty("hasPushSubscription", false);
                        clients.add(client);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("trustedClients", clients);
                return json(200, reply);
            }
            case "/device/unregister":
                devices.remove(session.sid);
                endSession(session);
                return empty();
            case "/push/sendMessage": {
                // A client's message to each device of its account; the device acks it.
                JsonArray ids = new JsonArray();
                for (Session other : sessions.values()) {
                    if (other.account.equals(session.account) && devices.containsKey(other.sid)) {
                        ids.add(push(other.sid, object(body)));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("pushAckIds", ids);
                return json(200, reply);
            }
            case "/push/ack": {
                JsonObject request = object(body);
                Push push = pushes.get(text(request, "pushAckId"));
                if (push == null || !push.deviceSid.equals(session.sid)) {
                    return message(404, "no such push");
                }
                push.ack = request.has("ack") && request.get("ack").getAsBoolean();
                return json(200, request);
            }
            default:
                break;
        }
        if (device == null) {
            return message(404, "device not registered");
        }
        switch (path) {
            case "/device/updateDeviceName":
            case "/device/updateFcmToken":
            case "/device/updatePushyToken": {
                JsonObject request = object(body);
                String value = text(request, path.equals("/device/updateDeviceName") ? "name" : "token");
                if (value == null || value.isEmpty()) {
                    return message(400, "empty value");
                }
                if (path.equals("/device/updateDeviceName")) {
                    device.name = value;
                } else if (path.equals("/device/updateFcmToken")) {
                    device.fcmToken = value;
                } else {
                    device.pushyToken = value;
                }
                return empty();
            }
            case "/push/pub": {
                JsonObject notification = object(body);
                if (text(notification, "id") == null) {
                    return message(400, "no id");
                }
                device.notifications.put(text(notification, "id"), notification);
                device.syncId = syncId(notification, device.syncId);
                return empty();
            }
            case "/push/removal": {
                JsonObject removal = object(body);
                for (JsonElement id : removal.getAsJsonArray("ids")) {
                    device.notifications.remove(id.getAsString());
                }
                device.syncId = syncId(removal, device.syncId);
                return empty();
            }
            case "/push/invalidate": {
                // The PC drops what it has: publishing starts over from the new sync id.
                device.notifications.clear();
                device.syncId = syncId(object(body), null);
                return empty();
            }
            case "/push/uploadImage": {
                byte[] image = formPart(body, exchange.getRequestHeaders().getFirst("Content-Type"), "image");
                if (image == null) {
                    return message(400, "no image part");
                }
                String id = id();
                images.put(id, image);
                JsonObject reply = new JsonObject();
                reply.addProperty("url", base + "/api/signal/v1/push/image/" + id);
                return json(200, reply);
            }
            default:
                return message(404, "no such endpoint");
        }
    }

    private static Long syncId(JsonObject request, Long current) {
        return request.has("syncId") && !request.get("syncId").isJsonNull() ? Long.valueOf(request.get("syncId").getAsLong()) : current;
    }

    /** Queues a push to the device of session sid and gives its ack id. */
    public synchronized String push(String deviceSid, JsonObject payload) {
        Push push = new Push();
        push.deviceSid = deviceSid;
        push.payload = payload;
        String id = id();
        pushes.put(id, push);
        return id;
    }

    /** The content of a multipart form's part, or null. */
    private static byte[] formPart(byte[] body, String contentType, String name) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so binary content survives.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // ---- phone

    private Reply phone(HttpExchange exchange, String path, byte[] body) {
        Session session = bearer(exchange);
        if (session == null) {
            return message(401, "unauthorized");
        }
        JsonObject request = body.length == 0 ? new JsonObject() : object(body);
        String number = text(request, "phoneNumber");
        switch (path) {
            case "/sms/send": {
                if (number == null || !PHONE.matcher(number).matches()) {
                    return message(400, "bad phone number");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(session.account + " " + number, code);
                JsonObject text = new JsonObject();
                text.addProperty("to", number);
                text.addProperty("text", "Your verification code: " + code);
                texts.add(text);
                JsonObject reply = new JsonObject();
                reply.addProperty("expiresIn", CODE_SECONDS);
                return json(200, reply);
            }
            case "/sms/verify": {
                String code = smsCodes.get(session.account + " " + number);
                if (code == null) {
                    return message(404, "no code sent to this number");
                } else if (!code.equals(text(request, "code"))) {
                    return message(400, "wrong code");
                }
                smsCodes.remove(session.account + " " + number);
                phoneNumbers.put(session.account, number);
                return empty();
            }
            case "/sessions/open": {
                // A client opens a session to a phone number, with the room it waits in; the
                // number's owner answers it, and may then join the room (Signaling).
                if (number == null || !PHONE.matcher(number).matches()) {
                    return message(400, "bad phone number");
                }
                JsonObject phoneSession = new JsonObject();
                phoneSession.addProperty("sessionId", id());
                phoneSession.addProperty("phoneNumber", number);
                phoneSession.addProperty("from", session.account);
                phoneSession.addProperty("status", "pending");
                phoneSession.addProperty("roomId", text(request, "roomId"));
                phoneSessions.put(text(phoneSession, "sessionId"), phoneSession);
                return json(200, phoneSession);
            }
            case "/sessions": {
                JsonArray list = new JsonArray();
                for (JsonObject phoneSession : phoneSessions.values()) {
                    if (text(phoneSession, "phoneNumber").equals(phoneNumbers.get(session.account))) {
                        list.add(phoneSession);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("sessions", list);
                return json(200, reply);
            }
            case "/sessions/status":
            case "/sessions/reply": {
                JsonObject phoneSession = phoneSessions.get(text(request, "sessionId"));
                if (phoneSession == null) {
                    return message(404, "no such session");
                } else if (path.equals("/sessions/status")) {
                    return json(200, phoneSession);
                } else if (!text(phoneSession, "phoneNumber").equals(phoneNumbers.get(session.account))) {
                    return message(403, "not your session");
                } else if (!"pending".equals(text(phoneSession, "status"))) {
                    return message(409, "already answered");
                }
                String status = text(request, "status");
                if (!"accepted".equals(status) && !"rejected".equals(status)) {
                    return message(400, "bad status");
                }
                phoneSession.addProperty("status", status);
                return empty();
            }
            default:
                return message(404, "no such endpoint");
        }
    }

    // ---- support

    private Reply support(HttpExchange exchange, String path, byte[] body) {
        JsonObject request = body.length == 0 ? new JsonObject() : object(body);
        switch (path) {
            case "/invite/create": {
                // The supporter's side: an invite that the user opens from a link.
                Invite invite = new Invite();
                invite.profile = new JsonObject();
                for (String key : new String[]{"name", "email", "photo"}) {
                    invite.profile.addProperty(key, text(request, key));
                }
                invite.expiresAt = now() + (request.has("ttlSeconds") ? request.get("ttlSeconds").getAsLong() : CODE_SECONDS);
                String id = id();
                invites.put(id, invite);
                JsonObject reply = new JsonObject();
                reply.addProperty("inviteId", id);
                return json(200, reply).header("Set-Cookie", "at_v2=" + supportCookie("invite:" + id));
            }
            case "/invite/consume":
            case "/invite/accept":
            case "/invite/reject": {
                Invite invite = invites.get(text(request, "inviteId"));
                if (invite == null) {
                    return message(404, "no such invite");
                }
                JsonObject reply = new JsonObject();
                // An invite answered once, or past its time, is spent.
                if (invite.expiresAt <= now() || !invite.state.equals("pending")) {
                    reply.addProperty("status", "expired");
                    return json(200, reply);
                }
                reply.addProperty("status", "success");
                if (path.equals("/invite/consume")) {
                    reply.add("initiatorProfile", invite.profile);
                    return json(200, reply);
                } else if (path.equals("/invite/reject")) {
                    invite.state = "rejected";
                    return json(200, reply);
                }
                invite.state = "accepted";
                String token = supportCookie("invite:" + text(request, "inviteId"));
                inviteCookies.put(token, invite);
                return json(200, reply).header("Set-Cookie", "at_v2=" + token);
            }
            case "/listener/start": {
                if (bearer(exchange) == null) {
                    return message(401, "unauthorized");
                }
                Listener listener = new Listener();
                listener.session = id();
                listener.expiresAt = now() + CODE_SECONDS;
                String code = String.format("%06d", random.nextInt(1000000));
                listeners.put(code, listener);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", code);
                return json(200, reply).header("Set-Cookie", "support_sess=" + listener.session);
            }
            case "/listener/poll": {
                Listener listener = listeners.get(text(request, "userCode"));
                if (listener == null || !listener.session.equals(exchange.getRequestHeaders().getFirst("support_sess"))) {
                    return message(404, "no such listener");
                }
                JsonObject reply = new JsonObject();
                if (listener.roomId == null) {
                    reply.addProperty("status", listener.expiresAt <= now() ? "expired" : "pending");
                    return json(200, reply);
                }
                reply.addProperty("status", "success");
                JsonObject token = new JsonObject();
                token.addProperty("value", listener.roomId);
                reply.add("token", token);
                return json(200, reply).header("Set-Cookie", "at_v2=" + supportCookie("room:" + listener.roomId));
            }
            case "/agent/connect": {
                // The supporter's side: connects to the code that the user read out.
                Listener listener = listeners.get(text(request, "code"));
                if (listener == null || listener.roomId != null || listener.expiresAt <= now()) {
                    return message(404, "no such code");
                }
                listener.roomId = id();
                JsonObject reply = new JsonObject();
                reply.addProperty("roomId", listener.roomId);
                return json(200, reply).header("Set-Cookie", "at_v2=" + supportCookie("room:" + listener.roomId));
            }
            default:
                return message(404, "no such endpoint");
        }
    }

    /**
     * A new at_v2 cookie of the support call named by call, the invite or room that its two sides
     * share: each cookie has a signaling session of its own, whose account is the call's.
     */
    private String supportCookie(String call) {
        String cookie = id();
        Session session = new Session();
        session.sid = id();
        session.account = SUPPORT_ACCOUNT + call;
        supportCookies.put(cookie, session);
        return cookie;
    }

    /**
     * Whether account verified the number of a session that roomOwner opened with this room, and
     * accepted it.
     */
    boolean acceptedRoom(String room, String roomOwner, String account) {
        for (JsonObject phoneSession : phoneSessions.values()) {
            if (room.equals(text(phoneSession, "roomId")) && roomOwner.equals(text(phoneSession, "from"))
                    && "accepted".equals(text(phoneSession, "status")) && text(phoneSession, "phoneNumber").equals(phoneNumbers.get(account))) {
                return true;
            }
        }
        return false;
    }

    /** The signaling session of a support call's at_v2 cookie, or null. */
    Session supportSession(String cookie) {
        return cookie == null ? null : supportCookies.get(cookie);
    }

    // ---- state, for tests and for a look while running

    /** The device registered by session sid, as JSON, or null. */
    public synchronized JsonObject device(String sid) {
        Device device = devices.get(sid);
        return device == null ? null : gson.toJsonTree(device).getAsJsonObject();
    }

    public synchronized Boolean pushAck(String pushAckId) {
        return pushes.get(pushAckId).ack;
    }

    public synchronized List<JsonObject> mails() {
        return new ArrayList<>(mails);
    }

    public synchronized List<JsonObject> texts() {
        return new ArrayList<>(texts);
    }

    public synchronized byte[] image(String url) {
        return images.get(url.substring(url.lastIndexOf('/') + 1));
    }

    public synchronized String inviteState(String inviteId) {
        return invites.get(inviteId).state;
    }

    // ---- helpers

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    String id() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    String userCode() {
        String letters = "BCDFGHJKLMNPQRSTVWXZ";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }

    /**
     * Reads a form body. Values are decoded, but a space sent as is stays a space, since the app
     * does not encode its form bodies.
     */
    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject object(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String cookie : header.split(";\\s*")) {
                if (cookie.startsWith(name + "=")) {
                    return cookie.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static Reply empty() {
        return new Reply(204, new byte[0], null);
    }

    private static Reply message(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return json(status, body);
    }

    private static Reply oauthError(int status, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return json(status, body);
    }
}
