package com.taldevo.phone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /sessions: the sessions opened to the user's phone number.
 */
public class SessionsResponse {
  private List<SessionStatusResponse> sessions = new ArrayList<>();

  public List<SessionStatusResponse> getSessions() {
    return sessions == null ? new ArrayList<>() : sessions;
  }
}
