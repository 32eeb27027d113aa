/*
 * Callbacks the sub-reply screen receives from its requests: paged sub-reply results, the outcomes
 * of like, publish and delete, and the start and end of each request.
 */
package com.norrenia.serviceaccounts.contact;

import com.norrenia.serviceaccounts.net.request.PublishReply;
import com.norrenia.serviceaccounts.net.response.SubReplyResponse;

public interface SubCommentContract {

    interface View {
        /** The page whose result arrives next (also for loads the screen starts itself). */
        void onPageLoaded(int page);

        void onGetSubReplyList(SubReplyResponse response, int pageSize, int page);

        void onLikeOperationComplete(int position, long replyId);

        void onPublishReplyComplete(long topicId, long replyId, PublishReply publish);

        void onDeleteReply(long id, boolean success);

        void beforeRequest();

        void afterRequest();
    }
}
