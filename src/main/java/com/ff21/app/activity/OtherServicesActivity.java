/*
 * Shows a web page in an embedded WebView, built from a fixed base URL plus the stored userId,
 * with a progress bar shown while each page loads. The nested client keeps all navigation inside
 * this WebView and toggles the progress bar. The back image closes the screen, while the system
 * Back key first walks the page history.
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

public class OtherServicesActivity extends AppCompatActivity implements View.OnClickListener {

    WebView webView;
    ImageView backImageView;
    ProgressBar progressBar;
    LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView before leaving the activity; only
        // when there is no history does the default handling close it.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);

        webView = findViewById(R.id.webView);
        backImageView = findViewById(R.id.backImageView);
        progressBar = findViewById(R.id.webViewProgressBar);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new OtherServicesWebViewClient());

        // The userId preference falls back to "0" when nothing is stored, so the page is still
        // requested with a userId parameter.
        String url = "https://www.services.example/portal/other-services.php?userId=" + PrefsHelper.getPreference(this, "userId", "0");
        webView.loadUrl(url);
        AppLog.logInfo("user_id"+url);
        backImageView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class OtherServicesWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Progress is set to the bar's default maximum before it is shown, so the bar appears
            // full rather than growing; onPageFinished hides it again.
            progressBar.setProgress(100);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
