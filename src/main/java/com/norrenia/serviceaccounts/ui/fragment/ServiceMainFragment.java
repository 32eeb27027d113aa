/*
 * Hosts three tabbed child pages (hot, follow, account) in a ViewPager tied to a sliding tab
 * strip, and changes the search buttons and tab spacing for some build flavors. initView builds
 * the tab list once, and the adapter serves the prebuilt fragment and title for each position.
 * Whether the status view shows is decided when the view is set up, from the fragment arguments
 * when they exist. Each time the fragment resumes it asks the presenter to load all columns.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.widget.procamera.PagerSlidingTabStrip;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.R2;
import com.norrenia.serviceaccounts.contact.MainPageContact;
import com.norrenia.serviceaccounts.dagger2.component.DaggerUIComponent;
import com.norrenia.serviceaccounts.dagger2.module.UIModule;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.presenter.ServiceMainPresenter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class ServiceMainFragment extends BaseFragment<ServiceMainPresenter> implements MainPageContact.IServiceMainPage {
    public static final String TAG = "ServiceMainFragment";

    @BindView(R2.id.fragment_tab_layout)
    PagerSlidingTabStrip fragmentTabLayout;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R2.id.button_search1)
    QMUIRoundButton buttonSearch1;
    @BindView(R2.id.button_search2)
    QMUIRoundButton buttonSearch2;

    /**
     * Defaults to true. The no-arg constructor leaves it at true, and initView falls back to true
     * when the argument is absent.
     */
    private boolean showStatusView = true;

    /**
     * The framework calls the public no-arg constructor when it recreates a fragment. The flag
     * then comes only from the saved arguments.
     */
    public ServiceMainFragment() {

    }

    /**
     * The Boolean must not be null, because unboxing it into the primitive field and into
     * putBoolean would throw a NullPointerException.
     */
    public ServiceMainFragment(Boolean showStatusView) {
        this.showStatusView = showStatusView;
        // Kept in the arguments too, so a fragment the system recreates keeps it.
        Bundle args = new Bundle();
        args.putBoolean("showStatusView", showStatusView);
        setArguments(args);
    }

    @Override
    protected void inject() {
        // Builds a Dagger component with a new UIModule and injects this fragment's annotated
        // fields into it.
        DaggerUIComponent.builder().uIModule(new UIModule()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_account_main_layout;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView(View currentView) {
        // The order of adds sets the page order: index 0 is hot, 1 is follow and 2 is account. The
        // adapter indexes this list directly by pager position.
        List<MainTabViewPageAdapter.Tab> tabList = new ArrayList<>();

        MainTabViewPageAdapter.Tab tabHot = new MainTabViewPageAdapter.Tab(getString(R.string.title_main_tab_hot), new HotMessageFragment(),  null);
        MainTabViewPageAdapter.Tab tabFocus = new MainTabViewPageAdapter.Tab(getString(R.string.label_follow), new ServiceAccountFocusFragment(), null);
        MainTabViewPageAdapter.Tab tabAccount = new MainTabViewPageAdapter.Tab(getString(R.string.title_main_tab_account), new ServiceAccountFragment(), null);

        tabList.add(tabHot);
        tabList.add(tabFocus);
        tabList.add(tabAccount);
        // The child fragment manager nests the tab pages inside this fragment's lifecycle.
        MainTabViewPageAdapter viewPageAdapter = new MainTabViewPageAdapter(getChildFragmentManager(), tabList);
        mViewPager.setAdapter(viewPageAdapter);

        fragmentTabLayout.setViewPager(mViewPager);

        // One flavor hides the first search button and shows the second. The four flavors in the
        // else branch hide the first button and stretch the tabs to fill the strip. All other
        // builds keep the layout's own visibility.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.JIAJIANG) {
            buttonSearch1.setVisibility(View.GONE);
            buttonSearch2.setVisibility(View.VISIBLE);
        } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU
                || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUXIAN
                || AppBuildManager.getInstance().getBuildApk() == BuildApk.YINGSHAN
                || AppBuildManager.getInstance().getBuildApk() == BuildApk.LINYI ) {
            buttonSearch1.setVisibility(View.GONE);
            fragmentTabLayout.setShouldExpand(true);
        }

        // Both buttons open the same search screen with -1 as the second argument.
        buttonSearch1.setOnClickListener(v -> RouteCenter.searchRouter().goSearchActivity(getContext(), -1));
        buttonSearch2.setOnClickListener(v -> RouteCenter.searchRouter().goSearchActivity(getContext(), -1));

        // The arguments override the field, so a fragment recreated through the no-arg constructor
        // still gets the flag it was first given. Without arguments the field's current value is
        // used.
        if (getArguments() != null) showStatusView = getArguments().getBoolean("showStatusView", true);
        currentView.findViewById(R.id.status_view).setVisibility(showStatusView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the column request repeats each time the
        // fragment comes back to the foreground.
        mPresenter.requestAllColumn();
    }

    @Override
    public void onSuccess(List<ColumnResponse> columnResponses) {

    }

    /**
     * Keeps a private copy of the tab list. getItem returns the same prebuilt fragment instances
     * rather than creating new ones.
     */
    private static class MainTabViewPageAdapter extends FragmentStatePagerAdapter {
        private final List<Tab> mTabs = new ArrayList<>();

        public MainTabViewPageAdapter(FragmentManager fm, List<Tab> tabs) {
            super(fm);
            setFragments(tabs);
        }

        /**
         * Replaces the whole list. A null or empty input leaves zero pages. notifyDataSetChanged
         * tells the pager that the count and contents may have changed.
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
            // There is no bounds check, so position must be in 0..getCount()-1, which is the range
            // the pager supplies.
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

        private static class Tab {
            private final String mTitle;
            private final BaseFragment mFragment;
            private Bundle mBundle;

            /**
             * Only non-null args are set on the fragment. All three tabs here pass null, so their
             * fragments keep any arguments they already had.
             */
            public Tab(String title, BaseFragment fragment, Bundle args) {
                this.mTitle = title;
                this.mFragment = fragment;
                if (args != null) {
                    fragment.setArguments(args);
                }
            }
        }
    }
}
