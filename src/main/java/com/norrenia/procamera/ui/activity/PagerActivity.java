/*
 * Shows a vertically swiped pager of content items, starting from the list, theme and click
 * position handed over in the launch Intent. onCreate reads the extras first, then builds the
 * adapter from the passed list and keeps a parallel totalData copy. Load-more is turned on from
 * the last page and asks the presenter for the next page of 20; a non-empty reply is added to
 * totalData and handed to the adapter's update. On each page change the selected page's video
 * fragment starts playing and its neighbours pause.
 */
package com.norrenia.procamera.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.base.mvp.activity.BaseMvpActivity;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.R;
import com.norrenia.procamera.entity.ActivityInfoEntry;
import com.norrenia.procamera.entity.PaikeActInfoBean;
import com.norrenia.procamera.entity.PaikeListDataBean;
import com.norrenia.procamera.ui.adapter.ActivityPagerAdapter;
import com.norrenia.procamera.ui.contract.PaikeActivityInfoContract;
import com.norrenia.procamera.ui.fragment.FullVideoFragment;
import com.norrenia.procamera.ui.presenter.PaikeActivityInfoPresenter;
import com.norrenia.core.exception.ApiException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PagerActivity extends BaseMvpActivity<PaikeActivityInfoPresenter> implements PaikeActivityInfoContract.View {
    /**
     * Intent extra keys shared with ProcameraService.routeContentList, which fills every one
     * except ACTIVITY_USER_CONTENT.
     */
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String ACTIVITY_THEME_ID = "activity_theme_id";
    public static final String ACTIVITY_THEME_NAME = "activity_theme_name";
    public static final String ACTIVITY_CLICK_POSITITON = "activity_click_posititon";
    public static final String ACTIVITY_LIST = "activity_list";
    public static final String ACTIVITY_USER_CONTENT = "is_user_content";
    private static final String TAG = "PagerActivity";

    private VerticalViewPager viewPager;
    private ActivityPagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;

    private boolean isUserContent = false;
    /**
     * type, themeId and position hold -1 when their extra is missing; type is sent as the sort
     * parameter on every load-more request.
     */
    private int type;

    private long themeId;

    private String themeName;

    private int position;
    /**
     * Runs parallel to the pager's pages: onPageSelected looks up the selected item by the same
     * index, so anything added to the adapter must be added here too.
     */
    ArrayList<ContentModel> totalData = new ArrayList<ContentModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.applyKitKatTranslucency(this, 0);
        // handleIntent has to run before initData, which passes isUserContent to the adapter and
        // relies on themeId, type and position.
        handleIntent();
        initData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pager;
    }

    @Override
    protected PaikeActivityInfoPresenter getPresenter() {
        return new PaikeActivityInfoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void initData() {
        refreshLayout = findViewById(R.id.refresh_ptr_frame);
        viewPager = findViewById(R.id.vertical_pager);
        ArrayList<ContentModel> list = (ArrayList<ContentModel>) getIntent().getSerializableExtra(ACTIVITY_LIST);
        pagerAdapter = new ActivityPagerAdapter(getSupportFragmentManager(), list, isUserContent);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MyViewPagerSelecter(pagerAdapter));
        // Both pull gestures start disabled; onPageSelected enables load-more only on the last
        // page.
        setUpRefreshLayout();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Map<String, Object> paramMap = new HashMap<>();
                // Next page to request at 20 items per page: 20 loaded items give 19 / 20 + 2 = 2,
                // 40 give 39 / 20 + 2 = 3, and a partial last page such as 25 items also gives 24
                // / 20 + 2 = 3.
                int curPage = (pagerAdapter.getCount() - 1) / 20 + 2;
                paramMap.put("sort", type);
                paramMap.put("page", curPage);
                paramMap.put("size", 20);
                presenter.getActivtiyPaikeListData(themeId, paramMap);
            }
        });
        totalData.addAll((ArrayList<ContentModel>) getIntent().getSerializableExtra(ACTIVITY_LIST));
        // Set after the listener, the refresh layout and totalData, so opening at the last item
        // offers its next page. If no click position was passed, position is -1.
        viewPager.setCurrentItem(position);
    }


    private void setUpRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void handleIntent() {
        if (getIntent() != null) {
            // Each extra falls back to false or -1 when absent, and themeName to null.
            isUserContent = getIntent().getBooleanExtra(ACTIVITY_USER_CONTENT, false);
            type = getIntent().getIntExtra(ACTIVITY_TYPE, -1);
            themeId = getIntent().getLongExtra(ACTIVITY_THEME_ID, -1);
            position = getIntent().getIntExtra(ACTIVITY_CLICK_POSITITON, -1);
            themeName = getIntent().getStringExtra(ACTIVITY_THEME_NAME);
        }
    }

    @Override
    public void getActivityInfo(ActivityInfoEntry infoEntry) {
        //activity 信息
    }

    @Override
    public void getActivtiyPaikeListData(PaikeListDataBean paikeListDataBean) {
        // Load-more is finished and switched off first, so it comes back only when onPageSelected
        // fires on the last page again.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        ArrayList<ContentModel> contentModels = (ArrayList<ContentModel>) paikeListDataBean.getData();
        // Only an empty page counts as the end.
        if (null == contentModels || contentModels.isEmpty()) {
            ToastUtils.toastMsgFunction(this, "已经到底了哦...");
            return;
        }
        // totalData gets the page before the adapter does, keeping the two lists at the same
        // length for onPageSelected.
        totalData.addAll(contentModels);
        pagerAdapter.update(contentModels);
    }

    @Override
    public void getActivtiyStaticInfo(PaikeActInfoBean bean) {
    }

    @Override
    public void onError(ApiException ex) {
        // Only the loading indicator stops; load-more stays enabled and the page count is
        // unchanged, so another pull requests the same page again.
        refreshLayout.finishLoadMore();

    }


    /**
     * Keeps the adapter it was built with so getIndexFragment can read that adapter's fragments;
     * it uses the outer activity's viewPager, pagerAdapter, totalData and refreshLayout directly.
     */
    public class MyViewPagerSelecter implements ViewPager.OnPageChangeListener {
        private FragmentStatePagerAdapter fragmentStatePagerAdapter;

        public MyViewPagerSelecter(FragmentStatePagerAdapter fragmentStatePagerAdapter) {
            this.fragmentStatePagerAdapter = fragmentStatePagerAdapter;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Here position is the newly selected page, shadowing the activity's field of the same
            // name.
            Log.d("TAG", "onPageSelected: " + position + "       " + totalData.get(position).getId() + "   " + totalData.get(position).getTitle());
            if (viewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                // On the last page load-more turns on for every themeId except -2001, which keeps
                // it off.
                if (themeId == -2001) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
            handlePosition(position);
        }

        /**
         * Starts the selected page's video and pauses the pages directly above and below it, e.g.
         * selecting page 3 plays 3 and pauses 2 and 4. Pages further away are not touched, and
         * missing or non-video fragments are skipped.
         */
        private void handlePosition(int position) {
            Fragment currentFragment = getIndexFragment(fragmentStatePagerAdapter, position);
            Fragment lastFragment = getIndexFragment(fragmentStatePagerAdapter, position - 1);
            Fragment nextFragment = getIndexFragment(fragmentStatePagerAdapter, position + 1);
            if (null != currentFragment) {
                if (currentFragment instanceof FullVideoFragment) {
                    ((FullVideoFragment) currentFragment).startPlay();
                    ((FullVideoFragment) currentFragment).setToastMessage(true);
                }
            }
            if (null != lastFragment) {
                if (lastFragment instanceof FullVideoFragment) {
                    ((FullVideoFragment) lastFragment).pause();
                    ((FullVideoFragment) lastFragment).setToastMessage(false);
                }
            }

            if (null != nextFragment) {
                if (nextFragment instanceof FullVideoFragment) {
                    ((FullVideoFragment) nextFragment).pause();
                    ((FullVideoFragment) nextFragment).setToastMessage(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // Reads the adapter's private fragment list to reach the fragment at a given page
        public Fragment getIndexFragment(FragmentStatePagerAdapter pagerAdapter, int index) {
            try {
                Field field = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
                field.setAccessible(true);
                ArrayList<Fragment> list = (ArrayList<Fragment>) field.get(pagerAdapter);

                // Out-of-range indexes, such as -1 for the first page's previous neighbour or one
                // past the end, return null, as does a missing or inaccessible field.
                if (list.size() > 0 && index > -1 && index < list.size()) {
                    return list.get(index);
                }
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }

            return null;
        }

    }


}
