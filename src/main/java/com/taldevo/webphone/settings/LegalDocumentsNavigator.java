package com.taldevo.webphone.settings;

/**
 * Opens the legal documents: terms of use, privacy policy and the open source licenses.
 */
public interface LegalDocumentsNavigator {
    void openTermsOfUse();

    void openPrivacyPolicy();

    void openLicenses();
}
