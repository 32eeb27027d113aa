/*
 * Builds a screen with an optional title over a pull-to-refresh list of one column's contents,
 * loaded PAGE_SIZE items at a time. onCreateView reads the arguments and builds every view in
 * code. onViewCreated attaches the adapter and the gesture listeners, shows the title and requests
 * page 1. load fetches a page on the io scheduler and parses the JSON into ContentCmsEntry items.
 * Back on the main thread it replaces the rows for page 1 or appends them for later pages. The
 * page field remembers the last page loaded, so load more asks for the one after it.
 */
package com.norrenia.cms.ui.fragment.column;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.ui.adapter.list.CmsColumnListAdapter;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The contents of one column (by machine code, or by the "columnId" argument), PAGE_SIZE a page,
 * with pull to refresh and load more; the header shows the column's name.
 */
public class CmsColumnListFragment extends Fragment {
    /**
     * Argument key for the column code; when it is absent the code is built from the "columnId"
     * long instead.
     */
    public static final String ARG_CODE = "column_code";
    public static final String ARG_HEADER = "show_header";
    /**
     * Sent to the API as the page size and also used as the end test: a page shorter than this
     * turns load more off.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Either a machine code or a decimal id as text; used both for the API call and for the column
     * lookup.
     */
    private String code;
    /**
     * Last page loaded successfully; it stays 0 until the first success and is set back to 1 by
     * every refresh.
     */
    private int page;
    private TextView title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CmsColumnListAdapter adapter;

    public static CmsColumnListFragment newInstance(String code, boolean showHeader) {
        CmsColumnListFragment fragment = new CmsColumnListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        args.putBoolean(ARG_HEADER, showHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Fallback when ARG_CODE is missing: a "columnId" of 42 gives the code "42". With neither
        // argument, getLong returns 0, so the code becomes "0".
        code = args.getString(ARG_CODE, String.valueOf(args.getLong("columnId")));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, 24, 0, 24);
        // The header shows only when ARG_HEADER is true; getBoolean defaults to false, so screens
        // opened with only "columnId" have no header.
        title.setVisibility(args.getBoolean(ARG_HEADER) ? View.VISIBLE : View.GONE);
        root.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        refreshLayout = new SmartRefreshLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 lets the list take all the height below the title.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CmsColumnListAdapter(requireContext());
        recyclerView.setAdapter(adapter);
        // Refresh always restarts from page 1; load more asks for the page after the last one that
        // loaded.
        refreshLayout.setOnRefreshListener(r -> load(1));
        refreshLayout.setOnLoadMoreListener(r -> load(page + 1));
        // the notice rows show their column's icon from the column tree
        if (findColumn() == null) {
            // When the column is not yet known, the manager is asked to load; its callback sets
            // the title and redraws the rows.
            ColumnBasicListManager.getInstance().load(() -> {
                showTitle();
                adapter.notifyDataSetChanged();
            });
        }
        // Runs at once as well, so a column that is already known gets its name now; otherwise the
        // title stays empty until the callback runs.
        showTitle();
        load(1);
    }

    /**
     * The machine code is tried first; only if that fails and the code is all digits (for example
     * "42") is it parsed as an id. A code such as "news" with no match returns null.
     */
    private ColumnCmsEntry findColumn() {
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findColumnByMachine(code);
        if (column == null && code.matches("\\d+")) {
            column = ColumnBasicListManager.getInstance().findEntryById(Long.parseLong(code));
        }
        return column;
    }

    private void showTitle() {
        ColumnCmsEntry column = findColumn();
        if (column != null) {
            title.setText(column.getName());
        }
    }

    private void load(int next) {
        CmsApi.getInstance().getColumnContents(code, next, PAGE_SIZE)
                .map(text -> new Gson().<List<ContentCmsEntry>>fromJson(text, new TypeToken<List<ContentCmsEntry>>() {
                }.getType()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // page changes only on success, so a failed load more retries the same page
                    // number next time.
                    page = next;
                    if (next == 1) {
                        adapter.setNewData(items);
                    } else {
                        adapter.addData(items);
                    }
                    // Both spinners are finished, because this one method serves both the refresh
                    // and the load-more gesture.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Example: 20 items keep load more on, 7 turn it off. A full last page allows
                    // one more request, which then comes back short.
                    refreshLayout.setEnableLoadMore(items.size() >= PAGE_SIZE);
                }, e -> {
                    // On failure only the spinners stop; page and the rows already shown stay as
                    // they were.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                });
    }

    /**
     * Returns null until onViewCreated has run.
     */
    public CmsColumnListAdapter getAdapter() {
        return adapter;
    }
}
