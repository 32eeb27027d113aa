package com.norrenia.serviceaccounts.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrenia.core.widget.CircleImageView;
import com.norrenia.serviceaccounts.R2;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

/**
 * Binds the head image, name, follow-count and follow views. setData changes none of them, so they
 * keep their layout values.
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
    public ServiceAccountSmallTitleHolder(View view) {
        ButterKnife.bind(this, view);

    }

    public void setData(ColumnResponse data) {
    }

}
