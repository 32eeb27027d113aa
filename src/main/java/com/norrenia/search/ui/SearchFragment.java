/*
 * Adds a keyword box to the shared post list. Tapping the search text or the keyboard's search
 * action calls reload, and query supplies the parameters of each load.
 */
package com.norrenia.search.ui;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.ui.fragment.CommendListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The search screen: posts whose text matches the keyword, in all service accounts or in one
 * (argument KEY_SERVICE_ID); matches come back marked with em.
 */
public class SearchFragment extends CommendListFragment {
    public static final String KEY_SERVICE_ID = "serviceId";
    private EditText mKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_svc_search;
    }

    @Override
    protected void initView(View currentView) {
        super.initView(currentView);
        mKeyword = currentView.findViewById(R.id.edit_search_keyword);
        currentView.findViewById(R.id.text_search).setOnClickListener(v -> reload());
        mKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the EditText keeps its default handling for
            // them.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            reload();
            return true;
        });
    }

    @Override
    protected Map<String, Object> query() {
        Map<String, Object> query = new HashMap<>();
        query.put("keyword", mKeyword.getText().toString().trim());
        long serviceId = getArguments() == null ? -1 : getArguments().getLong(KEY_SERVICE_ID, -1);
        // Only a positive id adds the column filter. The default -1, a missing argument bundle and
        // 0 all search every account.
        if (serviceId > 0) query.put("column", serviceId);
        return query;
    }
}
