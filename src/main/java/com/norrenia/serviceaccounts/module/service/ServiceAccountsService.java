/*
 * Implements the module's service interface. The fragment getters build the module's own
 * fragments, the navigation methods start their screens, and the remaining methods return null or
 * do nothing.
 */
package com.norrenia.serviceaccounts.module.service;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.modulecommon.serviceaccounts.IServiceAccountsService;
import com.norrenia.serviceaccounts.ui.fragment.ColumnContentListFragment;
import com.norrenia.serviceaccounts.ui.fragment.ContentDetailFragment;
import com.norrenia.serviceaccounts.ui.fragment.ServiceAccountFocusFragment;
import com.norrenia.serviceaccounts.ui.fragment.ServiceMainFragment;
import com.norrenia.serviceaccounts.ui.fragment.TopicContentListFragment;
import com.norrenia.serviceaccounts.utils.ExtensionMethods;

/**
 * The service-account module's service. Members nothing in the program calls have the plainest
 * body (null / nothing).
 */
public class ServiceAccountsService implements IServiceAccountsService {

    /**
     * No setup work is done when the module is initialized.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public Fragment getServiceMainFragment() {
        return new ServiceMainFragment();
    }

    @Override
    public Fragment getServiceMainFragment(Boolean isShowTitleBar) {
        // isShowTitleBar is passed straight to the fragment; the no-argument overload uses the
        // fragment's default constructor.
        return new ServiceMainFragment(isShowTitleBar);
    }

    @Override
    public Fragment getMyPublishFragment(long userId) {
        return null;
    }

    @Override
    public Fragment getMyCommentReplyFragment() {
        return null;
    }

    @Override
    public Fragment getCollectsFragment() {
        return null;
    }

    @Override
    public Fragment getServiceAccountFocusFragment() {
        return new ServiceAccountFocusFragment();
    }

    @Override
    public Fragment getSearchFragment(String fragmentId, int tagId, long categoorsId) {
        return null;
    }

    @Override
    public Fragment getDaZhouWenzhengFragment() {
        return null;
    }

    @Override
    public Fragment getContentListFragment(long categoryId) {
        // The category id goes to the column content list fragment; navigationContentListActivity
        // opens the same list as its own screen.
        return ColumnContentListFragment.newInstance(categoryId);
    }

    @Override
    public void navigationContentListActivity(Context context, long categoryId) {
        ColumnContentListFragment.start(context, categoryId);
    }

    @Override
    public void navigationContentDetails(Context context, long contentId) {
        // Delegates to the detail fragment's own start helper.
        ContentDetailFragment.start(context, contentId);
    }

    @Override
    public void routeDaZhouWenzhengFragment(Context context, String title) {
    }

    @Override
    public void routeServiceMain(Context context) {
    }

    @Override
    public void routeTopicContentList(Context context, long topicId) {
        // The topic id goes into the arguments under "topicId", and that bundle is handed to
        // TopicContentListFragment inside the default fragment activity.
        Bundle bundle = new Bundle();
        bundle.putLong("topicId", topicId);
        DefaultFragmentActivity.start(context, TopicContentListFragment.class.getName(), bundle);
    }

    @Override
    public void routePublish(Context context, long categoryId) {
        // Publishing is routed through the module's extension helper with the category id.
        ExtensionMethods.routePublish(context, categoryId);
    }
}
