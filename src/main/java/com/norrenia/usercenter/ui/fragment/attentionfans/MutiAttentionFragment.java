/*
 * Shows two swipeable tabs in a ViewPager linked to a PagerSlidingTabStrip: the user's own focus
 * list, and a service-account focus fragment obtained from RouteCenter. initView builds the tab
 * list and hands it to a private FragmentStatePagerAdapter on the child fragment manager. It then
 * binds the strip to the pager. No presenter is created, since getPresenter returns null.
 */
package com.norrenia.usercenter.ui.fragment.attentionfans;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.widget.procamera.PagerSlidingTabStrip;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class MutiAttentionFragment extends BaseMvpFragment<MutiAttentionContract.Presenter> implements MutiAttentionContract.View {

    public static final String TAG = "MutiAttentionFragment";

    /**
     * ButterKnife fills this field from the view with this numeric id, which has to be present in
     * the layout returned by getLayoutId.
     */
    @BindView(4555)
    ViewPager mViewPager;

    @BindView(4556)
    PagerSlidingTabStrip fragmentTabLayout;


    /**
     * The adapter keeps its own copy of the tab list. getItem hands back the fragment instance
     * already stored in each Tab rather than building a new one per position.
     */
    private static class MainTabViewPageAdapter extends FragmentStatePagerAdapter {
        private final List<Tab> mTabs = new ArrayList<>();

        public MainTabViewPageAdapter(FragmentManager fm, List<Tab> tabs) {
            super(fm);
            setFragments(tabs);
        }

        /**
         * The current tabs are replaced entirely. A null or empty list leaves zero pages.
         * notifyDataSetChanged runs on every call, including the one from the constructor.
         */
        public void setFragments(List<Tab> tabs) {
            mTabs.clear();
            if (tabs != null && !tabs.isEmpty()) {
                mTabs.addAll(tabs);
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mTabs.get(position).mFragment;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).mTitle;
        }

        /**
         * A tab pairs a page title with its fragment. A non-null bundle becomes the fragment's
         * arguments right in the constructor, and both tabs built here pass null.
         */
        private static class Tab {
            private final String mTitle;
            private final Fragment mFragment;
            private Bundle mBundle;

            public Tab(String title, Fragment fragment, Bundle bundle) {
                this.mTitle = title;
                this.mFragment = fragment;
                if (bundle != null) {
                    mFragment.setArguments(bundle);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.muti_attention_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        List<MainTabViewPageAdapter.Tab> tabList = new ArrayList<>();
        MainTabViewPageAdapter.Tab myFocus = new MainTabViewPageAdapter.Tab(getString(R.string.user_focus), new MyAttentionFragment(), null);

        // The fragment comes from the service-account router. Its position follows insertion
        // order: index 0 is the user's own focus list and index 1 is this service-account tab,
        // which fixes both page order and titles.
        Fragment serviceFragment = RouteCenter.serviceAccountRouter().getServiceAccountFocusFragment();
        MainTabViewPageAdapter.Tab serviceFocus = new MainTabViewPageAdapter.Tab(getString(R.string.user_service_accout), serviceFragment, null);
        tabList.add(myFocus);
        tabList.add(serviceFocus);

        // The child fragment manager nests the page fragments under this fragment rather than
        // under the hosting activity.
        MainTabViewPageAdapter mainAdapter = new MainTabViewPageAdapter(getChildFragmentManager(), tabList);
        mViewPager.setAdapter(mainAdapter);
        // The pager already has its adapter at this point, so the strip can take the two pages and
        // their titles from it.
        fragmentTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected MutiAttentionContract.Presenter getPresenter() {
        return null;
    }


}
