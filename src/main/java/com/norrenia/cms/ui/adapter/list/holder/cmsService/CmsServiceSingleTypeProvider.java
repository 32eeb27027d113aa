/*
 * Binds one CMS content entry into a single-news list row of a multi-type adapter, under view type
 * 0 with a fixed layout. convert data-binds the entry and the app-wide show-mode bean, then fills
 * a collapsible title that is faded once the entry has been read. It hands the shared row views to
 * CmsServiceProviderManager and wires the title, play-button and thumbnail taps. A title tap
 * navigates with the whole entry.
 */
package com.norrenia.cms.ui.adapter.list.holder.cmsService;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrenia.cms.BR;
import com.norrenia.cms.R;
import com.ds.app.navigation.NavigationManager;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.activity.ComunityFullVideoActivity;
import com.norrenia.core.utils.cms.IGetPriseManager;
import com.norrenia.core.widget.MyCollapseeView;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.PraistmpType;
import com.norrenia.openimage.OpenImageUtils;

public class CmsServiceSingleTypeProvider extends BaseItemProvider<ContentCmsEntry, BaseViewHolder> {

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.cms_service_list_single_news;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentCmsEntry data, int position) {
        ViewDataBinding cardBinding = DataBindingUtil.bind(helper.itemView);
        // Both binding variables are set on every bind, so a recycled row never keeps the previous
        // entry's model.
        cardBinding.setVariable(BR.viewModel, data);
        cardBinding.setVariable(BR.showModeBean, CoreApp.getInstance().showModeBean);
        MyCollapseeView title = helper.getView(R.id.disclosure_list_title);
        title.setText(data.getTitle());
        // Read state is looked up in the news-praise token by the entry id narrowed to int. Both
        // branches set a colour, so a reused row drops the faded colour it held for an earlier
        // read entry.
        if(IGetPriseManager.getInstance().getProseToken(PraistmpType.PRISE_NEWS).isRead((int)data.getId())) {
            title.setTextColor(mContext.getResources().getColor(R.color.news_item_title_forget_color));
        }else {
            title.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Titles over four lines collapse, and the collapse/expand tip words and their colour are
        // set again on each bind.
        title.setCollapsedLines(4);
        title.setCollapsedText("收起");
        title.setExpandedText("展开");
        title.setTipsColor(Color.parseColor("#FF4C80EF"));
        title.setOnClickListener(v -> {
            NavigationManager.navigation(mContext, data);
        });
        // The remaining shared views of the row are filled by the manager, which also gets the
        // adapter position.
        CmsServiceProviderManager.setHelperView(mContext,helper,data,position);
        ImageView imagePlay = helper.getView(R.id.image_play);
        // An empty or null video URL only shows a toast. Otherwise the URL goes as the "url" extra
        // to the full-screen video activity, and the cast requires the adapter context to be an
        // Activity.
        imagePlay.setOnClickListener(v -> {
            String videoUrl = data.getVideoUrl();
            if (TextUtils.isEmpty(videoUrl)){
                Toast.makeText(mContext, "播放失败,视频地址无效!", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(mContext, ComunityFullVideoActivity.class);
                intent.putExtra("url", videoUrl);
                ((Activity) mContext).startActivity(intent);
            }
        });

        // A thumbnail tap opens the image only when no play button is shown. An empty thumb URL
        // makes the tap do nothing, and so does a video row, whose reused view may still hold
        // another entry's listener.
        if (!data.showVideoPlay()) {
            ImageView imageView = helper.getView(R.id.image_thumbnail);
            imageView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(data.getThumb())) {
                    OpenImageUtils.openImage(mContext, data.getThumb(), 0);
                }
            });
        } else {
            helper.getView(R.id.image_thumbnail).setOnClickListener(null);
        }
    }
}
