/*
 * Policy callback, extending Policy2, that receives a contact, a name, a list of policy files and
 * their total size in megabytes.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files;

import java.util.List;

import com.taldevo.webphone.services.policy.PolicyFile;

import app.contact.ContactInfo;


import app.sessionpolicy.Policy2;

import org.jetbrains.annotations.NotNull;

public interface ReceiveFilesPolicy extends Policy2 {
    void onFilesReceived(@NotNull ContactInfo contactInfo, @NotNull String name, @NotNull List<PolicyFile> files, double megaBytes);
}
