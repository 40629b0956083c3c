/*
 * Lets callers start and stop sessions by room id, such as WebRTC, aux, remote-connect or call
 * sessions, without building Intents themselves.
 */
package app.helper;

public interface SessionLauncher {
    void connectWebRtc(String roomId);

    void connectAuxSession(String roomId, String mode);

    void showConnectNotification(String roomId, String instanceId);

    void disconnectRemote();

    void connectRemote(String roomId);

    void connectCallSession(String roomId, String sessionCookies);

    void monitorNotificationAccess(String nextActivity);

    void connectWithInstance(String roomId, String instanceId);
}
