/*
 * Shows the splash layout and starts Crashlytics through Fabric. After a three-second delay it
 * opens the dashboard when the stored isLogin flag is true, or the login screen otherwise, and
 * then closes itself. When the launcher opens it on top of an existing task it finishes at once,
 * and the delayed runnable then does nothing.
 */
package com.ff21.app.activity;

import io.fabric.sdk.android.Fabric;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.util.PrefsHelper;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // The handler posts to the main thread's looper; the runnable runs 3000 ms later unless
        // the activity is already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing follows a splash that was already finished, e.g. by the check below.
                if (isFinishing())
                    return;
                // isLogin defaults to false, so a user with no stored flag goes to the login
                // screen.
                startActivity((Boolean) PrefsHelper.getPreference(SplashActivity.this, "isLogin", false) ?
                        new Intent(SplashActivity.this, DashBoardActivity.class) :
                        new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, 3000);

        LatoBoldTextView versionNameView = findViewById(R.id.versionNameView);
        versionNameView.setText("Version: 1.0.6");

        // Close this instance when the launcher starts it again on top of an existing task
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        }
    }
}
