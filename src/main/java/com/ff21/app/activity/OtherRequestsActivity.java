/*
 * Shows a web page for the stored user id inside a WebView with a thin loading bar. The back key
 * first walks back through the page history and leaves the screen only when no history remains,
 * while the back image closes the screen at once. PageWebViewClient shows the bar when a page
 * starts, hides it when the page finishes and keeps every link inside the same WebView.
 */
package com.ff21.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ff21.app.R;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.PrefsHelper;

/**
 * Implements View.OnClickListener only for the back image registered in onCreate.
 */
public class OtherRequestsActivity extends AppCompatActivity implements View.OnClickListener{
    WebView webView;
    ProgressBar progressBar;
    ImageView backImageView;

    LoadingDialogManager progressDialog =
            LoadingDialogManager.getInstance();

    @Override
    public void onBackPressed() {
        // Pages opened inside the view are popped first, so the back key only leaves after the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only backImageView is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_something_else);

        webView = findViewById(R.id.webView);
        backImageView = findViewById(R.id.backImageView);
        progressBar = findViewById(R.id.webViewProgressBar);


        // These settings are applied before loadUrl, so they already apply to the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageWebViewClient());

        // The user id preference is appended as a query parameter, with "0" when none is stored.
        webView.loadUrl("https://www.app-host.example/portal/other-requests.php?userId="+PrefsHelper.getPreference(OtherRequestsActivity.this,"userId","0"));
        AppLog.logInfo("user_idhttps://www.app-host.example/portal/other-requests.php?userId="+PrefsHelper.getPreference(OtherRequestsActivity.this,"userId","0"));


        backImageView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drives progressBar from page events and keeps navigation inside this WebView.
     */
    private class PageWebViewClient extends WebViewClient {



        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is set full and shown when each page starts, then hidden in onPageFinished,
            // so it works as a busy marker rather than a measure of progress.
            progressBar.setProgress(100);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //  Loading url from same webview
            view.loadUrl(url);

            //  The URL is handled here
            return true;
        }
    }
}
