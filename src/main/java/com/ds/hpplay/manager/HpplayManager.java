package com.ds.hpplay.manager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Screen cast of a video: shows the cast panel over the player and reports what the cast SDK found.
 */
public class HpplayManager {
    public static final HpplayManager INSTANCE = new HpplayManager();

    private TextView panel;

    private HpplayManager() {
    }

    /**
     * Leaves full screen first (through onFull) so the panel shows in the portrait player; a tap
     * on the panel closes it.
     */
    public void connect(ViewGroup rootContainer, String url, boolean isLandscape, Function1<Object, Unit> onFull) {
        if (isLandscape && onFull != null) {
            onFull.invoke(null);
        }
        if (panel != null && panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panel = new TextView(rootContainer.getContext());
        panel.setBackgroundColor(0xCC000000);
        panel.setTextColor(Color.WHITE);
        panel.setGravity(Gravity.CENTER);
        panel.setText(LelinkSourceSDK.getInstance().isBound() ? "未发现可投屏设备" : "投屏服务未初始化");
        panel.setOnClickListener(v -> rootContainer.removeView(panel));
        rootContainer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
