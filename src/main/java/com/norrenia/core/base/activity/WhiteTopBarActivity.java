/*
 * The startAct overloads build the intent in intent(), adding the extras, fragment name and title,
 * then a right text or a right icon resource. initContentView builds the bar through the base
 * class, then shows the right text and/or icon when present. Both share one click handler that
 * forwards to the fragment. That handler reads the fragment field at click time, which matters
 * because the field is still null while initContentView runs and is set by onCreate afterwards.
 */
package com.norrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenia.core.R;

/**
 * Hosts the named fragment under a white bar with back, title and an optional right text or
 * icon; a click on the right button goes to the fragment if it implements OnRightClickListener.
 */
public class WhiteTopBarActivity extends DefaultFragmentActivity {
    public static final String KEY_TITLE = "WhiteTopBarActivity_title";
    public static final String KEY_RIGHT_TEXT = "WhiteTopBarActivity_right_text";
    public static final String KEY_RIGHT_ICON = "WhiteTopBarActivity_right_icon";

    public interface OnRightClickListener {
        void onRightClick(View v);
    }

    /**
     * No extra arguments; the right side shows text only.
     */
    public static void startAct(Context context, String fragmentName, String title, String rightText) {
        startAct(context, fragmentName, title, rightText, null);
    }

    /**
     * A resource id of 0 is treated as no icon.
     */
    public static void startAct(Context context, String fragmentName, String title, int rightIconRes, Bundle args) {
        Intent intent = intent(context, fragmentName, title, args);
        intent.putExtra(KEY_RIGHT_ICON, rightIconRes);
        startIntent(context, intent);
    }

    public static void startAct(Context context, String fragmentName, String title, String rightText, Bundle args) {
        Intent intent = intent(context, fragmentName, title, args);
        intent.putExtra(KEY_RIGHT_TEXT, rightText);
        startIntent(context, intent);
    }

    /**
     * args go in first, so the fragment name and title always override the same keys if args
     * contain them.
     */
    private static Intent intent(Context context, String fragmentName, String title, Bundle args) {
        Intent intent = new Intent(context, WhiteTopBarActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    @Override
    protected int initContentView() {
        int containerId = initTopBarContentView(getIntent().getStringExtra(KEY_TITLE));
        // Both views are expected in the top bar layout set just above.
        TextView rightText = findViewById(R.id.core_top_bar_right_text);
        ImageView rightIcon = findViewById(R.id.core_top_bar_right_icon);
        String text = getIntent().getStringExtra(KEY_RIGHT_TEXT);
        int icon = getIntent().getIntExtra(KEY_RIGHT_ICON, 0);
        View.OnClickListener onRight = v -> {
            if (fragment instanceof OnRightClickListener) {
                ((OnRightClickListener) fragment).onRightClick(v);
            }
        };
        // If both a text and an icon are given, both are shown and both fire the same handler.
        if (!TextUtils.isEmpty(text)) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(onRight);
        }
        if (icon != 0) {
            rightIcon.setImageResource(icon);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(onRight);
        }
        return containerId;
    }
}
