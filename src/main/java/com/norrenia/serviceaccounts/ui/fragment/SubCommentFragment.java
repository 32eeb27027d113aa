/*
 * Shows the paged sub-replies under one reply and lets the user like them, reply to them and
 * delete them, with replies written in a popup window. newInstance writes the parent reply, topic
 * id and column id into the arguments, and inject reads them back. Paging calls arrive at
 * onRequestLoad, which forwards them to the presenter. onGetSubReplyList replaces the list on page
 * 1 and appends on later pages. After a publish or delete succeeds, the fragment reloads page 1
 * and posts bus notifications so the parent reply and topic views refresh.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.widget.loading_dialog.ServiceLoadingDialog;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.R2;
import com.norrenia.serviceaccounts.adapter.OnOperationListener;
import com.norrenia.serviceaccounts.adapter.SubCommentAdapter;
import com.norrenia.serviceaccounts.contact.SubCommentContract;
import com.norrenia.serviceaccounts.manager.ReplyViewManager;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.manager.UserInfoManager;
import com.norrenia.serviceaccounts.net.request.PublishReply;
import com.norrenia.serviceaccounts.net.response.ReplyResponse;
import com.norrenia.serviceaccounts.net.response.SubReply;
import com.norrenia.serviceaccounts.net.response.SubReplyResponse;
import com.norrenia.serviceaccounts.presenter.SubCommentPresenter;
import com.norrenia.serviceaccounts.ui.activity.AnswerDetailActivity;

public class SubCommentFragment extends RefreshFragment<SubCommentPresenter> implements SubCommentContract.View,
        OnOperationListener, ReplyViewManager.ICommendDialogListener {

    @BindView(R2.id.recycler_content)
    RecyclerView recyclerContent;
    SubCommentAdapter adapter;
    /**
     * One manager serves the whole fragment, so closeWindow after a publish closes the window that
     * onPingLunReply opened.
     */
    ReplyViewManager mReplyViewManager = new ReplyViewManager();

    private long mColumnId;
    private long mTopicId;
    private ReplyResponse.Reply mReply;
    /**
     * Created lazily on the first request and reused for later ones.
     */
    private ServiceLoadingDialog loadingDialog;

    @Override
    public void beforeRequest() {
        super.beforeRequest();
        if (loadingDialog == null) {
            loadingDialog = new ServiceLoadingDialog();
        }
        // Shown before each request and dismissed in afterRequest, which wraps each request
        // between the two hooks.
        loadingDialog.show(getChildFragmentManager(), "", 1000L);
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        if (loadingDialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
            // when a response arrives after the fragment's state has been saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Use this factory rather than the bare constructor, because inject reads all three values
     * from these argument keys.
     */
    public static SubCommentFragment newInstance(long columnId, long topicId, ReplyResponse.Reply reply) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AnswerDetailActivity.KEY_REPLY_ENTITY, reply);
        bundle.putLong("key_topic_id", topicId);
        bundle.putLong("key_column_id", columnId);
        final SubCommentFragment fragment = new SubCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int findRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void inject() {
        mPresenter = new SubCommentPresenter();
        if (getArguments() != null) {
            mReply = getArguments().getParcelable(AnswerDetailActivity.KEY_REPLY_ENTITY);
            // Missing ids read as -1, the same sentinel onPublishReplyComplete checks topicId
            // against.
            mTopicId = getArguments().getLong("key_topic_id", -1);
            mColumnId = getArguments().getLong("key_column_id", -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_content;
    }

    @Override
    protected void initView(View currentView) {
        recyclerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initView and onRequestLoad both dereference mReply, so the arguments must carry a reply.
        // The adapter gets the parent reply id and this fragment as its listener, so item taps
        // come back to onClick.
        recyclerContent.setAdapter(adapter = new SubCommentAdapter(mReply.getId(), this));
        adapter.setEmptyView(R.layout.layout_service_empty, recyclerContent);
    }

    @Override
    public void onRequestLoad(int pageSize, int page) {
        mPresenter.getSubReplyList(mReply.getId(), page, pageSize);
    }

    public void refreshData() {
        mRefreshLoader.autoRefresh();
    }

    @Override
    public void onClick(int position, int id) {
        SubReply reply = adapter.getData().get(position);
        // position indexes the adapter data directly. The tapped view id, the reply's attitude and
        // the reply's id go to the presenter, which picks the action.
        mPresenter.checkOnclickEvent(id, position, reply.getAttitude(), 0, reply.getId());
    }

    @Override
    public void onGetSubReplyList(SubReplyResponse response, int pageSize, int page) {
        // Page 1 is a fresh load: the activity's reply count is set to the server total and the
        // old items are cleared. Later pages only append. For example, page 1 with a total of 35
        // sets the count to 35 and replaces the list, and page 2 adds the next batch.
        if (page == 1) {
            if (getActivity() instanceof AnswerDetailActivity) {
                ((AnswerDetailActivity) getActivity()).setReplyCount(response.getTotal());
            }
            adapter.getData().clear();
        }

        adapter.addData(response.getData());
        onLoadComplete(true);
    }

    @Override
    public void onLikeOperationComplete(int position, long replyId) {
        // The adapter finds the item to update by reply id.
        adapter.updateLikeState(replyId);
    }

    @Override
    public void onPublishReplyComplete(long topicId, long replyId, PublishReply publish) {
        // When topicId is -1 the whole block is skipped: the write window stays open and no
        // refresh or notification is sent.
        if (topicId != -1) {
            mReplyViewManager.closeWindow();
            // For columns the presenter says need checking, a pending-review toast is shown
            // instead of the success toast and the page-1 reload.
            if (mPresenter.isNeedCheck(mColumnId)) {
                ToastUtils.toastCommendWaitExmainFunction(getActivity());
            } else {
                ToastUtils.toastMsgFunction(getActivity(), "评论发表成功");
                // Reloads page 1 with a page size of 20. This also clears the list and updates the
                // reply count.
                onRequestLoad(20, 1);
            }
            // Sent in both branches, so the parent reply and the topic refresh even when the new
            // reply is awaiting review.
            RxBusNotifyManager.notifyRefreshRootReply(mReply.getId());
            RxBusNotifyManager.notifyTopicChanged(mTopicId);
        }
    }

    @Override
    public void onPingLunReply(long topicId, long commendId) {
        // The permission result arrives in the callback. Only when it is granted does the write
        // window open, aimed at mTopicId and the tapped comment id.
        UserInfoManager.hasPermission(mColumnId, ".post_reply", value -> {
            if(!value){
                ToastUtils.toastMsgFunction(getActivity(),getString(R.string.string_disable_publish_reply));
            }else {
                mReplyViewManager.showWriteMessageWindow(getActivity(), getActivity().getWindow().getDecorView(), mTopicId, commendId, SubCommentFragment.this);
            }
        });
    }

    @Override
    public void onReport(int commendId, long replyId, long columnId) {
    }

    @Override
    public void onDeleteReply(long id, boolean success) {
        if (success) {
            // Uses the same refresh as a successful publish: reload page 1, then notify the parent
            // reply and the topic.
            onRequestLoad(20, 1);
            RxBusNotifyManager.notifyRefreshRootReply(mReply.getId());
            RxBusNotifyManager.notifyTopicChanged(mTopicId);
        } else {
            ToastUtils.toastMsgFunction(getActivity(), "删除评论失败");
        }
    }

    @Override
    public boolean onParams(long topicId, long commendId, String content) {
        // Null or empty content shows a toast and returns false without sending anything.
        // Otherwise it builds a reply with commendId as its reply target, asks the presenter to
        // publish it and returns true.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastNoContentCommendFunction(getActivity());
            return false;
        } else {
            PublishReply publish = new PublishReply();
            publish.setReplyId(commendId);
            publish.setContent(content);
            mPresenter.publishReply(topicId, publish);
            return true;
        }
    }
}
