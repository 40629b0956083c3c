package com.taldevo.webphone;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a legal document, the page at the address in EXTRA_URL (IntentFactory.createEulaIntent).
 */
public class EulaActivity extends Activity {
    public static final String EXTRA_URL = "EXTRA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Nothing to show without an address.
        if (url == null) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
