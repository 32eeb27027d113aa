/*
 * Drives every paike list. onCreateView inflates the shared layout, takes the layout manager and
 * adapter from the subclass, wires refresh and load-more, and requests page 1. load builds page
 * and size params and hands them to the subclass's loadPage. On success it replaces the adapter
 * data for page 1 or appends it for later pages, then keeps load-more on only while fewer rows are
 * shown than the server's total. page changes only on success, so after a failed load-more the
 * next pull asks for the same page again.
 */
package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.model.BaseListModel;
import com.norrenia.procamera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Base of the paike lists: pages of 20 rows from the server (pull to refresh, pull up for the next
 * page) under an optional header.
 */
public abstract class PaikeListFragment<T> extends Fragment {
    /**
     * Argument keys shared with the subclasses' newInstance methods. Absent values read as false
     * or 0, except KEY_REFRESH, which defaults to true here.
     */
    static final String KEY_SHOW_HEADER = "isShowHeader";
    static final String KEY_REFRESH = "isRefresh";
    static final String KEY_STAGGERED = "isStaggered";
    static final String KEY_SHOW_BACK = "isShowBack";
    static final String KEY_ITEM_POSITION = "item_position";
    static final int PAGE_SIZE = 20;

    /**
     * setHeaderTitle makes it visible, and subclasses add their own views to it.
     */
    protected LinearLayout header;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Last page that loaded; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Row to scroll to after the first page-1 load. It is cleared once used, so later refreshes do
     * not jump there again.
     */
    private int scrollTo;

    /** One page of the list (params hold page, 1-based, and size). */
    protected abstract Observable<? extends BaseListModel<T>> loadPage(Map<String, Object> params);

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    protected abstract void onItemClick(int position);

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /** Title of the header shown when isShowHeader is set (null: the subclass decides). */
    protected String headerTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.paike_video_list_fragment, container, false);
        header = root.findViewById(R.id.paike_list_header);
        titleView = root.findViewById(R.id.paike_list_title);
        refreshLayout = root.findViewById(R.id.paike_list_refresh);
        recyclerView = root.findViewById(R.id.paike_list_recycler);
        // Fragments built without arguments still work, with every flag at its default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        scrollTo = args.getInt(KEY_ITEM_POSITION, 0);
        View back = root.findViewById(R.id.paike_list_back);
        back.setVisibility(args.getBoolean(KEY_SHOW_BACK) ? View.VISIBLE : View.GONE);
        // Closes the whole hosting activity, not just this fragment.
        back.setOnClickListener(v -> requireActivity().finish());
        // Layout manager and adapter must be in place before load(1) below can deliver rows.
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(position));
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
        // headerTitle is called twice. A subclass returning null leaves the header to its own code
        // after super returns.
        if (args.getBoolean(KEY_SHOW_HEADER) && headerTitle() != null) {
            setHeaderTitle(headerTitle());
        }
        return root;
    }

    /** Shows the header with the given title. */
    protected void setHeaderTitle(String title) {
        header.setVisibility(View.VISIBLE);
        // An empty title hides the text but still shows the header, so subclasses pass "" to
        // reveal only the views they added.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    private void load(int wanted) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", wanted);
        params.put("size", PAGE_SIZE);
        loadPage(params).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseListModel<T>>() {
                    @Override
                    protected void onSuccess(BaseListModel<T> bean) {
                        // A null data list counts as an empty page.
                        List<T> data = bean.getData() == null ? new ArrayList<>() : bean.getData();
                        page = wanted;
                        if (wanted == 1) {
                            // The adapter gets its own copy of the first page rather than the
                            // response's list.
                            adapter.setNewData(new ArrayList<>(data));
                            refreshLayout.finishRefresh();
                            // The initial item_position, for example 7, is applied once after the
                            // first page loads.
                            if (scrollTo > 0) {
                                recyclerView.scrollToPosition(scrollTo);
                                scrollTo = 0;
                            }
                        } else {
                            adapter.addData(data);
                            refreshLayout.finishLoadMore();
                        }
                        // Example: with total 45, the list grows to 20, then 40, then 45 rows, and
                        // load-more turns off after the third page. With total 0 it is off at
                        // once.
                        refreshLayout.setEnableLoadMore(adapter.getData().size() < bean.getTotal());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Both spinners are stopped because the failed request may have been a
                        // refresh or a load-more.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
