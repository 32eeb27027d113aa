/*
 * Builds its view in code. A vertical root holds a top container that subclasses fill in
 * setRefreshTopView. Below it, a body takes the remaining height and stacks a PtrFrameLayout
 * around getPullRefreshContentView with a hidden empty-state text. The fragment is its own
 * PtrHandler, so pulls reach onRefreshBegin for subclasses to load. onRefreshComplete and
 * showEmptyView do nothing before onCreateView has built the views.
 */
package com.norrenia.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh page: a top container (setRefreshTopView) over a PtrFrameLayout that wraps the
 * subclass's content view, with an empty view over the content.
 */
public abstract class BasePullRefreshFragment extends Fragment implements PtrHandler {

    /**
     * Set in onAttach and used to build every view, so onCreateView relies on attach having run
     * first.
     */
    protected Context context;
    private PtrFrameLayout ptrFrameLayout;
    private TextView emptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        root.addView(top, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs before the content view is requested, so the top area is filled first.
        setRefreshTopView(top);

        FrameLayout body = new FrameLayout(context);
        ptrFrameLayout = new PtrFrameLayout(context);
        // REFRESH unless a subclass overrides getRefreshMode.
        ptrFrameLayout.setMode(getRefreshMode());
        ptrFrameLayout.setPtrHandler(this);
        // Called on every onCreateView. Android rejects a returned view that already has a parent.
        ptrFrameLayout.addView(getPullRefreshContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        body.addView(ptrFrameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据");
        emptyView.setVisibility(View.GONE);
        // Added after the refresh layout, so when visible it draws over the content.
        body.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 gives the body all the height left under the top container.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Adds views above the refreshable content; nothing by default. */
    protected void setRefreshTopView(LinearLayout parent) {
    }

    public abstract View getPullRefreshContentView();

    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.REFRESH;
    }

    /**
     * Empty by default; subclasses override it to start loading when a pull begins.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    protected void onRefreshComplete() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
    }

    protected void showEmptyView(boolean empty) {
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
