package com.norrenia.thirdloginandshare;

/** Result of a third-party share, posted on RxBus. */
public class ShareCallBackEvent {
    private final boolean shareSuccess;

    public ShareCallBackEvent(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }

    public boolean isShareSuccess() {
        return shareSuccess;
    }
}
