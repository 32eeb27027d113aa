/*
 * Shows one theme's video grid, inherited from PaikeVideoListFragment, under a header with the
 * theme's description and a join button. The theme id travels in the arguments under
 * DefaultFragmentActivity.KEY_PARAM. themeId reads it back, and the base uses it both to load
 * pages and to open the pager. The theme details arrive asynchronously into info, so themeName
 * returns an empty string until getTheme succeeds.
 */
package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.procamera.R;
import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.ActivityInfoEntry;

/**
 * One paike activity (theme): its name (when the bar is shown), description and a button to take
 * part, over the grid of its videos.
 */
public class PaikeActInfoFragment extends PaikeVideoListFragment {
    private static final String KEY_SHOW_BAR = "isShowBar";

    /**
     * Null until getTheme succeeds; themeName reads it when a grid item is tapped.
     */
    private ActivityInfoEntry info;

    /**
     * themeId goes under KEY_PARAM so that themeId() finds it. isShowBar decides whether the
     * header title shows the theme's name or stays hidden.
     */
    public static Fragment newInstance(long themeId, boolean isShowBar) {
        PaikeActInfoFragment fragment = new PaikeActInfoFragment();
        Bundle args = new Bundle();
        args.putLong(DefaultFragmentActivity.KEY_PARAM, themeId);
        args.putBoolean(KEY_SHOW_BAR, isShowBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated into header, which the base's onCreateView assigns, so super must run first or
        // header would still be null.
        View infoView = inflater.inflate(R.layout.paike_act_info_header, header, false);
        header.addView(infoView);
        TextView description = infoView.findViewById(R.id.paike_act_description);
        // The join button routes to publishing for this theme, which ExtensionMethods.routePublish
        // gates on login.
        infoView.findViewById(R.id.paike_act_join).setOnClickListener(v ->
                RouteCenter.procameraRouter().routePublish(requireActivity(), themeId()));
        // A missing argument counts as showing the bar.
        boolean showBar = requireArguments().getBoolean(KEY_SHOW_BAR, true);
        // Makes the header visible with the title hidden, since empty text hides it, until the
        // theme arrives.
        setHeaderTitle("");
        PaikeApi.getInstance().getTheme(themeId()).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ActivityInfoEntry>() {
                    @Override
                    protected void onSuccess(ActivityInfoEntry entry) {
                        info = entry;
                        // The response can land after the view is destroyed. info is stored either
                        // way, but the header and description are only touched while a view
                        // exists.
                        if (getView() != null) {
                            setHeaderTitle(showBar ? entry.getName() : "");
                            description.setText(entry.getDescription());
                        }
                    }
                });
        return root;
    }

    @Override
    protected long themeId() {
        return requireArguments().getLong(DefaultFragmentActivity.KEY_PARAM);
    }

    @Override
    protected String themeName() {
        return info == null ? "" : info.getName();
    }
}
