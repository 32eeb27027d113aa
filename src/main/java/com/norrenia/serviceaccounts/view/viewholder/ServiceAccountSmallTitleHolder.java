/*
 * Fills a compact account header from a ColumnResponse. ButterKnife binds the four fields in the
 * constructor, so setData can be called as soon as the holder exists. setData does not check for
 * null, so it needs a non-null column.
 */
package com.norrenia.serviceaccounts.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.R2;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

/**
 * Binds the head image, name, follow-count and follow views; setData fills them from the account.
 */
public class ServiceAccountSmallTitleHolder {
    @BindView(R2.id.head_image)
    CircleImageView mHeadImage;
    @BindView(3815)
    TextView mAccountName;
    @BindView(3813)
    TextView mFollowCount;
    @BindView(R2.id.follow)
    TextView mFollow;
    /**
     * Binding here means every field is set, or binding has already failed, before setData can
     * run.
     */
    public ServiceAccountSmallTitleHolder(View view) {
        ButterKnife.bind(this, view);

    }

    public void setData(ColumnResponse data) {
        ImageManager.getImageLoader().loadImage(mHeadImage, data.getColumnIconUrl());
        mAccountName.setText(data.getName());
        // Uses the same count formatting and string resource as the large header's setData.
        mFollowCount.setText(mFollowCount.getContext().getString(R.string.label_circle_follow_count, CommonExtensionMethods.formatCount(data.getFollowCount())));
        // setText with a resource id shows the followed label when isFollow is true and the follow
        // label otherwise.
        mFollow.setText(data.isFollow() ? R.string.svc_followed : R.string.label_follow);
    }

}
