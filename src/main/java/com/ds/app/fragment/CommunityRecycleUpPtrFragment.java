/*
 * Lists a community column's posts with CommunityAdapterWithHeader in a vertical RecyclerView and
 * reloads through the base pull-to-refresh frame. Each adapter click carries a code and a post;
 * the code picks an HTTP request, the share popup or opening the post page. Every request goes
 * through the inner Listener. The list load fills the adapter and ends the refresh, and the
 * successful reply to an action starts a fresh load, so the list shows the server's new state.
 * load requests page 1 with 20 posts.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.lasa.app.adapter.CommunityAdapterWithHeader;
import com.norrenia.lasa.app.model.TopicalEntry;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.norrenia.thirdloginandshare.share.ShareContent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Posts of a community column from the server (GET {community}/columns/{id}/posts); pull to reload.
 * The praise, favourite and delete buttons send their request ({community}/posts/{id}/like,
 * /favorite, DELETE /posts/{id}) and reload; share opens the share sheet; the post, its praisers,
 * comment and replies open the post (CommunityPostFragment).
 */
public class CommunityRecycleUpPtrFragment extends BasePullRefreshFragment {

    /**
     * Codes the adapter passes with a click. MORE does nothing here, and any code not handled
     * below opens the post.
     */
    private static final int MORE = 1;
    private static final int PRAISE = 3;
    private static final int SHARE = 5;
    private static final int FAVOURITE = 6;
    private static final int DELETE = 7;
    /**
     * Created in getPullRefreshContentView and filled by Listener when a list reply arrives.
     */
    private CommunityAdapterWithHeader adapter;

    /**
     * The column id is stored under "community_id", which load reads to build the posts URL.
     */
    public static CommunityRecycleUpPtrFragment newInstance(long communityId, long currentUserId) {
        Bundle args = new Bundle();
        args.putLong("community_id", communityId);
        args.putLong("user_id", currentUserId);
        CommunityRecycleUpPtrFragment fragment = new CommunityRecycleUpPtrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static String communityUrl() {
        return AppApiManager.getInstance().getBaseServerUrl() + "/community";
    }

    @Override
    public View getPullRefreshContentView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommunityAdapterWithHeader(context);
        adapter.setItemCallback((code, data) -> {
            // The clicked item is cast to TopicalEntry, so the adapter must pass posts here.
            TopicalEntry post = (TopicalEntry) data.getItem();
            String url = communityUrl() + "/posts/" + post.getId();
            String token = AppUserManager.getInstance().getCurrentToken();
            // Each action request gets a non-list Listener, whose success only triggers a reload.
            if (code == PRAISE) {
                HttpUtil.doPost(url + "/like", new HttpParameters(), token, new Listener(false));
            } else if (code == SHARE) {
                ShareContent content = new ShareContent();
                content.title = post.getContent();
                content.setId(post.getId());
                // The popup is anchored to the RecyclerView; the post's content becomes the share
                // title and its id is attached.
                BlackNumSharePopupWindow window = new BlackNumSharePopupWindow(context, null, content, null);
                window.showShareLayout();
                window.show(recyclerView);
            } else if (code == FAVOURITE && post.isFavl()) {
                HttpUtil.doDelete(url + "/favorite", token, new Listener(false));
            } else if (code == FAVOURITE) {
                HttpUtil.doPost(url + "/favorite", new HttpParameters(), token, new Listener(false));
            } else if (code == DELETE) {
                HttpUtil.doDelete(url, token, new Listener(false));
            } else if (code != MORE) {
                DefaultFragmentActivity.start(context, CommunityPostFragment.class.getName(), post.getId());
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads once the view exists, because the list reply writes into the adapter and the
        // refresh frame.
        load();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        load();
    }

    /**
     * For example, community_id 7 requests {base}/community/columns/7/posts?page=1&size=20. The
     * reply has to be a bare JSON array of posts.
     */
    private void load() {
        HttpUtil.doGet(communityUrl() + "/columns/" + getArguments().getLong("community_id") + "/posts?page=1&size=20",
                AppUserManager.getInstance().getCurrentToken(), new Listener(true));
    }

    /** Shows the posts of a list reply; any other reply reloads the list. */
    private class Listener implements IHttpResponseListener {
        /**
         * true for the list load; false for actions, whose reply body is ignored.
         */
        private final boolean isList;

        Listener(boolean isList) {
            this.isList = isList;
        }

        @Override
        public void onComplete(Object tag, String response) {
            // An action's reply is not parsed; the reload shows its effect, for example a praise
            // count that has gone up by one.
            if (!isList) {
                load();
                return;
            }
            List<TopicalEntry> posts = new Gson().fromJson(response, new TypeToken<List<TopicalEntry>>() {
            }.getType());
            adapter.setData(posts);
            onRefreshComplete();
            // Shows the empty view only when the page has no posts.
            showEmptyView(posts.isEmpty());
        }

        @Override
        public void onError(Object tag, ApiException e) {
            // Runs for list and action failures alike; the posts already shown stay on screen.
            onRefreshComplete();
        }
    }
}
