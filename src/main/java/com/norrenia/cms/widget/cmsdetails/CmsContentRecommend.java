/*
 * Shows related contents for the current content as a heading followed by one tappable link per
 * item, fetched by content id from the CMS API. setContentEntry starts the request, and the JSON
 * text is parsed into entries on the io scheduler because the map sits above subscribeOn. show
 * then rebuilds the block's views on the main thread. loadedId is the only state: it stops a
 * repeat call for the same id from fetching again.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ds.app.navigation.NavigationManager;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.annotation.Nonnull;

/** Related contents from the server; a tap opens one through the navigation. */
public class CmsContentRecommend extends CmsContentBlock {
    private long loadedId;

    public CmsContentRecommend(Context context) {
        super(context);
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        // loadedId starts at 0, so an entry whose id is 0 is never fetched. Because the id is
        // stored before the request finishes, a failed request is only printed and is not retried
        // until a different id arrives.
        if (loadedId == entry.getId()) {
            return;
        }
        loadedId = entry.getId();
        CmsApi.getInstance().getRecommend(entry.getId())
                .map(text -> new Gson().<List<ContentCmsEntry>>fromJson(text, new TypeToken<List<ContentCmsEntry>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, Throwable::printStackTrace);
    }

    private void show(List<ContentCmsEntry> items) {
        removeAllViews();
        // An empty result hides the whole block, so no lone heading is left on the page.
        if (items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        addText("相关推荐", 17, Color.BLACK);
        for (ContentCmsEntry item : items) {
            addLink(item.getTitle(), v -> NavigationManager.navigation(getContext(), item));
        }
        setVisibility(VISIBLE);
    }

    @Override
    public BlockType getType() {
        return BlockType.recommendList;
    }
}
