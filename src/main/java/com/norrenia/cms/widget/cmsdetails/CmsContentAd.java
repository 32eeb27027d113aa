/*
 * Shared base for the detail page's picture ads; each subclass passes the key of its slot.
 * setContentEntry looks up the ads stored for that content id and key through
 * NewsDetailHelper.getPageAd. With no ads or no ad item the block hides. Otherwise the picture is
 * loaded into a fixed-height image. A tap reports the click to the ad service when one is
 * registered, then opens the ad's link.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.ad.model.AdsEntry;
import com.norrenia.modulecommon.ad.model.RequestAdWareStyle;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.thirdloginandshare.share.ShareContent;

import javax.annotation.Nonnull;

/**
 * A picture ad of the detail page, shown once the page's ads are loaded; a tap reports the click
 * and opens the ad's link.
 */
public abstract class CmsContentAd extends CmsContentBlock {
    private final String key;
    protected final ImageView image;
    private AdsEntry.AdItem ad;

    protected CmsContentAd(Context context, String key) {
        super(context);
        this.key = key;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 90dp in pixels, for example 270 px at density 3.
        addView(image, LayoutParams.MATCH_PARENT, (int) (90 * getResources().getDisplayMetrics().density));
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        AdsEntry ads = NewsDetailHelper.getPageAd(entry.getId(), key);
        ad = ads == null ? null : ads.getAd();
        if (ad == null) {
            setVisibility(GONE);
            return;
        }
        ImageManager.getImageLoader().loadImage(image, ad.getPicture_url());
        image.setOnClickListener(v -> {
            // The service is looked up at tap time; when there is none the click goes unreported,
            // but the link still opens.
            IAdService adService = ModuleContext.getInstance().getServiceInstanceByType(IAdService.class);
            if (adService != null) {
                adService.onAdClick(ad.getId(), entry.getId(), RequestAdWareStyle.STYLE_CMS_CONTENT_DETAILS);
            }
            // With an empty link the tap only reports the click.
            if (!TextUtils.isEmpty(ad.getLink_url())) {
                new NewsDetailHelper(getContext()).gotoWebUrl(new ShareContent(), ad.getLink_url());
            }
        });
        setVisibility(VISIBLE);
    }
}
