package com.taldevo.phone.model;

/**
 * Reply of /sessions/status, and one entry of /sessions: a session opened to a phone number, and
 * its answer ("pending", "accepted" or "rejected").
 */
public class SessionStatusResponse {
  private String sessionId;
  private String status;

  public String getSessionId() {
    return sessionId;
  }

  public String getStatus() {
    return status;
  }
}
