/*
 * Presenter behind the sub-reply list of one root reply: it loads pages of sub-replies, likes or
 * unlikes and deletes single replies, and posts new replies, reporting results to the attached
 * view. Page loads are tracked in mDisposables and cancelled when the view detaches. Like, delete
 * and publish go through TopicRequestManager callbacks, and those that reach the view check mView
 * for null first.
 */
package com.norrenia.serviceaccounts.presenter;

import com.norrenia.core.CoreApp;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.contact.SubCommentContract;
import com.norrenia.serviceaccounts.net.request.PublishReply;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.requestmanager.TopicRequestManager;
import com.norrenia.serviceaccounts.utils.ExtensionMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the sub-replies of a root reply, likes, deletes and posts replies.
 */
public class SubCommentPresenter extends BasePresenter<SubCommentContract.View> {

    public void getSubReplyList(long replyId, int page, int pageSize) {
        // mView is used here without a null check, so this must be called while a view is
        // attached.
        mView.beforeRequest();
        mDisposables.add(RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getSubReplies(replyId, page, pageSize))
                .subscribe(response -> {
                    // The view may detach before the response arrives. onPageLoaded runs before
                    // the page is delivered to onGetSubReplyList.
                    if (mView == null) return;
                    mView.afterRequest();
                    mView.onPageLoaded(page);
                    mView.onGetSubReplyList(response, pageSize, page);
                }, e -> {
                    if (mView == null) return;
                    mView.afterRequest();
                    // Toasts through the application context, which does not depend on the view.
                    ToastUtils.toastMsgFunction(CoreApp.getAppInstance(), RequestManager.errorMessage(e));
                }));
    }

    /** The like view toggles the like by the current attitude; the delete view deletes the reply. */
    public void checkOnclickEvent(int viewId, int position, int attitude, long columnId, long replyId) {
        if (viewId == R.id.text_dianzan) {
            TopicRequestManager.OnSuccess<Object> done = o -> {
                if (mView != null) mView.onLikeOperationComplete(position, replyId);
            };
            TopicRequestManager.OnError failed = e -> ToastUtils.toastMsgFunction(CoreApp.getAppInstance(), e.getMessage());
            // With attitude 1 the tap cancels the like; 0 or any other value likes the reply. The
            // view hears only of success, with the position and reply id.
            if (attitude == 1) {
                TopicRequestManager.cancelReplyLike(replyId, done, failed);
            } else {
                TopicRequestManager.replyLike(replyId, done, failed);
            }
        } else if (viewId == R.id.text_delete) {
            // The callback's success flag is passed on to the view together with the reply id.
            TopicRequestManager.deleteSelfReply(replyId, success -> {
                if (mView != null) mView.onDeleteReply(replyId, success);
            });
        }
    }

    public boolean isNeedCheck(long columnId) {
        return ExtensionMethods.isNeedCheckComment(columnId);
    }

    /** The answer is the new reply id, or a JSON message when the server refused the reply. */
    public void publishReply(long topicId, PublishReply reply) {
        // The body is tried as JSON first. An object with a message is shown as a toast. Text that
        // is not a JSON object is taken as the new reply id, e.g. "1234\n" trimmed and parsed to
        // 1234.
        TopicRequestManager.postTopicReply(topicId, reply, body -> {
            try {
                ToastUtils.toastMsgFunction(CoreApp.getAppInstance(), new JSONObject(body).getString("message"));
            } catch (JSONException e) {
                if (mView != null) mView.onPublishReplyComplete(topicId, Long.parseLong(body.trim()), reply);
            }
        }, e -> ToastUtils.toastMsgFunction(CoreApp.getAppInstance(), e.getMessage()));
    }
}
