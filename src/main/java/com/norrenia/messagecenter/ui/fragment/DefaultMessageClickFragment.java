/*
 * Shows a message's title and content, both read from the fragment arguments under the keys
 * "title" and "content".
 */
package com.norrenia.messagecenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.home.R;

/**
 * Shows the title and content of a message that has no page of its own.
 */
public class DefaultMessageClickFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_message_click, container, false);
        // When no arguments were given, an empty Bundle stands in. Both getString calls then
        // return null, and the TextViews show empty text rather than the fragment failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.message_detail_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.message_detail_content)).setText(args.getString("content"));
        return view;
    }
}
