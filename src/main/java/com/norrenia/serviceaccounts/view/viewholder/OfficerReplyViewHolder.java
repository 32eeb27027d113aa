/*
 * Shows the first recent reply of a comment, but only when that reply is official, together with
 * its author, time, content, tag, like count and sub-reply count, and handles taps on it. setData
 * must run before any tap or dialog callback, because all of them read the commend and reply
 * fields it sets. A tap on the avatar opens the author's profile. A tap on the like label toggles
 * the like through TopicRequestManager, and the local count changes only after the server
 * succeeds. The reply, more and edit taps open windows through ReplyViewManager. The input from
 * those windows comes back to the two onParams overloads, which post it, update the view and
 * notify other screens through RxBusNotifyManager.
 */
package com.norrenia.serviceaccounts.view.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.GsonUtil;
import com.norrenia.core.utils.IntentUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.core.widget.procamera.DeleteSharePopupWindow;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.R2;
import com.norrenia.serviceaccounts.manager.ReplyViewManager;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.net.request.PublishChangeOfficialReply;
import com.norrenia.serviceaccounts.net.request.PublishReply;
import com.norrenia.serviceaccounts.net.requestmanager.TopicRequestManager;
import com.norrenia.serviceaccounts.net.response.AllRecommendResponse;
import com.norrenia.serviceaccounts.net.response.Reply;
import com.norrenia.serviceaccounts.net.response.ReplyResponse;
import com.norrenia.serviceaccounts.ui.activity.AnswerDetailActivity;
import com.norrenia.serviceaccounts.utils.ExtensionMethods;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficerReplyViewHolder implements ReplyViewManager.ICommendDialogListener, ReplyViewManager.IChangeOfficialReplyCommendDialogListener {

    private final View mContent;
    @BindView(R2.id.image_avatar)
    CircleImageView imageAvatar;
    @BindView(R2.id.text_name)
    TextView textName;
    @BindView(R2.id.text_tag)
    TextView textTag;
    @BindView(R2.id.text_dianzan)
    TextView textDianzan;
    @BindView(R2.id.text_content)
    TextView textContent;
    @BindView(R2.id.text_time)
    TextView textTime;
    @BindView(R2.id.text_reply)
    TextView textReply;
    @BindView(R2.id.image_more)
    ImageView imageMore;
    @BindView(R2.id.text_reply_change)
    TextView textReplyChange;

    /**
     * Both fields are set by setData. When a later setData call finds no official first reply,
     * reply keeps its old value while the view is hidden.
     */
    AllRecommendResponse.Commend commend;
    Reply reply;
    /**
     * One manager per holder. The success callbacks call closeWindow on it to dismiss the window
     * that this manager opened.
     */
    ReplyViewManager replyViewManager;
    @BindView(R2.id.text_root_content)
    TextView textRootContent;

    public OfficerReplyViewHolder(View content) {
        mContent = content;
        ButterKnife.bind(this, mContent);
        replyViewManager = new ReplyViewManager();
    }


    public void setData(AllRecommendResponse.Commend commend, long topicId) {
        // Only index 0 is checked. For example, a list whose first reply is not official hides the
        // view even if the second reply is official.
        List<Reply> recentReplies = commend.getRecentReplies();
        this.commend = commend;
        if (recentReplies != null
                && !recentReplies.isEmpty()
                && recentReplies.get(0).isOffice()) {
            reply = recentReplies.get(0);
            mContent.setVisibility(View.VISIBLE);

            ImageManager.getImageLoader().loadImage(imageAvatar, reply.getAuthorIconUrl());
            textName.setText(reply.getAuthorNickName());
            textTime.setText(CommonExtensionMethods.getTimeFormatText(reply.getCreateTime()));
            textContent.setText(reply.getContent());

            textTag.setText(reply.getAuthorIdentifyTagName());
            // The reply is copied through a JSON round trip into a ReplyResponse.Reply, the type
            // the detail screen takes. The lambda reads the reply field when the tap happens, not
            // when setData ran.
            mContent.setOnClickListener(v ->
                    AnswerDetailActivity.startAnswerDetailActivity(mContent.getContext(),  GsonUtil.json2obj( GsonUtil.obj2json(reply), ReplyResponse.Reply.class),topicId, commend.getColumnId()));

            setDianZanStatus();
            setReplyCount();

            // The edit link is shown only when the signed-in user wrote this reply.
            if (AppUserManager.getInstance().isSameId(reply.getAuthorId())) {
                textReplyChange.setVisibility(View.VISIBLE);
            } else {
                textReplyChange.setVisibility(View.GONE);
            }

        } else {
            mContent.setVisibility(View.GONE);
        }
    }

    private void setDianZanStatus() {
        textDianzan.setText(CommonExtensionMethods.formatCountAndDefault(reply.getLikeCount(), "点赞"));
        ExtensionMethods.dianZanViewStatus(textDianzan, reply.getAttitude(), true);
    }

    private void setReplyCount() {
        // For example, a sub-reply count of 0 shows only the label text, and a count of 3 shows
        // "3" followed by the label.
        textReply.setText((reply.getSubReplyCount() == 0 ? "" : String.valueOf(reply.getSubReplyCount())) + "回复");
    }

    private void setOffcialReplyContent() {
        textContent.setText(reply.getContent());
    }

    @OnClick({R2.id.image_avatar, R2.id.text_dianzan, R2.id.image_more, R2.id.text_reply, R2.id.text_reply_change})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.image_avatar) {
            IntentUtil.gotoPersonHomeAct(mContent.getContext(), reply.getAuthorId());
        } else if (id == R.id.text_dianzan) {
            // attitude 1 means the reply is already liked
            if (reply.getAttitude() == 1) {
                // Local state changes only in the success callback, which sets attitude to 0,
                // lowers the count by one and redraws the label. A failure just shows the error
                // message.
                TopicRequestManager.cancelReplyLike(reply.getId(),
                        response -> {
                            reply.setAttitude(0);
                            reply.setLikeCount(reply.getLikeCount() - 1);
                            setDianZanStatus();
                        }, e -> {
                    ToastUtils.toastMsgFunction(mContent.getContext(), e.getMessage());
                });
            } else {
                // The mirror case: on success, attitude becomes 1 and the count rises by one.
                TopicRequestManager.replyLike(reply.getId(),
                        response -> {
                            reply.setAttitude(1);
                            reply.setLikeCount(reply.getLikeCount() + 1);
                            setDianZanStatus();
                        }, e -> {
                    ToastUtils.toastMsgFunction(mContent.getContext(), e.getMessage());
                });
            }
        } else if (id == R.id.text_reply) {
            // Passes this holder as the listener, so the text the user submits comes back through
            // onParams(long, long, String).
            replyViewManager.showWriteMessageWindow(mContent.getContext(), view, commend.getId(), reply.getId(), this);
        } else if (id == R.id.image_more) {
            // The third argument tells the popup whether the current user wrote the reply. The
            // delete callback hides the whole view only when the server reports success.
            ReportModel model = new ReportModel(ReportType.community_reply, reply.getId(), reply.getContent());
            DeleteSharePopupWindow morePanel = new DeleteSharePopupWindow(mContent.getContext(), model, AppUserManager.getInstance().isSameId(reply.getAuthorId()), () -> {
                TopicRequestManager.deleteSelfReply(reply.getId(), success -> {
                    if (success) {
                        mContent.setVisibility(View.GONE);
                    } else {
                        ToastUtils.toastMsgFunction(mContent.getContext(), "删除评论失败");
                    }
                });
            });
            morePanel.show(view);

        } else if (id == R.id.text_reply_change) {
            // Gives the window the reply's current content. The edited text comes back through
            // onParams(long, String).
            replyViewManager.showChangeOfficialWriteMessageWindow(mContent.getContext(), view, commend.getId(), reply.getContent(), this);
        }
    }

    @Override
    public boolean onParams(long messageId, long commendId, String inputMessage) {
        // Empty input shows a toast and returns before any request is sent.
        if (TextUtils.isEmpty(inputMessage)) {
            ToastUtils.toastNoContentCommendFunction(mContent.getContext());
            return false;
        }
        PublishReply publishReply = new PublishReply();
        // The reply id sent is the commendId parameter, and messageId chooses the topic message
        // the reply is posted under.
        publishReply.setReplyId(commendId);
        publishReply.setContent(inputMessage);
        TopicRequestManager.postTopicReply(messageId, publishReply,
                response -> {
                    // An empty body counts as failure. A body that parses as a JSON object only
                    // has its message shown. Any other body is parsed as the id of the new reply.
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.toastMsgFunction(mContent.getContext(), "评论失败");
                    } else {
                        // a JSON body carries an error message, otherwise the body is the new reply id
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtils.toastMsgFunction(mContent.getContext(), jsonObject.getString("message"));
                        } catch (JSONException e) {
                            long replyId = Long.parseLong(response);
                            // Passes commend.getId(), not the messageId parameter, as the id to
                            // notify.
                            onPublishReplyComplete(replyId, commend.getId(), publishReply);
                        }
                    }
                }
                , e -> {
                    ToastUtils.toastMsgFunction(mContent.getContext(), e.getMessage());
                });

        // Returns false on every path. The outcome of the request arrives later through the
        // callbacks above.
        return false;
    }

    private void onPublishReplyComplete(long replyId, long messageId, PublishReply publishReply) {
        // An id of -1 changes nothing. For example, an id of 57 closes the window, shows a toast,
        // raises the sub-reply count from 2 to 3, redraws the label and notifies other screens.
        if (replyId != -1) {
            replyViewManager.closeWindow();
            // Columns that need comment review get a waiting-for-review toast instead of the
            // success toast.
            if (ExtensionMethods.isNeedCheckComment(commend.getColumnId())) {
                ToastUtils.toastCommendWaitExmainFunction(mContent.getContext());
            } else {
                ToastUtils.toastMsgFunction(mContent.getContext(), "评论发表成功");
            }
            reply.setSubReplyCount(reply.getSubReplyCount() + 1);
            setReplyCount();
            RxBusNotifyManager.notifyTopicChanged(messageId);
        }
    }

    @Override
    public boolean onParams(long messageId, String inputMessage) {
        if (TextUtils.isEmpty(inputMessage)) {
            ToastUtils.toastNoContentCommendFunction(mContent.getContext());
            return false;
        }
        PublishChangeOfficialReply request = new PublishChangeOfficialReply();
        request.setContent(inputMessage);
        // Any non-empty response counts as success. The window then closes and the new text
        // replaces the content locally, without reloading the reply.
        TopicRequestManager.changeOfficialreply(messageId, request,
                response -> {
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.toastMsgFunction(mContent.getContext(), "修改失败");
                    } else {
                        replyViewManager.closeWindow();
                        ToastUtils.toastMsgFunction(mContent.getContext(), "修改成功");
                        reply.setContent(inputMessage);
                        setOffcialReplyContent();
                        // The notification uses the commend's id, the same id that
                        // onPublishReplyComplete receives.
                        RxBusNotifyManager.notifyTopicChanged(commend.getId());
                    }
                }, e -> {
                    ToastUtils.toastMsgFunction(mContent.getContext(), e.getMessage());
                });
        return false;
    }
}
