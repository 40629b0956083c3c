package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files;

import java.util.List;

import com.taldevo.webphone.services.policy.PolicyFile;

import app.contact.ContactInfo;

import kotlin.Metadata;

import app.sessionpolicy.Policy2;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0006\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J.\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\n\u001a\u00020\tH&\u00a8\u0006\r"}, d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/session/policy/receive_files/b;", "Lh2/b;", "Lg2/a;", "contactInfo", "", "name", "", "Lcom/taldevo/webphone/services/policy/b;", "files", "", "megaBytes", "Lkotlin/k2;", "f", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface ReceiveFilesPolicy extends Policy2 {
    void onFilesReceived(@NotNull ContactInfo contactInfo, @NotNull String name, @NotNull List<PolicyFile> files, double megaBytes);
}
