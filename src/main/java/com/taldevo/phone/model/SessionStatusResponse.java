package com.taldevo.phone.model;

/**
 * Reply of /sessions/status, and one entry of /sessions: a session opened to a phone number, its
 * answer ("pending", "accepted" or "rejected") and the room that its opener waits in.
 */
public class SessionStatusResponse {
  private String sessionId;
  private String status;
  private String roomId;

  public String getSessionId() {
    return sessionId;
  }

  public String getStatus() {
    return status;
  }

  public String getRoomId() {
    return roomId;
  }
}
