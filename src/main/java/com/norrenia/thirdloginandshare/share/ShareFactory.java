// Stand-in for the WeChat / QQ / Weibo share SDKs: none is on the device, so every share reports
// "not installed" and posts a failed ShareCallBackEvent.
package com.norrenia.thirdloginandshare.share;

import android.content.Context;
import android.widget.Toast;

import com.norrenia.core.rx.RxBus;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;

public class ShareFactory {

    public interface Share {
        void share(ShareContent content);
    }

    private static final String[] NAMES = {"微信", "微信", "QQ", "QQ", "新浪微博"};

    public static Share createShare(Context context, SharePlatform platform) {
        return content -> {
            Toast.makeText(context, NAMES[platform.ordinal()] + "未安装", Toast.LENGTH_SHORT).show();
            RxBus.getInstance().post(new ShareCallBackEvent(false));
        };
    }
}
