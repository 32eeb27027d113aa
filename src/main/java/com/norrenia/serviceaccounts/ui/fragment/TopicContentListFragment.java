/*
 * Lists the posts of one topic through CommendListFragment by putting the topic id argument into
 * the query.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The posts of one topic (argument "topicId").
 */
public class TopicContentListFragment extends CommendListFragment {

    @Override
    protected Map<String, Object> query() {
        Map<String, Object> query = new HashMap<>();
        // Sends -1 when the arguments or the "topicId" key are missing.
        query.put("topic", getArguments() == null ? -1 : getArguments().getLong("topicId", -1));
        return query;
    }
}
