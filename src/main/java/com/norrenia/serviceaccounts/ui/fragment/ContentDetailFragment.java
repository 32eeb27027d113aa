/*
 * Detail screen of one post. When the view is created it loads the post text, attachments and
 * official reply into the header views, while RefreshFragment drives paged loading of the
 * top-level replies through onRequestLoad into TopicAnswerDetailAdapter. List taps come back
 * through onClick and toggle a like, open the write window for a reply, or open
 * AnswerDetailActivity. Writing passes a permission check on the post's column, ReplyViewManager's
 * input window and TopicRequestManager, and then onReplied chooses between a toast, a full reload
 * and an in-place adapter update. mAdapter is set in initView and cleared in onDestroyView, and
 * several callbacks return early when it is null.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.adapter.CommendAdapter;
import com.norrenia.serviceaccounts.adapter.OnOperationListener;
import com.norrenia.serviceaccounts.adapter.TopicAnswerDetailAdapter;
import com.norrenia.serviceaccounts.manager.AttachmentViewManager;
import com.norrenia.serviceaccounts.manager.ReplyViewManager;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.manager.UserInfoManager;
import com.norrenia.serviceaccounts.net.request.PublishReply;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.requestmanager.TopicRequestManager;
import com.norrenia.serviceaccounts.net.response.ReplyResponse;
import com.norrenia.serviceaccounts.ui.activity.AnswerDetailActivity;
import com.norrenia.serviceaccounts.utils.ExtensionMethods;
import com.norrenia.serviceaccounts.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A post (argument "contentId") with its official reply and its paged replies: like a reply,
 * answer the post or a reply, open a reply with all its sub-replies.
 */
public class ContentDetailFragment extends RefreshFragment<Object> implements OnOperationListener {
    /**
     * The post id from the "contentId" argument, -1 when absent; every request on this screen uses
     * it.
     */
    private long mContentId;
    /**
     * Known only after getContent returns, and 0 until then. The permission check, the review
     * check in onReplied and AnswerDetailActivity all use it.
     */
    private long mColumnId;
    private TopicAnswerDetailAdapter mAdapter;
    private final ReplyViewManager mReplyViewManager = new ReplyViewManager();
    private View mRoot;
    /**
     * Subscription to the RxBus refresh action, disposed in onDestroyView.
     */
    private Disposable mUpdates;

    public static void start(Context context, long contentId) {
        Bundle bundle = new Bundle();
        bundle.putLong("contentId", contentId);
        DefaultFragmentActivity.start(context, ContentDetailFragment.class.getName(), bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_detail;
    }

    @Override
    protected int findRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void inject() {
        mContentId = getArguments() == null ? -1 : getArguments().getLong("contentId", -1);
    }

    @Override
    protected void initView(View currentView) {
        mRoot = currentView;
        RecyclerView recycler = currentView.findViewById(R.id.recycler_content);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TopicAnswerDetailAdapter();
        mAdapter.setOnOperationListener(this);
        recycler.setAdapter(mAdapter);
        // A reply id of -1 means the answer goes to the post itself.
        currentView.findViewById(R.id.text_write_reply).setOnClickListener(v -> writeReply(-1));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getContent(mContentId))
                .subscribe(content -> {
                    // The view may be gone when the post arrives, since mAdapter is null after
                    // onDestroyView.
                    if (mAdapter == null) return;
                    mColumnId = content.getColumnId();
                    ((TextView) view.findViewById(R.id.text_column_name)).setText(content.getColumnName());
                    TextView text = view.findViewById(R.id.text_commend_content);
                    ExtensionMethods.contentAddTemplateTypeAndTopics(text, content, false);
                    text.setMovementMethod(LinkMovementMethod.getInstance());
                    // Tapping an attachment opens the full-screen viewer at its position among all
                    // the attachment URLs.
                    AttachmentViewManager.attacheToGridLayout(getContext(), view.findViewById(R.id.grid_images), content.getAttachments(),
                            (position, attachment, urls) -> Utils.openFullMediaActivity(getContext(), attachment, position, urls));
                    CommendAdapter.bindOfficerReply(view.findViewById(R.id.officer_reply), content);
                }, e -> ToastUtils.toastMsgFunction(getContext(), RequestManager.errorMessage(e)));
        // A reply answered on its own screen shows its new first sub-replies here.
        mUpdates = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(intent -> RxBusNotifyManager.ACTION_REFRESH_ROOT_REPLY.equals(intent.getAction()))
                .subscribe(intent -> {
                    // Only root replies in the loaded pages are refreshed; an unknown id, or -1
                    // when the extra is missing, is skipped.
                    long rootId = intent.getLongExtra(RxBusNotifyManager.EXTRA_ID, -1);
                    if (mAdapter == null || mAdapter.findPositionById(rootId) < 0) return;
                    // Page 1 with size 2 fetches just the first two sub-replies, which are handed
                    // to onSubReplyUpdate.
                    RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getSubReplies(rootId, 1, 2))
                            .subscribe(response -> {
                                if (mAdapter != null) mAdapter.onSubReplyUpdate(response);
                            }, e -> {
                            });
                });
    }

    @Override
    public void onRequestLoad(int pageSize, int page) {
        // RefreshFragment calls this for each page. setData gets page > 1 as its flag, which is
        // true for every page after the first, and onLoadComplete reports success or failure back.
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getReplies(mContentId, page, pageSize))
                .subscribe(response -> {
                    if (mAdapter == null) return;
                    mAdapter.setData(response.getData(), page > 1);
                    onLoadComplete(true);
                }, e -> onLoadComplete(false));
    }

    @Override
    public void onClick(int position, int viewId) {
        // Any view id other than the like and reply views opens the reply's own screen with all
        // its sub-replies.
        ReplyResponse.Reply reply = mAdapter.getItem(position);
        if (viewId == R.id.text_dianzan) {
            TopicRequestManager.OnSuccess<Object> done = o -> {
                if (mAdapter != null) mAdapter.updateLikeState(reply.getId());
            };
            TopicRequestManager.OnError failed = e -> ToastUtils.toastMsgFunction(getContext(), e.getMessage());
            // attitude 1 cancels the like and anything else adds it. On success the adapter
            // updates that reply by id, not by position.
            if (reply.getAttitude() == 1) {
                TopicRequestManager.cancelReplyLike(reply.getId(), done, failed);
            } else {
                TopicRequestManager.replyLike(reply.getId(), done, failed);
            }
        } else if (viewId == R.id.text_pinglun) {
            writeReply(reply.getId());
        } else {
            AnswerDetailActivity.startAnswerDetailActivity(getContext(), reply, mContentId, mColumnId);
        }
    }

    @Override
    public void onPingLunReply(long topicId, long commendId) {
        // topicId is not used because this screen shows a single post.
        writeReply(commendId);
    }

    @Override
    public void onReport(int commendId, long replyId, long columnId) {
    }

    /** Answers the post (replyId -1) or one of its replies, when the column allows the user to. */
    private void writeReply(long replyId) {
        // The permission is looked up per column, so mColumnId must already be loaded. A denied
        // user gets a toast and no window.
        UserInfoManager.hasPermission(mColumnId, ".post_reply", granted -> {
            // The answer may arrive after the fragment has left its activity.
            if (getActivity() == null) return;
            if (!granted) {
                ToastUtils.toastMsgFunction(getActivity(), getString(R.string.string_disable_publish_reply));
                return;
            }
            // Empty text is refused with a toast and false. Otherwise the request is sent and true
            // is returned, and onReplied closes the window once the server accepts.
            mReplyViewManager.showWriteMessageWindow(getActivity(), mRoot, mContentId, replyId, (topicId, commendId, content) -> {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.toastNoContentCommendFunction(getActivity());
                    return false;
                }
                PublishReply publish = new PublishReply();
                // commendId is -1 for an answer to the post, or the id of the reply being
                // answered.
                publish.setReplyId(commendId);
                publish.setContent(content);
                TopicRequestManager.postTopicReply(topicId, publish, body -> onReplied(body, publish),
                        e -> ToastUtils.toastMsgFunction(getActivity(), e.getMessage()));
                return true;
            });
        });
    }

    private void onReplied(String body, PublishReply publish) {
        if (getActivity() == null) return;
        // A body that parses as a JSON object with a message is shown as a toast, and nothing else
        // changes; the input window stays open.
        try {
            ToastUtils.toastMsgFunction(getActivity(), new JSONObject(body).getString("message"));
            return;
        } catch (JSONException e) {
            // the body is the new reply's id
        }
        // Reached only when the body was not such an object, meaning it holds the new reply's id
        // as text.
        mReplyViewManager.closeWindow();
        // Columns that check replies first show a waiting notice instead of adding the reply to
        // the list.
        if (ExtensionMethods.isNeedCheckComment(mColumnId)) {
            ToastUtils.toastCommendWaitExmainFunction(getActivity());
        } else if (publish.getReplyId() == -1) {
            reload();
        } else {
            mAdapter.updateReply(publish, Long.parseLong(body.trim()));
        }
        // Every accepted reply, checked or not, is announced through RxBusNotifyManager as a
        // change to this post.
        RxBusNotifyManager.notifyTopicChanged(mContentId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The input window is closed together with the view, the RxBus subscription stops, and
        // clearing mAdapter makes later callbacks return early.
        mReplyViewManager.closeWindow();
        if (mUpdates != null) mUpdates.dispose();
        mAdapter = null;
    }
}
