/*
 * Shows the signed-in user's achievement card and lets it be shared. After the view is inflated,
 * onViewCreated creates the HTTP helper, binds the views and requests the user's info. The
 * response callback fills in the avatar, grade name and nickname, and clears the description. Each
 * share button passes the card frame and a timestamp to ImageUtil.saveCustomViewBitmap, then
 * shares the returned file path as an image through the helper on the Wechat or Wechat_FRIENDS
 * platform.
 */
package com.norrenia.cluereport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportCueUserInfoBean;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.ImageUtil;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.SharePlatform;
import com.google.gson.Gson;

/**
 * 我的成就
 */

public class ReportClueMyAchievementSonFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the card; getShareContent renders this frame, so whatever it holds is what gets
     * shared.
     */
    private FrameLayout cue_ll_my_achive_detail;
    private CircleImageView cue_iv_my_achive_detail_head;
    private TextView cue_tv_my_achive_detail_maker;
    private TextView cue_tv_my_achive_detail_name;
    private TextView cue_tv_my_achive_detail_des;
    private ImageButton cue_ibtn_my_achive_detail_share_friend;
    private ImageButton cue_ibtn_my_achive_detail_share_moment;

    /**
     * Set in onViewCreated and null before it; both the info request and the share calls depend on
     * it.
     */
    private CueNewsHttpHelper cueNewsHttpHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.cue_my_achievement_son_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper must exist before setData, and inintView must run before it too, since the
        // callback writes into the bound views.
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        inintView(view);
        setData();
    }

    private void setData(){
            getMyInfo();
    }


    /**
     * 获取用户信息接口
     */
    private void getMyInfo(){
        // The callback runs once the request finishes, possibly after the user has left the page,
        // hence the context check inside.
        cueNewsHttpHelper.getMineInfo(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                // Gson returns null for a null or empty body, so the views are only filled when
                // the response parsed to an object, and while the page is still attached (the
                // avatar load needs its context).
                ReportCueUserInfoBean cueUserInfoBean = new Gson().fromJson(response,ReportCueUserInfoBean.class);
                if (cueUserInfoBean != null && getContext() != null) {
                    //加载头像
                    setImg(cueUserInfoBean.getAvatarUrl(),cue_iv_my_achive_detail_head);
                    //等级名称与昵称
                    cue_tv_my_achive_detail_maker.setText(cueUserInfoBean.getUserGradeName());
                    cue_tv_my_achive_detail_name.setText(cueUserInfoBean.getNickname());

                    //等级描述信息
                    cue_tv_my_achive_detail_des.setText("");
                }
            }

            // Errors are ignored, so the views keep the defaults from the layout.
            @Override
            public void onError(Object tag, ApiException e) {

            }
        });

    }

    private void inintView(View view){

        cue_ll_my_achive_detail = view.findViewById(R.id.cue_ll_my_achive_detail);
        cue_iv_my_achive_detail_head = view.findViewById(R.id.cue_iv_my_achive_detail_head);
        cue_tv_my_achive_detail_maker = view.findViewById(R.id.cue_tv_my_achive_detail_maker);
        cue_tv_my_achive_detail_name = view.findViewById(R.id.cue_tv_my_achive_detail_name);
        cue_tv_my_achive_detail_des = view.findViewById(R.id.cue_tv_my_achive_detail_des);
        cue_ibtn_my_achive_detail_share_friend = view.findViewById(R.id.cue_ibtn_my_achive_detail_share_friend);
        cue_ibtn_my_achive_detail_share_moment = view.findViewById(R.id.cue_ibtn_my_achive_detail_share_moment);

        cue_ibtn_my_achive_detail_share_friend.setOnClickListener(this);
        cue_ibtn_my_achive_detail_share_moment.setOnClickListener(this);

    }

    /**
     * The caller has already checked that getContext() is non-null, which Glide.with needs; the
     * same default drawable shows while loading and on failure.
     */
    private void setImg(String url, ImageView img) {
        Glide.with(getContext()).load(url)
                .centerCrop()
                .placeholder(R.drawable.glide_default_image)
                .error(R.drawable.glide_default_image)
                .into(img);
    }


    @Override
    public void onClick(View v) {
        // Any click from a view other than the two share buttons matches neither branch and does
        // nothing.
        int id = v.getId();
        if (id == R.id.cue_ibtn_my_achive_detail_share_friend) {//分享微信
            cueNewsHttpHelper.onSharePlatfrom(SharePlatform.Wechat,getShareContent());
        } else if (id == R.id.cue_ibtn_my_achive_detail_share_moment) {//分享微信朋友圈
            cueNewsHttpHelper.onSharePlatfrom(SharePlatform.Wechat_FRIENDS,getShareContent());
        }
    }

    private ShareContent getShareContent(){
        // Each click uses a new timestamp, so every share saves the card again instead of reusing
        // an earlier file.
        long nowTime = System.currentTimeMillis();
        String path = ImageUtil.saveCustomViewBitmap(getActivity(),cue_ll_my_achive_detail,nowTime);

        // Title and description are empty, so the share carries only the image path in thumb with
        // the Image type.
        ShareContent share = new ShareContent(1);
        share.title = "";
        share.disc = "";
        share.thumb = path;
        share.type = ShareContent.UrlType.Image;
        return share;
    }
}
