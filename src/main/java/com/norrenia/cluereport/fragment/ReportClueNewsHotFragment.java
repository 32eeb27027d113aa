/*
 * Shows one of three lists in a pull-to-refresh RecyclerView: hot clues, the user's own
 * submissions, or the user's own appeals. The choice comes from the type integer that newInstance
 * stores in the arguments. onViewCreated reads that type, initView sets up the header, load-more
 * and the matching adapter, and getCueList sends the request for that type. Refresh resets
 * newCuePage to 1 and fetches again, while load-more fetches again with the current page. Each
 * response closes the refresh header or footer, parses the JSON with Gson, replaces the adapter
 * data on page 1 or appends it otherwise, and moves to the next page only after a non-empty batch.
 */
package com.norrenia.cluereport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.adapter.ReportAppealNewAdapter;
import com.norrenia.cluereport.adapter.ReportCueNewsNewAdapter;
import com.norrenia.cluereport.model.ReportAppealsDetailBean;
import com.norrenia.cluereport.model.ReportCueBaseModel;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.model.ReportCueListBean;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.base.fragment.BaseFragment;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于热度线索、我的投稿以及我的诉求
 */
public class ReportClueNewsHotFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the list type and onViewCreated reads it back.
     */
    private static String CUE_TYPE = "CUE_TYPE";
    /**
     * The three type values below decide the header, the adapter, the request and whether
     * load-more is enabled.
     */
    public static int CUE_MY_CUE = 11; //我的投稿
    public static int CUE_ALL_CUE = 12; //全部线索（这个用于热度线索）
    public static int APPEAL_MY_APPEAL = 13; //我的诉求
    /**
     * Top bar with title and back button, visible only for the hot clue list.
     */
    LinearLayout linearHeader;
    /**
     * Used when the arguments hold no type, which makes the screen show the hot clue list.
     */
    private int cueType = CUE_ALL_CUE;

    /**
     * @param type CUE_MY_CUE 为 我的投稿  CUE_ALL_CUE 为 热度线索（全部投稿）
     *             APPEAL_MY_APPEAL 为我的诉求
     */
    public static ReportClueNewsHotFragment newInstance(int type) {
        ReportClueNewsHotFragment fragment = new ReportClueNewsHotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CUE_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CueNewsHttpHelper cueNewsHttpHelper;
    private ReportCueNewsNewAdapter cueNewsNewAdapter;
    private ReportAppealNewAdapter appealNewAdapter;
    /**
     * Next 1-based page to request, shared by all three loaders. Example: page 1 returns 20 items,
     * so the value becomes 2 and load-more asks for page 2 and appends it. If page 2 comes back
     * empty, the value stays 2, so the next load-more asks for page 2 again.
     */
    private int newCuePage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_act_top_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The type is read before initView and getCueList because both branch on it.
        // getArguments() is null unless arguments were set, as newInstance does, and then this
        // call throws.
        cueType = getArguments().getInt(CUE_TYPE, CUE_ALL_CUE);
        super.onViewCreated(view, savedInstanceState);
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_content);
        linearHeader = view.findViewById(R.id.linear_header);
        initView();
        getCueList();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more is enabled only for the two personal lists; the hot clue request sends a count
        // ("max"), not a page number.
        refreshLayout.setEnableLoadMore(cueType != CUE_ALL_CUE);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreBegin();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshBegin();
            }
        });
        // The personal lists hide this header. The hot list fills in its title and background
        // color and makes the back arrow finish the host activity.
        if (cueType == CUE_MY_CUE || cueType == APPEAL_MY_APPEAL) {
            linearHeader.setVisibility(View.GONE);
        } else {
            linearHeader.setVisibility(View.VISIBLE);
            TextView title = linearHeader.findViewById(R.id.title);
            ImageView leftFinish = linearHeader.findViewById(R.id.left_finish);
            title.setText("热度线索");
            linearHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.public_main_colors));
            leftFinish.setOnClickListener(v -> {
                // getActivity() returns null once the fragment is detached, so the click then does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }

        // The adapter chosen here must match the loader that getCueList picks. Only one of
        // appealNewAdapter and cueNewsNewAdapter is created, and the other field stays null.
        if (cueType == APPEAL_MY_APPEAL) {
            setAppealRecycler();
        } else {
            setCueRecycler();
        }
    }

    /**
     * Sends the request for the current type. Any value other than CUE_MY_CUE or APPEAL_MY_APPEAL,
     * including CUE_ALL_CUE (12), loads the hot list.
     */
    private void getCueList() {
        if (cueType == CUE_MY_CUE) {
            getMyHotCueList();
        } else if (cueType == APPEAL_MY_APPEAL) {
            getMyAppealList();
        } else {
            getHotCueList();
        }
    }

    private void setCueRecycler() {
        // The adapter starts with an empty list, so the empty-view layout shows until the first
        // response arrives.
        List<ReportCueDetailBean> listData = new ArrayList<>();
        cueNewsNewAdapter = new ReportCueNewsNewAdapter(listData, ReportCueNewsNewAdapter.CUE_ITEM_UI_CIRCLE);
        recyclerView.setAdapter(cueNewsNewAdapter);
        cueNewsNewAdapter.setEmptyView(R.layout.recycler_empty_view, recyclerView);
        cueNewsNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the item from the adapter's current data, so the position stays valid after
            // appends or replacements. The id is passed as a string along with the "TYPE_CLUE"
            // marker.
            ReportCueDetailBean detailBean = cueNewsNewAdapter.getData().get(position);
            long id = detailBean.getId();
            ReportClueNewsDetailFragment.start(getContext(), String.valueOf(id), "TYPE_CLUE");
        });
    }

    /**
     * 设置诉求列表
     */
    private void setAppealRecycler() {
        List<ReportAppealsDetailBean> listData = new ArrayList<>();
        // Same setup as setCueRecycler, but for appeal items; a click opens the same detail screen
        // with "TYPE_APPEAL".
        appealNewAdapter = new ReportAppealNewAdapter(listData, ReportAppealNewAdapter.APPEAL_ITEM_UI_CIRCLE);
        recyclerView.setAdapter(appealNewAdapter);
        appealNewAdapter.setEmptyView(R.layout.recycler_empty_view, recyclerView);
        appealNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReportAppealsDetailBean detailBean = appealNewAdapter.getData().get(position);
            long id = detailBean.getId();
            ReportClueNewsDetailFragment.start(getContext(), String.valueOf(id), "TYPE_APPEAL");
        });
    }

    private void onRefreshBegin() {
        // With the page back at 1, the next response replaces the list instead of appending to it.
        newCuePage = 1;
        getCueList();
    }

    private void onLoadMoreBegin() {
        // Uses newCuePage as it was left by the last non-empty response.
        getCueList();
    }

    private void getMyAppealList() {
        HttpParameters parameters = new HttpParameters();
        // Asks for 20 appeals from the current page.
        parameters.put("size", 20);
        parameters.put("page", newCuePage);
        cueNewsHttpHelper.getMyAppealsList(parameters, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String jsonStr) {
                // Closed before parsing, so the refresh spinner stops even when the body holds no
                // list.
                refreshLayout.closeHeaderOrFooter();
                Type type = new TypeToken<ReportCueBaseModel<ReportAppealsDetailBean>>() {
                }.getType();
                ReportCueBaseModel<ReportAppealsDetailBean> cueListBean = new Gson().fromJson(jsonStr, type);
                List<ReportAppealsDetailBean> listData = cueListBean != null ? cueListBean.getData() : null;
                if (listData != null) {
                    for (ReportAppealsDetailBean bean : listData) {
                        // Each item's author avatar is overwritten with the signed-in user's
                        // avatar from AppUserManager.
                        bean.setAuthorAvatarUrl(AppUserManager.getInstance().getAvatarUrl());
                    }
                    // Page 1 (first load or refresh) replaces the adapter data; later pages append
                    // to it.
                    if (newCuePage == 1) {
                        appealNewAdapter.setNewData(listData);
                    } else {
                        appealNewAdapter.addData(listData);
                    }
                    // An empty batch leaves the page unchanged. A null list changes nothing apart
                    // from closing the header or footer.
                    if (listData.size() > 0) {
                        newCuePage++;
                    }
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                refreshLayout.closeHeaderOrFooter();
                ToastTools.showShort("获取我的诉求失败");
            }
        });
    }

    private void getHotCueList() {
        HttpParameters parameters = new HttpParameters();
        // Asks for up to 20 hot clues; the request carries no page number.
        parameters.put("max", 20);
        cueNewsHttpHelper.getHotClues(parameters, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String jsonStr) {
                refreshLayout.closeHeaderOrFooter();
                Type type = new TypeToken<List<ReportCueDetailBean>>() {
                }.getType();
                // The body is a bare JSON array, not wrapped in ReportCueBaseModel.
                List<ReportCueDetailBean> listData = new Gson().fromJson(jsonStr, type);
                if (listData != null) {
                    // Refresh resets the page to 1, so in practice a new hot list always replaces
                    // the old one; load-more is disabled for this type.
                    if (newCuePage == 1) {
                        cueNewsNewAdapter.setNewData(listData);
                    } else {
                        cueNewsNewAdapter.addData(listData);
                    }
                    if (listData.size() > 0) {
                        newCuePage++;
                    }
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                refreshLayout.closeHeaderOrFooter();
                ToastTools.showShort("获取热度线索失败");
            }
        });
    }

    private void getMyHotCueList() {
        HttpParameters parameters = new HttpParameters();
        // Sends only the page number and no size, unlike the appeal request.
        parameters.put("page", newCuePage);
        cueNewsHttpHelper.getMyHotClues(parameters, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String jsonStr) {
                refreshLayout.closeHeaderOrFooter();
                // The body is parsed into ReportCueListBean. Both the bean and its data are
                // null-checked before use.
                ReportCueListBean cueListBean = new Gson().fromJson(jsonStr, ReportCueListBean.class);
                if (cueListBean != null && cueListBean.getData() != null) {
                    for (ReportCueDetailBean bean : cueListBean.getData()) {
                        bean.setAuthorAvatarUrl(AppUserManager.getInstance().getAvatarUrl());
                    }
                    if (newCuePage == 1) {
                        cueNewsNewAdapter.setNewData(cueListBean.getData());
                    } else {
                        cueNewsNewAdapter.addData(cueListBean.getData());
                    }
                    if (cueListBean.getData().size() > 0) {
                        newCuePage++;
                    }
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                refreshLayout.closeHeaderOrFooter();
                // This error toast goes through ToastUtils with the fragment's context, unlike the
                // other two loaders.
                ToastUtils.toastMsgFunction(getContext(), "获取我的热门失败");
            }
        });
    }
}
