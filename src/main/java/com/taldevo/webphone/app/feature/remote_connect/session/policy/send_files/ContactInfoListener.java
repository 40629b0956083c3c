/*
 * Session policy contract whose implementations receive a contact record to send during a remote
 * session.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.policy.send_files;

import app.contact.ContactInfo;
import app.sessionpolicy.Policy2;


import org.jetbrains.annotations.NotNull;

public interface ContactInfoListener extends Policy2 {
    void sendContactInfo(@NotNull ContactInfo contactInfo);
}
