package com.taldevo.webphone.app.l.remote_connect.session.policy.mirroring;

import app.contact.ContactInfo;


import app.sessionpolicy.Policy2;

import org.jetbrains.annotations.NotNull;

public interface MirroringPolicy2 extends Policy2 {
    void onContactSelected(@NotNull ContactInfo contactInfo);
}
