package com.taldevo.webphone.app.setup.boarding.intro;


import org.jetbrains.annotations.NotNull;

public interface IntroTypeListener {
    void onTypeSelected(@NotNull String type);
}
