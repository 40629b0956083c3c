/*
 * Publishes a boolean paired status to registered PairingListener objects, both from verifyPairing
 * and from direct notifyListeners calls.
 */
package com.taldevo.webphone.services.pairing;

public interface PairingManager {
    void addListener(PairingListener pairingListener);

    void notifyListeners(boolean isPaired);

    void removeListener(PairingListener pairingListener);

    void setFirstPair(boolean firstPair);

    void verifyPairing();

    public interface PairingListener {
        void onPairingChanged(boolean isPaired);
    }
}
