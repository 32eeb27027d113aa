/*
 * Shows a heading, an input row with a send button, and comment rows loaded a page at a time.
 * setContentEntry starts a fresh load only when the content id changes. reload clears the paging
 * state and the rows, then calls loadMoreData, which the host can also call for later pages. The
 * listener hears getCommentDataSucceed after every call, including failures and early returns, and
 * hears commentNoMoreData once a short page arrives. A successful send reloads from page 1.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.model.CmsComment;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.annotation.Nonnull;

/**
 * The comments of the content, PAGE_SIZE a page (more through loadMoreData), and a box to write
 * one.
 */
public class CmsCommentView extends CmsContentBlock {
    /**
     * Requested for each page; a reply shorter than this marks the end of the comments.
     */
    public static final int PAGE_SIZE = 10;

    public interface CommentListener {
        void commentNoMoreData();

        void getCommentDataSucceed();
    }

    private final LinearLayout list;
    private final EditText input;
    private CommentListener commentListener;
    /**
     * 0 means no content is set yet; both loading and sending refuse to run then.
     */
    private long contentId;
    /**
     * Last page loaded; reload sets it to 0 so the next request is page 1.
     */
    private int page;
    /**
     * Once true, loadMoreData returns early until reload clears it.
     */
    private boolean noMore;

    public CmsCommentView(Context context) {
        super(context);
        addText("评论", 17, Color.BLACK);
        LinearLayout box = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("写评论...");
        // Width 0 with weight 1 gives the input all the width the button leaves free.
        box.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        box.addView(send);
        addView(box);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        addView(list);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        setVisibility(VISIBLE);
        // Passing the same id again keeps the comments already loaded.
        if (contentId != entry.getId()) {
            contentId = entry.getId();
            reload();
        }
    }

    private void reload() {
        page = 0;
        noMore = false;
        list.removeAllViews();
        loadMoreData();
    }

    public void loadMoreData() {
        // With no content or no more pages, the listener still hears getCommentDataSucceed, so
        // every call ends with that callback.
        if (contentId == 0 || noMore) {
            if (commentListener != null) {
                commentListener.getCommentDataSucceed();
            }
            return;
        }
        // next is fixed before the request and page is set only on success, so a failure retries
        // the same page.
        int next = page + 1;
        CmsApi.getInstance().getComments(contentId, next, PAGE_SIZE)
                .map(text -> new Gson().<List<CmsComment>>fromJson(text, new TypeToken<List<CmsComment>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comments -> {
                    page = next;
                    for (CmsComment comment : comments) {
                        addComment(comment);
                    }
                    if (commentListener != null) {
                        commentListener.getCommentDataSucceed();
                    }
                    // Example: 10 comments means more may follow; 4 sets noMore and calls
                    // commentNoMoreData, and later calls return early.
                    if (comments.size() < PAGE_SIZE) {
                        noMore = true;
                        if (commentListener != null) {
                            commentListener.commentNoMoreData();
                        }
                    }
                }, e -> {
                    // On failure the listener hears the same callback as on success; page and
                    // noMore stay as they were.
                    if (commentListener != null) {
                        commentListener.getCommentDataSucceed();
                    }
                });
    }

    private void addComment(CmsComment comment) {
        TextView view = new TextView(getContext());
        view.setText(comment.getUser_name() + "：" + comment.getContent());
        view.setTextColor(Color.DKGRAY);
        view.setPadding(0, padding / 2, 0, padding / 2);
        list.addView(view);
    }

    /**
     * Counts the rows loaded so far, not the total held by the server.
     */
    public int getCommentCount() {
        return list.getChildCount();
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Returns without sending for blank text, for no content, or when checkLogin returns
        // false.
        if (TextUtils.isEmpty(text) || contentId == 0 || !AppUserManager.getInstance().checkLogin(getContext())) {
            return;
        }
        CmsApi.getInstance().postComment(contentId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Clearing the input and reloading from page 1 redraws the list from the
                    // server's reply.
                    input.setText("");
                    reload();
                }, e -> Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show());
    }

    @Override
    public BlockType getType() {
        return BlockType.commentList;
    }
}
