/*
 * Opens a link item in the vote-capable news web fragment. The item's id, title, url and thumbnail
 * are copied into a share content object. That object travels with the page so the page can be
 * shared, and its url is the page address. When the item has no url, the url is first fetched by
 * content id.
 */
package com.ds.app.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrenia.cms.api.ContentCmsApi;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.modulecommon.navigation.INavigationData;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.ds.app.R;
import com.ds.app.fragment.NewsWebVoteFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 第三方链接数据
 */
public class NavigationLink implements INavigation {

    @Override
    public void navigation(Context context, INavigationData navigationData) {
        // The share content is built before the url check because the asynchronous path fills in
        // its url field later.
        ShareContent shareContent = getShareContent(navigationData.getId(), navigationData.getTitle(), navigationData.getUrl(), navigationData.getThumb());
        checkUrlValid(context, shareContent);
    }

    private ShareContent getShareContent(long id, String title, String url, String thumb) {
        ShareContent shareContent = new ShareContent();
        shareContent.setId(id);
        shareContent.setTitle(title);
        shareContent.setThumb(thumb);
        shareContent.setUrl(url);
        return shareContent;
    }

    private void checkUrlValid(Context context, ShareContent shareContent) {
        // An empty url is looked up by content id on the io thread. The page opens on the main
        // thread only if the result is non-empty; otherwise, or when the lookup fails, nothing
        // happens.
        if (TextUtils.isEmpty(shareContent.url)) {
            Observable.just(shareContent.id)
                    .subscribeOn(Schedulers.io())
                    .map(v -> {
                        // Runs on the io thread, so the network or database lookup stays off the
                        // main thread.
                        return new ContentCmsApi(context).getEnteyFromJson(v).getUrl();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((url) -> {
                        if (!TextUtils.isEmpty(url)) {
                            shareContent.url = url;
                            goUrl(context, shareContent);
                        }
                    }, Throwable::printStackTrace);
        } else {
            goUrl(context, shareContent);
        }
    }

    private void goUrl(Context context, ShareContent shareContent) {
        Bundle bundle = new Bundle();
        String title = shareContent.getTitle();
        // A non-empty title is cut to at most 9 characters and always gets "...": a 12-character
        // title becomes its first 9 plus "...", and a 5-character title becomes all 5 plus "...".
        // A null or empty title is passed as it is.
        if (title != null && !TextUtils.isEmpty(title)) {
            int length = title.length();
            if (length >= 10) {
                length = 9;
            }
            title = title.substring(0, length);
            title = title + "...";
        }
        bundle.putSerializable("object", shareContent);
        // The url also goes under the web fragment's url key, apart from the serialized share
        // object.
        bundle.putString("BaseAndroidWebFragment_web_url", shareContent.url);
        WhiteTopBarActivity.startAct(context, NewsWebVoteFragment.class.getName(), title, R.drawable.cvideo_share, bundle);
    }
}
