/*
 * Shows one top-level reply passed in the launching intent, with its author, HTML content, time
 * and sub-reply count, and hosts SubCommentFragment for its sub-replies. The reply arrives as a
 * Parcelable, so it is a copy rebuilt from Gson JSON rather than the caller's object. The
 * write-reply button forwards to the fragment, and setReplyCount can be called again later to
 * change the shown count.
 */
package com.norrenia.serviceaccounts.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.utils.Util;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.ReplyResponse;
import com.norrenia.serviceaccounts.ui.fragment.SubCommentFragment;

/**
 * One reply of a post with all its sub-replies (SubCommentFragment) and the reply count.
 */
public class AnswerDetailActivity extends AppCompatActivity {
    public static final String KEY_REPLY_ENTITY = "key_reply_entity";
    private static final String KEY_TOPIC_ID = "key_topic_id";
    private static final String KEY_COLUMN_ID = "key_column_id";

    public static void startAnswerDetailActivity(Context context, ReplyResponse.Reply reply, long topicId, long columnId) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra(KEY_REPLY_ENTITY, reply);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_COLUMN_ID, columnId);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        ReplyResponse.Reply reply = getIntent().getParcelableExtra(KEY_REPLY_ENTITY);
        // Missing ids read as -1. Further down, publishTime is in seconds and is multiplied by
        // 1000 for the millisecond time formatter, e.g. 60 becomes 60000.
        long topicId = getIntent().getLongExtra(KEY_TOPIC_ID, -1);
        long columnId = getIntent().getLongExtra(KEY_COLUMN_ID, -1);
        ((TextView) findViewById(R.id.text_user_name)).setText(reply.getAuthorNickName());
        ((TextView) findViewById(R.id.text_summary_content)).setText(Html.fromHtml(reply.getContent() == null ? "" : reply.getContent()));
        ((TextView) findViewById(R.id.text_reply_time)).setText(Util.getTimeFormatText("", reply.getPublishTime() * 1000));
        setReplyCount(reply.getSubReplyCount());
        SubCommentFragment fragment;
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so it is looked up by container id instead of being added twice. commitNow
        // attaches it at once, before the click listener below captures it.
        if (savedInstanceState == null) {
            fragment = SubCommentFragment.newInstance(columnId, topicId, reply);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_sub_comment, fragment).commitNow();
        } else {
            fragment = (SubCommentFragment) getSupportFragmentManager().findFragmentById(R.id.layout_sub_comment);
        }
        findViewById(R.id.text_write_reply).setOnClickListener(v -> fragment.onPingLunReply(topicId, reply.getId()));
    }

    public void setReplyCount(long total) {
        ((TextView) findViewById(R.id.text_reply_count)).setText(getString(R.string.svc_reply_count, (int) total));
    }
}
