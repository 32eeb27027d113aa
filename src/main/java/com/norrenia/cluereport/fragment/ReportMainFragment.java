/*
 * Hosts three child pages in a ViewPager, kept in step with a RadioGroup, and a floating button
 * whose image and action depend on the current page. A swipe checks the matching radio button, and
 * a check moves the pager through the chose* methods; each method returns early when the pager is
 * already on its page, which ends the loop between the two listeners. Page order in the fragments
 * list (news, appeal, rank) fixes the indices that onPageSelected, the chose* methods and onClick
 * all use. The button's action requires a logged-in user, and onHiddenChanged passes this
 * fragment's visibility on to the current child.
 */
package com.norrenia.cluereport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.cluereport.R;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportMainFragment extends Fragment implements View.OnClickListener {
    private RadioGroup cue_p_rg_main;
    private RadioButton cue_p_rb_main_news;
    private RadioButton cue_p_rb_main_people;
    private RadioButton cue_p_vp_main_ranking;
    private ViewPager cue_p_vp_main;
    private ImageView cue_iv_have_cue;
    /**
     * Page index equals list position: 0 news, 1 appeal, 2 rank. The index checks in this class
     * rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ReportRankFragment reportRankFragment;
    private ReportAppealFragment reportAppealFragment;
    private ReportClueNewsFragment reportClueNewsFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_politics_fragment, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is filled only in onViewCreated, so a non-empty list means the pager is bound.
        // Only the current child gets !hidden; ReportRankFragment uses the hint to start or stop
        // its notice flipper.
        if (fragments.size()>0){
            fragments.get(cue_p_vp_main.getCurrentItem()).setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be rebuilt while this instance lives on, so the list is cleared to keep it
        // from growing, and the child instances are reused.
        fragments.clear();
        if (reportClueNewsFragment==null){
            reportClueNewsFragment = new ReportClueNewsFragment();
        }
        fragments.add(reportClueNewsFragment);
        if (reportAppealFragment == null) reportAppealFragment = new ReportAppealFragment();
        fragments.add(reportAppealFragment);
        if (reportRankFragment == null) reportRankFragment = new ReportRankFragment();
        fragments.add(reportRankFragment);

        cue_p_rg_main = view.findViewById(R.id.cue_p_rg_main);
        cue_p_rb_main_news = view.findViewById(R.id.cue_p_rb_main_news);
        cue_p_rb_main_people = view.findViewById(R.id.cue_p_rb_main_people);
        cue_p_vp_main_ranking = view.findViewById(R.id.cue_p_vp_main_ranking);
        cue_p_vp_main = view.findViewById(R.id.cue_p_vp_main);
        cue_iv_have_cue = view.findViewById(R.id.cue_iv_have_cue);
        cue_iv_have_cue.setOnClickListener(this);

        // A limit equal to the page count (3) keeps every page's view alive, so switching tabs
        // does not recreate the children or reload their data.
        cue_p_vp_main.setOffscreenPageLimit(fragments.size());

        cue_p_vp_main.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the retained instances, so the adapter and the fields refer to the same
                // fragments.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        cue_p_vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the pager's position into the radio group. Checking a button fires
                // onCheckedChanged, and the chose* method then finds the pager already on that
                // page and returns.
                if (position == 0) {
                    cue_p_rb_main_news.setChecked(true);
                } else if (position == 1) {
                    cue_p_rb_main_people.setChecked(true);
                } else if (position == 2) {
                    cue_p_vp_main_ranking.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        cue_p_rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Moves a radio choice into the pager, the reverse of onPageSelected; the same
                // page-index mapping must hold in both places.
                if (checkedId == R.id.cue_p_rb_main_news) {
                    choseMainNews();
                } else if (checkedId == R.id.cue_p_rb_main_people) {
                    choseMainPeople();
                } else if (checkedId == R.id.cue_p_vp_main_ranking) {
                    choseMainRanking();
                }
            }
        });
        // Fires the listener once at start, so choseMainNews sets the button image for page 0
        // before any user input.
        cue_p_rg_main.check(R.id.cue_p_rb_main_news);
    }

    private void choseMainNews() {
        // The button image tells which action onClick will take: a clue report on page 0, an
        // appeal on page 1.
        cue_iv_have_cue.setVisibility(View.VISIBLE);
        cue_iv_have_cue.setImageResource(R.mipmap.cue_btn_have_cue);
        if (cue_p_vp_main.getCurrentItem() == 0) {
            return;
        }
        // false switches pages without the smooth-scroll animation.
        cue_p_vp_main.setCurrentItem(0, false);
    }

    private void choseMainPeople() {
        cue_iv_have_cue.setVisibility(View.VISIBLE);
        cue_iv_have_cue.setImageResource(R.mipmap.cue_img_report);
        if (cue_p_vp_main.getCurrentItem() == 1) {
            return;
        }
        cue_p_vp_main.setCurrentItem(1, false);
    }

    private void choseMainRanking() {
        cue_p_vp_main.setCurrentItem(2, false);
        // Hiding the button on the rank page means onClick only ever runs with page 0 or 1
        // current.
        cue_iv_have_cue.setVisibility(View.GONE);
        if (cue_p_vp_main.getCurrentItem() == 2) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cue_iv_have_cue) {
            // Stops with the toast "请先登录" (log in first) when no user is logged in.
            if (!AppUserManager.getInstance().isLogin()) {
                ToastUtils.toastMsgFunction(getContext(), "请先登录");
                return;
            }
            if (cue_p_vp_main.getCurrentItem() == 0) {
                // Page 0 opens ReportClueUpMyCueFragment; page 1 opens ReportWebFragment on the
                // appeal form, built as the mobile web base URL plus "/clue/appeals/post" and
                // passed under REPORT_WEB_URL.
                DefaultFragmentActivity.start(getContext(), ReportClueUpMyCueFragment.class.getName(), 0L);
            } else if (cue_p_vp_main.getCurrentItem() == 1){
                Bundle bundle = new Bundle();
                bundle.putString(ReportWebFragment.REPORT_WEB_URL,AppApiManager.getInstance().getMobileWebUrl()+"/clue/appeals/post");
                DefaultFragmentActivity.start(getContext(), ReportWebFragment.class.getName(), bundle);
            }
        }
    }
    /**
     * Marked for exposure to a WebView's JavaScript; it finishes the host activity only while the
     * fragment is attached.
     */
    @JavascriptInterface
    public void back(){
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
