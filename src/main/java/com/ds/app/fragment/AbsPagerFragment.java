/*
 * Hosts a tab strip over a view pager of child fragments, and subclasses supply the pages.
 * onCreateView inflates the layout, and onViewCreated binds the views, sizes the header from
 * headerHeight, applies any colors or background stored before the views existed, and then calls
 * initData. A subclass fills the parallel fragments and titles lists and calls initView, which
 * installs the adapter and links the tabs only when both lists are the same size. While pages
 * scroll, close notifications are posted on RxBus for the radio and tv columns, using columnList
 * indexed by page position.
 */
package com.ds.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.common.Util.MessageData;
import com.norrenia.core.utils.Util;
import com.norrenia.core.rx.RxBus;
import com.ds.app.R;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.ds.fragmentbackhandler.BackHandlerHelper;
import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPagerFragment extends Fragment implements FragmentBackHandler {

    /**
     * fragments and titles are parallel lists: the title at index i labels the fragment at index
     * i, and initView installs nothing when their sizes differ.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    protected ArrayList<String> titles = new ArrayList<>();

    private LinearLayout linearContainer;
    protected LinearLayout headerContainer;
    protected TabLayout tabText;
    protected ViewPager pagerFragment;
    protected View stutasBar;
    protected ImageView imageBack;
    protected RelativeLayout relativeHeader;

    /**
     * 头部的高度 默认：40dp
     */
    protected int headerHeight = 40;
    /**
     * Read by page position in onPageScrolled, so entry i is expected to describe the page at
     * index i.
     */
    public List<ColumnCmsEntry> columnList = new ArrayList<>();

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public TabLayout getTab() {
        return tabText;
    }

    /**
     * Before onViewCreated has bound the tab layout, the colors are only stored. onViewCreated
     * applies them later only when both are non-zero.
     */
    public void setTabTextColors(int normalColor, int selectedColor) {
        if (tabText != null) {
            tabText.setTabTextColors(normalColor, selectedColor);
        } else {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

    }

    /**
     * Zero means "not set", because these are checked against 0 before they are applied.
     */
    private int normalColor, selectedColor;

    /**
     * Works like setTabTextColors: the drawable is kept until onViewCreated can apply it to the
     * bound header.
     */
    public void setHeaderBackground(Drawable drawable) {
        if (headerContainer != null) {
            headerContainer.setBackground(drawable);
        } else {
            headerDrawable = drawable;
        }
    }

    private Drawable headerDrawable;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the visibility to the child on the current page only. This needs pagerFragment to
        // be bound, because the guard checks only that the list is non-empty.
        if (fragments.size() > 0) {
            fragments.get(pagerFragment.getCurrentItem()).setUserVisibleHint(!hidden);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Gives the back press to BackHandlerHelper, and the returned flag tells whether this
        // fragment or a child consumed it.
        return BackHandlerHelper.handleBackPress(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_column_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearContainer = view.findViewById(R.id.linear_container);
        headerContainer = view.findViewById(R.id.header_container);
        tabText = view.findViewById(R.id.tab_frag);
        pagerFragment = view.findViewById(R.id.pager_frag);
        imageBack = view.findViewById(R.id.image_back);
        relativeHeader = view.findViewById(R.id.relative_header);
        stutasBar = view.findViewById(R.id.view_status);
        // headerHeight is in dp and is converted here once. A subclass must change it before this
        // line runs, as ColumnsPagerFragment does in onCreate.
        relativeHeader.getLayoutParams().height = Util.dp2px(getActivity(), headerHeight);
        if (normalColor != 0 && selectedColor != 0) {
            tabText.setTabTextColors(normalColor, selectedColor);
        }
        if (headerDrawable != null) {
            headerContainer.setBackground(headerDrawable);

        }
        // Runs last, so that subclasses find every view bound and any stored styling already
        // applied.
        initData();
    }

    /**
     * Call only after onViewCreated, because every view used here is bound there. The back arrow,
     * when shown, finishes the whole host activity.
     */
    protected void initView() {
        linearContainer.setVisibility(View.VISIBLE);
        if (isShowBack()) {
            imageBack.setVisibility(View.VISIBLE);
            imageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        try {
            if (fragments != null && titles != null) {
                // On a size mismatch, or on an exception, the method returns with no adapter and
                // the pager stays empty.
                if (fragments.size() == titles.size()) {
                    // The adapter keeps these list references. Assigning new lists to the fields
                    // later does not change the pages it serves.
                    pagerFragment.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
                    pagerFragment.setCurrentItem(0);
                    pagerFragment.addOnPageChangeListener(new MyPagerChangeListener());
                    // Builds one tab per adapter page, labelled with getPageTitle.
                    tabText.setupWithViewPager(pagerFragment);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initData();

    protected abstract boolean isShowBack();


    /**
     * State adapter on the child fragment manager. Pages come straight from the lists it was
     * given.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        /**
         * Leaves both lists null, so getCount returns 0 and no page is ever requested.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position) {
            if (fragments != null) {
                return fragments.get(position);
            }
            return null;
        }


        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * Falls back to the superclass title only when no titles list was supplied.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            // Return a CharSequence for the position
            if (titles != null) {
                return titles.get(position);
            }
            return super.getPageTitle(position);
        }

    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Called many times during a drag, with position being the leftmost visible page. With
         * keys [radio, news], position 1 posts both close messages, while position 0 posts only
         * the tv one.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 离开收音机/电视栏目时发送关闭通知
            if (columnList != null && !columnList.isEmpty()) {
                if (!TextUtils.equals("radio", columnList.get(position).getKey())) {
                    // The radio message carries false as its payload, while the tv message below
                    // carries null.
                    RxBus.getInstance().post(new MessageData<>("com.norrenia.dz.app.util.MessageIntents_RX_ITME_RADIO_ITEM_CLOSED", false));
                }
                if (!TextUtils.equals("tv", columnList.get(position).getKey())) {
                    RxBus.getInstance().post(new MessageData<>("com.norrenia.dz.app.util.MessageIntents_RX_ITME_TV_ITEM_CLOSED", null));
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }
    }

}
