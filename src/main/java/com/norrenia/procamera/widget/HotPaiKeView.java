/*
 * A card that inflates its layout into itself. setData shows a rank derived from the zero-based
 * position, the theme name between # marks and a video count, and sets a click that opens the
 * theme when its id is numeric.
 */
package com.norrenia.procamera.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.procamera.R;

/**
 * Card of a hot paike activity: rank, "#name#" and its number of videos; a tap opens the activity.
 */
public class HotPaiKeView extends LinearLayout {
    private final TextView rankView;
    private final TextView nameView;
    private final TextView countView;

    public HotPaiKeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.paike_hot_view, this, true);
        rankView = findViewById(R.id.paike_hot_rank);
        nameView = findViewById(R.id.paike_hot_name);
        countView = findViewById(R.id.paike_hot_count);
    }

    public void setData(String themeName, String themeId, long count, int position) {
        // position is zero-based: 0 shows TOP1 and 2 shows TOP3.
        rankView.setText("TOP" + (position + 1));
        nameView.setText("#" + themeName + "#");
        countView.setText(count + "个视频");
        // Each call replaces the click listener, so a reused card opens the latest theme.
        setOnClickListener(v -> {
            // An empty or non-numeric id makes the tap do nothing. A digit string longer than a
            // long can hold would make parseLong throw.
            if (!TextUtils.isEmpty(themeId) && TextUtils.isDigitsOnly(themeId)) {
                RouteCenter.procameraRouter().navigationPaiKeInfo(getContext(), Long.parseLong(themeId));
            }
        });
    }
}
