package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.R;
import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.PaikeListDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Base of the paike video grids: pages of 20 videos from the server (pull to refresh, pull up for
 * the next page) under an optional header; a tap opens the vertical video pager at that video.
 */
public abstract class PaikeVideoListFragment extends Fragment {
    static final String KEY_SHOW_HEADER = "isShowHeader";
    static final String KEY_REFRESH = "isRefresh";
    static final String KEY_STAGGERED = "isStaggered";
    static final String KEY_SHOW_BACK = "isShowBack";
    static final String KEY_ITEM_POSITION = "item_position";
    /** theme id that PagerActivity never pages: used for lists that are not one theme's videos */
    static final long NO_THEME = -2001;
    static final int PAGE_SIZE = 20;

    protected LinearLayout header;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private BaseQuickAdapter<ContentModel, BaseViewHolder> adapter;
    private int page = 1;
    private int scrollTo;

    /** One page of the list (params hold page, 1-based, and size); by default the theme's videos in sort() order. */
    protected Observable<PaikeListDataBean> loadPage(Map<String, Object> params) {
        params.put("sort", sort());
        return PaikeApi.getInstance().getThemeContents(themeId(), params);
    }

    /** Title of the header shown when isShowHeader is set (null: the subclass decides). */
    protected String headerTitle() {
        return null;
    }

    /** Theme of the videos (NO_THEME for other lists); the pager pages on through it. */
    protected long themeId() {
        return NO_THEME;
    }

    protected String themeName() {
        return "";
    }

    /** Sort order the pager asks the next pages in. */
    protected int sort() {
        return 0;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.paike_video_list_fragment, container, false);
        header = root.findViewById(R.id.paike_list_header);
        titleView = root.findViewById(R.id.paike_list_title);
        refreshLayout = root.findViewById(R.id.paike_list_refresh);
        recyclerView = root.findViewById(R.id.paike_list_recycler);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        scrollTo = args.getInt(KEY_ITEM_POSITION, 0);
        View back = root.findViewById(R.id.paike_list_back);
        back.setVisibility(args.getBoolean(KEY_SHOW_BACK) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().finish());
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new BaseQuickAdapter<ContentModel, BaseViewHolder>(R.layout.paike_video_item) {
            @Override
            protected void convert(BaseViewHolder helper, ContentModel item) {
                helper.setText(R.id.paike_item_title, item.getTitle());
                helper.setText(R.id.paike_item_author, item.getNickname());
                Util.LoadThumebImage((ImageView) helper.getView(R.id.paike_item_cover), item.getCover_url(), null);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> RouteCenter.procameraRouter().routeContentList(
                requireActivity(), sort(), themeId(), themeName(), position, new ArrayList<>(adapter.getData())));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(args.getBoolean(KEY_REFRESH, true));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                load(1);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                load(page + 1);
            }
        });
        load(1);
        if (args.getBoolean(KEY_SHOW_HEADER) && headerTitle() != null) {
            setHeaderTitle(headerTitle());
        }
        return root;
    }

    /** Shows the header with the given title. */
    protected void setHeaderTitle(String title) {
        header.setVisibility(View.VISIBLE);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    private void load(int wanted) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", wanted);
        params.put("size", PAGE_SIZE);
        loadPage(params).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PaikeListDataBean>() {
                    @Override
                    protected void onSuccess(PaikeListDataBean bean) {
                        List<ContentModel> data = bean.getData() == null ? new ArrayList<>() : bean.getData();
                        page = wanted;
                        if (wanted == 1) {
                            adapter.setNewData(new ArrayList<>(data));
                            refreshLayout.finishRefresh();
                            if (scrollTo > 0) {
                                recyclerView.scrollToPosition(scrollTo);
                                scrollTo = 0;
                            }
                        } else {
                            adapter.addData(data);
                            refreshLayout.finishLoadMore();
                        }
                        refreshLayout.setEnableLoadMore(adapter.getData().size() < bean.getTotal());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
