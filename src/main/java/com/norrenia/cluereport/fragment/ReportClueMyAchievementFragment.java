/*
 * Shows the user's achievement page: a header with grade name, clue count and quoted count, above
 * three swipeable tabs. onViewCreated binds the views and builds the pager first, then getMyInfo
 * sends one request whose response fills the header texts. The ViewPager adapter owns three child
 * fragments: ReportClueNewsHotFragment in CUE_MY_CUE mode, ReportClueNewsHotFragment in
 * APPEAL_MY_APPEAL mode, and ReportClueMyAchievementSonFragment. The TabLayout takes its labels
 * from that adapter.
 */
package com.norrenia.cluereport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportCueUserInfoBean;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ReportClueMyAchievementFragment extends Fragment implements View.OnClickListener {
    private TextView cue_tv_my_achiv_title;
    private TextView cue_tv_my_achiv_use_num;
    private TextView cue_tv_my_achiv_num;
    private CueNewsHttpHelper cueNewsHttpHelper;
    private TabLayout cue_tab_my_achiv;
    private ViewPager cue_viewpager_my_achiv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_my_achievement_fragment, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        initView(view);
        setData();

    }

    private void setData() {
        getMyInfo();
    }

    private void initView(View view) {
        view.findViewById(R.id.cue_iv_my_achiv_back).setOnClickListener(this);
        cue_tv_my_achiv_title = view.findViewById(R.id.cue_tv_my_achiv_title);
        cue_tv_my_achiv_num = view.findViewById(R.id.cue_tv_my_achiv_num);
        cue_tv_my_achiv_use_num = view.findViewById(R.id.cue_tv_my_achiv_use_num);
        cue_tab_my_achiv = view.findViewById(R.id.cue_tab_my_achiv);
        cue_viewpager_my_achiv = view.findViewById(R.id.cue_viewpager_my_achiv);
        // The pager is built here, before any response arrives, so the tabs appear even if the
        // header request fails.
        setViewPager();
    }

    private void setViewPager() {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order fixes tab order and must line up with fragmentTitles below, which are matched
        // by position.
        fragments.add(ReportClueNewsHotFragment.newInstance(ReportClueNewsHotFragment.CUE_MY_CUE));
        fragments.add(ReportClueNewsHotFragment.newInstance(ReportClueNewsHotFragment.APPEAL_MY_APPEAL));
        fragments.add(new ReportClueMyAchievementSonFragment());

        final ArrayList<String> fragmentTitles = new ArrayList<>();
        fragmentTitles.add("我的热门");
        fragmentTitles.add("我的问政");
        fragmentTitles.add("我的成就");
        // FragmentPagerAdapter keeps every page fragment in this fragment's child manager and only
        // detaches their views. After recreation it reattaches the existing fragments by tag
        // instead of calling getItem again.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // The modulo keeps the index inside the title list; with three pages and three
                // titles, position 2 maps to title 2.
                return fragmentTitles.get(position % fragmentTitles.size());
            }
        };
        cue_viewpager_my_achiv.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager creates one tab per page, names it from getPageTitle and keeps tab
        // selection in step with swipes.
        cue_tab_my_achiv.setupWithViewPager(cue_viewpager_my_achiv);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cue_iv_my_achiv_back) {
            getActivity().finish();
        }
    }


    private void getMyInfo() {
        cueNewsHttpHelper.getMineInfo(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String data) {
                // Parsed with a fresh Gson; a null result, such as from an empty body, leaves the
                // header texts as inflated.
                ReportCueUserInfoBean infoBean = new Gson().fromJson(data, ReportCueUserInfoBean.class);
                if (infoBean != null) {
                    cue_tv_my_achiv_title.setText(infoBean.getUserGradeName());
                    // Counts are converted to strings because setText with a raw int would be read
                    // as a string resource id.
                    cue_tv_my_achiv_num.setText(String.valueOf(infoBean.getClueTotal()));
                    cue_tv_my_achiv_use_num.setText(String.valueOf(infoBean.getQuotedTotal()));

                }
            }

            // A failed request is ignored, so the header keeps its inflated texts.
            @Override
            public void onError(Object tag, ApiException e) {

            }
        });
    }
}
