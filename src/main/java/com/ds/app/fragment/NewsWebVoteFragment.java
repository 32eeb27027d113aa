package com.ds.app.fragment;

import com.norrenia.core.common_components.web.VoteWebFragment;

/** Web page of a link item (argument BaseAndroidWebFragment_web_url, shared as "object"). */
public class NewsWebVoteFragment extends VoteWebFragment {
}
