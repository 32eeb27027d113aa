/*
 * Builds its screen in code: a centered vertical layout holding a message and an update button.
 * The button opens the mobile web URL from AppApiManager in whatever app handles it. Back calls
 * finishAffinity, which closes this and the activities beneath it in the task, so the user cannot
 * return to the app's screens.
 */
package com.norrenia.core.common.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.global_config.api_config.AppApiManager;

/**
 * Forced-update screen: the server requires a newer app. The button opens the download page of
 * the mobile web site; back leaves the app.
 */
public class ApiVersionErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("当前版本过低，请更新到最新版本后使用");
        Button update = new Button(this);
        update.setText("立即更新");
        update.setOnClickListener(v -> {
            // Catches, for example, the case where no app can handle the URL; the failure is only
            // printed and the screen stays.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppApiManager.getInstance().getMobileWebUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        root.addView(message);
        root.addView(update);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
