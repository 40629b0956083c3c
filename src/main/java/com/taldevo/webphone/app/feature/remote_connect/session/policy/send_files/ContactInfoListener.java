package com.taldevo.webphone.app.feature.remote_connect.session.policy.send_files;

import app.contact.ContactInfo;
import app.sessionpolicy.Policy2;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0006", d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/session/policy/send_files/b;", "Lh2/b;", "Lg2/a;", "contactInfo", "Lkotlin/k2;", "d", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface ContactInfoListener extends Policy2 {
    void sendContactInfo(@NotNull ContactInfo contactInfo);
}
