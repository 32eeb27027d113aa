/*
 * Builds its view in code: a scrolling post-and-replies area above a text input and a send button.
 * The initial GET and the reply POST both use this fragment as their listener, so one onComplete
 * renders either answer. The post id is read from the argument under
 * DefaultFragmentActivity.KEY_PARAM each time a URL is built.
 */
package com.ds.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.lasa.app.model.ReplyEntry;
import com.norrenia.lasa.app.model.TopicalEntry;

/**
 * A community post (DefaultFragmentActivity's long parameter) with all its replies, from GET
 * {community}/posts/{id}; the box under them sends a reply (POST {community}/posts/{id}/replies),
 * whose answer, the post as it now is, is shown.
 */
public class CommunityPostFragment extends Fragment implements IHttpResponseListener {

    private TextView post;
    private LinearLayout replies;
    private EditText input;

    /**
     * For example, base B and id 42 give B/community/posts/42, and the send button appends
     * /replies.
     */
    private String postUrl() {
        return AppApiManager.getInstance().getBaseServerUrl() + "/community/posts/" + getArguments().getLong(DefaultFragmentActivity.KEY_PARAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(post = new TextView(context));
        body.addView(replies = new LinearLayout(context));
        replies.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the scroll area take the space left over, keeping the input
        // and button at the bottom.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input = new EditText(context));
        input.setHint("写评论");
        Button send = new Button(context);
        send.setText("发送");
        // Sends the input text unchanged as the "content" parameter, even when it is empty.
        send.setOnClickListener(v -> {
            HttpParameters params = new HttpParameters();
            params.put("content", input.getText().toString());
            HttpUtil.doPost(postUrl() + "/replies", params, AppUserManager.getInstance().getCurrentToken(), this);
        });
        root.addView(send);
        // Starts the load while the view is still being built; the answer arrives later in
        // onComplete, by which time the fields above are assigned.
        HttpUtil.doGet(postUrl(), AppUserManager.getInstance().getCurrentToken(), this);
        return root;
    }

    @Override
    public void onComplete(Object tag, String response) {
        // Parses the body as one TopicalEntry. The same parse serves the first load and the answer
        // to a sent reply.
        TopicalEntry entry = new Gson().fromJson(response, TopicalEntry.class);
        post.setText(entry.getAuthor_nickname() + "：" + entry.getContent() + "\n" + entry.getPraiseBeanList().size() + "赞");
        // Removes the old reply rows first, so rendering again after a send does not duplicate
        // replies.
        replies.removeAllViews();
        for (ReplyEntry reply : entry.getReplyList()) {
            TextView text = new TextView(replies.getContext());
            text.setText(reply.getAuthor_nickname() + "：" + reply.getContent());
            replies.addView(text);
        }
        // The input is cleared only after a successful answer, so a failed send keeps the typed
        // text. This also runs after the first load.
        input.setText("");
    }

    @Override
    public void onError(Object tag, ApiException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
