/*
 * Top bar variant with a logo image and a search icon. The search icon uses the base search
 * navigation, and the logo is loaded from the theme's top icon URL when the theme changes.
 */
package com.norrenia.cms.widget.homepage.viewfactory;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.norrenia.cms.R;
import com.norrenia.cms.widget.homepage.AbsHomePageTopBar;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.common_components.img.ImageOptions;
import com.norrenia.core.common_components.theme.LocalThemeConfig;

public class DanBaHomePageTopBar extends AbsHomePageTopBar {
    private ImageView mLogoImgV;
    private ImageView mSearchImgV;

    public DanBaHomePageTopBar(Context context) {
        super(context);
    }

    @Override
    public String getInitActionCode() {
        // Replaces the base "home,news" action code.
        return "danbaapp";
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById can locate them.
        LayoutInflater.from(context).inflate(R.layout.danba_homepager_top_bar, this, true);
        mLogoImgV = findViewById(R.id.logo_imgV);
        mSearchImgV = findViewById(R.id.search_imgV);
        mSearchImgV.setOnClickListener(v -> onSearchClick());
    }

    @Override
    public void onThemeChanged(LocalThemeConfig localThemeConfig) {
        super.onThemeChanged(localThemeConfig);
        int topTextColor = localThemeConfig.topTxtColor;
        Context context = getContext();
        String logoUrl = localThemeConfig.topIconUrl;
        // An empty URL or a missing context leaves the logo's visibility unchanged. The requested
        // size is the view's current width and height, which are zero before its first layout
        // pass.
        if (!TextUtils.isEmpty(logoUrl) && context != null) {
            if (mLogoImgV != null) {
                mLogoImgV.setVisibility(VISIBLE);
                ImageManager.getImageLoader().loadImage(mLogoImgV, logoUrl,
                        new ImageOptions.Builder().setSize(new Size(mLogoImgV.getWidth(), mLogoImgV.getHeight())).build());
            }
        }
    }
}
