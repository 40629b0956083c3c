/*
 * Creates the non-null view shown for a given boarding stage.
 */
package com.taldevo.webphone.boarding.logic;


import com.taldevo.webphone.boarding.view.BaseView;

import org.jetbrains.annotations.NotNull;

public interface BoardingViewFactory {
    @NotNull
    BaseView createView(@NotNull BoardingFlow.BoardingStage stage);
}
