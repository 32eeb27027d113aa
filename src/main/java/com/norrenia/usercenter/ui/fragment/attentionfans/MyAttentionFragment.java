/*
 * Shows a paged list of followed users fetched from the server and lets each row toggle following.
 * load fetches one page, replaces the list on page 1 (first load and pull to refresh) and appends
 * otherwise (load more). It stores the page number only after success. The unfollowed set holds
 * ids turned off since the last page-1 load: convert reads it to label rows, setFollow flips it
 * once the server confirms, and a page-1 load empties it.
 */
package com.norrenia.usercenter.ui.fragment.attentionfans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.model.BaseListModel;
import com.norrenia.core.utils.IntentUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.api.GeneralApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The users the signed-in user follows (pages of 20); each row can unfollow and follow again, a tap
 * on a row opens the user's home page.
 */
public class MyAttentionFragment extends Fragment {
    private static final int PAGE_SIZE = 20;

    /** The followed-users request (GeneralApi has none). */
    interface FollowApi {
        /**
         * Relative path; page and size arrive as query parameters from load's map.
         */
        @GET("public/users/current/follows")
        Observable<BaseListModel<Account.UserBean>> getFollows(@QueryMap Map<String, Object> params);
    }

    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private BaseQuickAdapter<Account.UserBean, BaseViewHolder> adapter;
    /**
     * Every listed user starts as followed, so an id absent from this set is shown as followed.
     */
    private final Set<Long> unfollowed = new HashSet<>();
    /**
     * The last page loaded successfully. Load more asks for page + 1, so a failed request leaves
     * it unchanged and the next attempt retries the same page.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.user_attention_fragment, container, false);
        refreshLayout = root.findViewById(R.id.user_attention_refresh);
        emptyView = root.findViewById(R.id.user_attention_empty);
        RecyclerView recyclerView = root.findViewById(R.id.user_attention_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<Account.UserBean, BaseViewHolder>(R.layout.user_attention_item) {
            @Override
            protected void convert(BaseViewHolder helper, Account.UserBean item) {
                helper.setText(R.id.user_attention_name, item.getNickname());
                helper.setText(R.id.user_attention_sign, item.getSignature());
                Util.LoadThumebImage(helper.getView(R.id.user_attention_avatar), item.getAvatar_url(), null);
                TextView follow = helper.getView(R.id.user_attention_follow);
                // Rows are rebound as they scroll, so the label comes from the set rather than the
                // view, and the button's listener is replaced on each bind.
                follow.setText(unfollowed.contains(item.getId()) ? "关注" : "已关注");
                follow.setOnClickListener(v -> setFollow(item, follow));
            }
        };
        adapter.setOnItemClickListener((a, view, position) ->
                IntentUtil.gotoPersonHomeAct(requireContext(), adapter.getItem(position).getId()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        // The first load also clears unfollowed.
        load(1);
        return root;
    }

    private void setFollow(Account.UserBean user, TextView button) {
        // follow is true when the user was unfollowed, so the request follows again; otherwise it
        // unfollows. For example, a row labelled 已关注 sends false.
        boolean follow = unfollowed.contains(user.getId());
        GeneralApi.getInstance().setIsFollow(String.valueOf(user.getId()), follow)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The set and label change only on server success; on error both stay as
                        // they were.
                        if (follow) {
                            unfollowed.remove(user.getId());
                        } else {
                            unfollowed.add(user.getId());
                        }
                        // The label is written straight to the button rather than through the
                        // adapter.
                        button.setText(follow ? "已关注" : "关注");
                    }
                });
    }

    /**
     * wanted is the page to fetch: 1 for the first load and refresh, page + 1 for load more.
     */
    private void load(int wanted) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", wanted);
        params.put("size", PAGE_SIZE);
        RxHttpUtils.createApi("", FollowApi.class).getFollows(params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseListModel<Account.UserBean>>() {
                    @Override
                    protected void onSuccess(BaseListModel<Account.UserBean> list) {
                        // Assigned here rather than before the request, so page advances only on
                        // success.
                        page = wanted;
                        if (wanted == 1) {
                            // A new first page comes from the server's follow list, so local
                            // unfollow marks are dropped.
                            unfollowed.clear();
                            // The adapter gets a copy of the data, and null data becomes an empty
                            // list so the empty view can show.
                            adapter.setNewData(list.getData() == null ? new ArrayList<>() : new ArrayList<>(list.getData()));
                        } else if (list.getData() != null) {
                            adapter.addData(list.getData());
                        }
                        // Checked after both branches, so an empty refresh shows the empty view
                        // and a filled list hides it.
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load more stays on while fewer rows are held than the total. With total
                        // 45, pages 1 and 2 give 40 rows and it stays on; page 3 adds 5, 45 < 45
                        // is false, and it turns off.
                        refreshLayout.setEnableLoadMore(adapter.getData().size() < list.getTotal());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // CommonObserver's own error handling still runs, and then both indicators
                        // are stopped so the layout does not stay spinning.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
