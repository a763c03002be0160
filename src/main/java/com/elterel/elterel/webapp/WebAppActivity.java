/*
 * Started through startActivity with the address and title as extras. doSetContentView sets the
 * title bar and loads the address in a WebView with JavaScript and DOM storage on; the title bar's
 * back button and the system back both go through onBackPressed.
 */
package com.elterel.elterel.webapp;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elterel.elterel.BaseActivity;
import com.elterel.elterel.R;

/**
 * Shows a web page (a web module, a banner link, a scanned code, the agreement...) under a title
 * bar; back goes back in the page's history before it closes the screen.
 */
public class WebAppActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private WebView webView;

    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebAppActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_web_app);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView, not in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // E.g. after following two links, the first two backs step through the page history and
        // the third closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
