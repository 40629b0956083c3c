package com.taldevo.webphone.app.l.remote_connect.session.policy.mirroring;

import app.contact.ContactInfo;

import kotlin.Metadata;

import app.sessionpolicy.Policy2;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0006"}, d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/session/policy/mirroring/b;", "Lh2/b;", "Lg2/a;", "contactInfo", "Lkotlin/k2;", "b", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface MirroringPolicy2 extends Policy2 {
    void onContactSelected(@NotNull ContactInfo contactInfo);
}
