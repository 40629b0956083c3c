package com.taldevo.webphone.boarding.logic;

import java.util.List;

/**
 * The ordered boarding stages. The presenter edits the returned list, so it must be mutable.
 */
public interface BoardingStagesProvider {
    List<BoardingFlow.BoardingStage> getStages();
}
