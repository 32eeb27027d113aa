/*
 * Lets a FrameLayout be dragged with a finger and, on release after a drag, moves it to the left
 * or right edge of its parent. Touch events pass through track from both the intercept path and
 * the touch path. Once movement passes the touch slop, interception takes the gesture from child
 * views. A release without a drag counts as a click for the package-level listener.
 */
package com.norrenia.core.widget.floatingVIew;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Draggable view that snaps to the nearer side edge when let go. */
public class FloatingMagnetView extends FrameLayout {
    /**
     * Movement smaller than this platform distance counts as a tap, not a drag.
     */
    private final int touchSlop;
    private float downRawX, downRawY, downX, downY;
    private boolean isMove;
    MagnetViewListener listener;

    public FloatingMagnetView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** True while / after a drag, so clicks are ignored. */
    public boolean getIsMove() {
        return isMove;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Children receive the gesture until it becomes a drag; from then on this view takes the
        // events.
        return isMove;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && !isMove && listener != null) {
            listener.onClick(this);
        }
        // Returning true keeps move and up events coming to this view after the down.
        return true;
    }

    private void track(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // Raw screen coordinates are kept because the view itself moves, which would shift
                // coordinates measured relative to it.
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                downX = getX();
                downY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downRawX, dy = ev.getRawY() - downRawY;
                if (isMove || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isMove = true;
                    setX(downX + dx);
                    setY(downY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isMove && getParent() instanceof View) {
                    int parentWidth = ((View) getParent()).getWidth();
                    // Snaps by the view's centre: in a 1080 px parent, a 200 px view at x 300 has
                    // its centre at 400, below 540, so it goes to 0. At x 500 it goes to 880.
                    setX(getX() + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth());
                }
                break;
            default:
                break;
        }
    }
}
