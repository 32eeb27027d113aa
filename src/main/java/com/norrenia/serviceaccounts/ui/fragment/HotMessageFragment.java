package com.norrenia.serviceaccounts.ui.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab "hot": the most answered and liked posts of all service accounts.
 */
public class HotMessageFragment extends CommendListFragment {

    @Override
    protected Map<String, Object> query() {
        Map<String, Object> query = new HashMap<>();
        query.put("hot", 1);
        return query;
    }
}
