package com.taldevo.setup;

/**
 * The cellular carriers the phone uses, each as its MCC and MNC digits read as one number (0 when
 * unknown): the network it is registered on and the one of its SIM card.
 */
public interface CellularCarrierDetailsProvider {
    int getNetwork();

    int getSim();
}
