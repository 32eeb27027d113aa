/*
 * Links the publish screen to its presenter. The presenter uploads picked media by type, can
 * cancel that upload, and publishes content with topic ids, attachments and a visibility flag,
 * optionally adding an address and coordinates. The view receives progress, results, errors and
 * the start and end of requests.
 */
package com.norrenia.serviceaccounts.contact;

import com.luck.picture.lib.entity.LocalMedia;
import com.norrenia.serviceaccounts.net.request.AttachmentFile;

import java.util.List;

public interface NewPublishContract {

    interface View {
        void showVideoProgress(float percent, boolean isFinish);

        void showImageProgress(float progress, int current, int total);

        void uploadSucceed(List<AttachmentFile> attachments);

        void publishSucceed(long id);

        void publishFailed(String msg);

        void onNetError();

        void toastMessage(String msg);

        void beforeRequest();

        void afterRequest();
    }

    interface Presenter {
        void uploadAttachments(int type, List<LocalMedia> media);

        void cancelUpload();

        void publish(String content, List<Long> topicIds, List<AttachmentFile> attachments, boolean authorVisibleOnly);

        void publish(String content, List<Long> topicIds, List<AttachmentFile> attachments, boolean authorVisibleOnly, String address, double longitude, double latitude);
    }
}
