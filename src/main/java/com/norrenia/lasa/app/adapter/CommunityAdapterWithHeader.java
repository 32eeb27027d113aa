/*
 * Shows community posts from the inherited list in a RecyclerView, with an optional header view at
 * adapter position 0 that moves every post down by one row. getItemViewType, getItemCount and
 * getRealPosition all apply that one-row offset, so onBindViewHolder can turn an adapter row into
 * a list index before calling setBindData. setBindData fills one post row: author, text, date,
 * images or video, up to three replies, praise users and tags. It also routes each button tap to
 * the inherited _item_back.onLbtClick as an int action code plus an IButtonClickData holding the
 * post. The list, context, _comnityHelper and _item_back fields are all inherited and shared by
 * every bound row.
 */
package com.norrenia.lasa.app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.core.common.business.IButtonClickData;
import com.ds.app.App;
import com.norrenia.lasa.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lasa.app.model.Attachment;
import com.norrenia.lasa.app.model.ReplyEntry;
import com.norrenia.lasa.app.model.TopicalEntry;
import com.norrenia.lasa.app.util.Richtext;
import com.norrenia.core.utils.UtilHelp;
import com.norrenia.lasa.app.view.TabGrouplayout;
import com.norrenia.lzcms.liveroom.business.UserLevelManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommunityAdapterWithHeader extends CommunityAdapter2 {
    /**
     * View type for the single header row; it is only returned when a header view has been set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Header supplied by the caller; while it is null the adapter has no header row and no
     * position offset.
     */
    private View mHeaderView;

    public CommunityAdapterWithHeader(Context context) {
        super(context);
    }

    /**
     * Reports an insertion at row 0 so the RecyclerView moves the existing posts down by one.
     * Calling it again while a header is already set still reports an insertion.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        this.notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every row is a post, including row 0.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    /**
     * 获取真实点击列表索引(排除头布局)
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Subtracts the header row when one is set. For example, layout position 3 with a header
        // maps to list index 2.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * 当前社区帖子是否许开放评论
     * @param cmyId 帖子id
     */
    public boolean getParaentOpenCMD(long cmyId){
          // Searches for the first post whose id matches, then asks the column manager whether
          // that post's column allows comments. Returns true when the list is null or empty, or
          // when no post has the id.
          if(list!=null&&!list.isEmpty()){
              for(int i=0;i<list.size();i++){
                  TopicalEntry tem_=list.get(i);
                  if(tem_==null)continue;
                  if(tem_.getId()==cmyId)return ColumnBasicListManager.getInstance().isOpenCoumnityCMD(tem_.getColumn_id());
              }
          }
        return true;
    }


    @Override
    public int getItemCount() {

        // A null list still yields one row. Without a header that row is bound and hidden by
        // setBindData; with a header the single row is the header.
        if (mHeaderView == null) {
            return list == null ? 1 : list.size();
        } else {
            return list == null ? 1 : list.size() + 1;
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header row reuses the same header View for its holder; every other row inflates the
        // post layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyBaseRecyclerViewHolder(mHeaderView, viewType);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.disclosure_item, viewGroup, false);
        return new MyBaseRecyclerViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        // Header rows have nothing to bind. Post rows are bound with the list index, which
        // excludes the header.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            return;
        } else {
            setBindData(viewHolder, getRealPosition(viewHolder));
        }
    }

    @Override
    public void setBindData(BaseRecyclerViewHolder rvHolder, int pos) {
        View item_hor = rvHolder.getView(R.id.communtiy_item_hor);
        TextView replay_user_name = rvHolder.getView(R.id.replay_user_name);
        ImageView head_img = rvHolder.getView(R.id.head_img);
        ImageView community_level = rvHolder.getView(R.id.cmy_user_level);
        Richtext list_title = rvHolder.getView(R.id.disclosure_list_title);
        ImageView common_guanzhu_tx = rvHolder.getView(R.id.common_guanzhu_tx);
        View cmy_praise_view = rvHolder.getView(R.id.cmy_praise_view);// 点赞
        ImageView comnity_item_praise = rvHolder.getView(R.id.comnity_item_praise);
        TextView comnity_item_praise_animal = rvHolder.getView(R.id.comnity_item_praise_animal);
        TextView common_time = rvHolder.getView(R.id.common_time);
        LinearLayout disclosure_list_iamgelayout = rvHolder.getView(R.id.disclosure_list_iamgelayout);

        LinearLayout comunity_botom_view = rvHolder.getView(R.id.comunity_botom_view);
        TabGrouplayout communt_img_taglay = rvHolder.getView(R.id.communt_img_taglay);
        LinearLayout mUserGroupLayout = rvHolder.getView(R.id.userGrouplay);

        // 评论布局;
        LinearLayout mCommenLayoutLink = rvHolder.getView(R.id.commend_container);
        TextView commend_item_text = rvHolder.getView(R.id.community_commend_number);
        TextView community_vist_number = rvHolder.getView(R.id.community_vist_number);// 赞数量

        View cmycommendView = rvHolder.getView(R.id.comnity_item_commend);// 评论按钮区域

        View comnity_item_share = rvHolder.getView(R.id.comnity_item_share);
        RelativeLayout comnity_item_favority = rvHolder.getView(R.id.comnity_item_favority);

        View del_btn = rvHolder.getView(R.id.comnity_del_btn);

        // An empty list hides the whole row and returns before any listener is attached or data is
        // read.
        if (list == null || list.isEmpty()) {
            item_hor.setVisibility(View.GONE);
            return;
        }

        item_hor.setVisibility(View.VISIBLE);

        final TopicalEntry tem = list.get(pos);

        if (tem == null) return;

        UtilHelp.LoadImageErrorUrl(head_img, tem.getAuthor_avatar_url(), null, R.drawable.icon_defalut_no_login_logo);
        // Stores the author id on the avatar under its own tag key, so it does not clash with the
        // plain tags set on other views below.
        head_img.setTag(R.id.cirbutton_user_id, tem.getAuthor_id());
        UserLevelManager.getInstance().showLevelImage(context, tem.getUser_level_id(), community_level);

        replay_user_name.setText(tem.getAuthor_nickname());
        list_title.setText(tem.getContent());
        // Post time is multiplied by 1000 before formatting, so a value of 1 becomes 1000; the
        // result is shown as year-month-day only.
        common_time.setText(UtilHelp.getTimeFormatText("yyyy-MM-dd", tem.getPost_time() * 1000l));

        // On posts flagged as home, the delete button replaces the favorite button, so only one of
        // the two is ever visible.
        if (tem.isHome()) {
            del_btn.setVisibility(View.VISIBLE);
            comnity_item_favority.setVisibility(View.GONE);
        } else {
            del_btn.setVisibility(View.GONE);
            comnity_item_favority.setVisibility(View.VISIBLE);
        }

        // The follow/more icon is hidden on the current user's own posts.
        if (IsSameId(tem)) {
            common_guanzhu_tx.setVisibility(View.GONE);
        } else {
            common_guanzhu_tx.setImageResource(R.drawable.icon_show_more);
            common_guanzhu_tx.setVisibility(View.VISIBLE);
        }

        // Action code 2 opens the praise list. The tag on this view is only set when the post has
        // praises, so otherwise the tap is tracked and ignored.
        community_vist_number.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every listener calls trackViewOnClick on each exit path, so both ignored and
                // handled taps are recorded.
                TopicalEntry _tem = (TopicalEntry) v.getTag();
                if (_tem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                _item_back.onLbtClick(2, new IButtonClickData(null, _tem));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Action code 4: comment on the post.
        cmycommendView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicalEntry _tem = getEntry(v);
                if (_tem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                _item_back.onLbtClick(4, new IButtonClickData(null, _tem));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // Action code 5: share the post.
        comnity_item_share.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicalEntry _tem = getEntry(v);
                if (_tem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                _item_back.onLbtClick(5, new IButtonClickData(null, _tem));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Action code 3: praise. The praise animation text view is found through the tapped view's
        // parent and passed along so the callback can animate it.
        cmy_praise_view.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicalEntry tem_ = getEntry(v);
                if (tem_ == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                View layout_ = (View) v.getParent();
                TextView comunity_item_praise_animal = layout_.findViewById(R.id.comnity_item_praise_animal);
                _item_back.onLbtClick(3, new IButtonClickData(comunity_item_praise_animal, tem_));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Action code 6: favorite. The first child of the favorite layout is passed as the icon so
        // the callback can update it.
        comnity_item_favority.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicalEntry _tem = getEntry(v);

                ImageView img = null;

                // The cast assumes the favorite view is a RelativeLayout whose first child is an
                // ImageView, matching the lookup used for its status below.
                if (v != null) {
                    RelativeLayout favLayout = (RelativeLayout) v;
                    img = (ImageView) favLayout.getChildAt(0);
                }

                if (_tem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                _item_back.onLbtClick(6, new IButtonClickData(img, _tem));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // Action code 7: delete the post.
        del_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicalEntry _tem = getEntry(v);
                if (_tem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                _item_back.onLbtClick(7, new IButtonClickData(null, _tem));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // Action code 1: plays the click animation first, then reports the tap with the icon view
        // itself.
        common_guanzhu_tx.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
                TopicalEntry _tem = (TopicalEntry) v.getTag();
                if (_tem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                _item_back.onLbtClick(1, new IButtonClickData(v, _tem));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // An attitude value of 1 means the current user has praised the post; any other value
        // shows it as not praised.
        boolean isPraised = (tem.getAttitude() == 1) ? true : false;

        _comnityHelper.setPrsiseStatus(comnity_item_praise, isPraised, false);

        // 收藏状态;

        ImageView commt_favImageView = (ImageView) comnity_item_favority.getChildAt(0);
        // The favorite icon is the first child of the favorite layout, the same view that the
        // favorite click listener sends to its callback.
        _comnityHelper.setFavStatus(commt_favImageView, tem.isFavl(), false);

        final List<Attachment> boardList = tem.getAttachmentInfos();
        // Old attachment views are cleared in both branches because recycled rows may still hold
        // the images of an earlier post.
        if (boardList == null || boardList.isEmpty()) {
            disclosure_list_iamgelayout.removeAllViews();
            disclosure_list_iamgelayout.setVisibility(View.GONE);
        } else {
            disclosure_list_iamgelayout.removeAllViews();
            disclosure_list_iamgelayout.setVisibility(View.VISIBLE);

            if (boardList == null || boardList.isEmpty()) return;
            // 附件地址, 逗号分隔;
            String tags = "";
            // Joins all attachment URLs with commas; two attachments with URLs a and b give "a,b".
            for (int i = 0; i < boardList.size(); i++) {
                Attachment tem_ = boardList.get(i);
                tags += tem_.getUrl();
                if (i < boardList.size() - 1)
                    tags += ",";
            }
            // A post type of 1 shows all attachments as an image grid; any other type shows only
            // the first attachment as a video.
            if (tem.getType() == 1) {   // 加载图片;
                _comnityHelper.setMulitpImage(disclosure_list_iamgelayout, boardList, tags);
            } else { // 加载视频;
                Attachment tem_ = boardList.get(0);
                _comnityHelper.createVideoContainer(disclosure_list_iamgelayout, tem_);
            }

        }

        List<ReplyEntry> replyEntries = tem.getReplyList();

        // The grandparent of the reply container is the whole reply bar, so it is shown or hidden
        // as a unit.
        if (replyEntries != null && !replyEntries.isEmpty()) {
            if (mCommenLayoutLink.getChildCount() > 0)
                mCommenLayoutLink.removeAllViews();
            View barGC = (View) mCommenLayoutLink.getParent().getParent();
            barGC.setVisibility(View.VISIBLE);
            // Shows at most three replies. With five replies, three rows are added and the link
            // reads "查看全部(5)".
            int length = replyEntries.size() < 3 ? replyEntries.size() : 3;
            for (int i = 0; i < length; i++) {
                ReplyEntry bean = replyEntries.get(i);
                String author_nickname = bean.getAuthor_nickname();
                String replyContent = bean.getContent();
                View replayView = _comnityHelper.createSubReplay(author_nickname, replyContent);
                mCommenLayoutLink.addView(replayView);
            }
            commend_item_text.setText("查看全部(" + replyEntries.size() + ")");

            // Action code 8: view all replies. It reads the post from the tag that is set on this
            // text near the end of setBindData.
            commend_item_text.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    TopicalEntry _tem = (TopicalEntry) v.getTag();
                    if (_tem == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    _item_back.onLbtClick(8, new IButtonClickData(v, _tem));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        } else {
            mCommenLayoutLink.removeAllViews();
            View barGC = (View) mCommenLayoutLink.getParent().getParent();
            barGC.setVisibility(View.GONE);

        }

        // 赞区域;

        List praiseBeanList = tem.getPraiseBeanList();

        // The praise count's parent is the praise bar. Setting the tag here is what lets the
        // praise count listener find the post.
        if (praiseBeanList != null && !praiseBeanList.isEmpty()) {
            View praiseBar = (View) community_vist_number.getParent();
            praiseBar.setVisibility(View.VISIBLE);
            community_vist_number.setTag(tem);
            // The count shown is the size of the praise list, for example 4 entries give "4赞".
            community_vist_number.setText(praiseBeanList.size() + "赞");
            _comnityHelper.initUserGroupLayout(mUserGroupLayout, praiseBeanList);

        } else {
            View praiseBar = (View) community_vist_number.getParent();
            praiseBar.setVisibility(View.GONE);

        }

        //标签栏;

        _comnityHelper.initTabGroupLayout(communt_img_taglay, tem.getTags());

        // These tags let the tag-reading listeners find the post; they are reset on every bind, so
        // a recycled row never reports an earlier post.
        item_hor.setTag(tem);
        comunity_botom_view.setTag(tem);
        common_guanzhu_tx.setTag(tem);
        commend_item_text.setTag(tem);
        // Action code 0: tapping the row itself opens the post.
        item_hor.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicalEntry _tem = (TopicalEntry) v.getTag();
                _item_back.onLbtClick(0, new IButtonClickData(null, _tem));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Inner holder that passes both the view and its view type to the base holder.
     */
    class MyBaseRecyclerViewHolder extends BaseRecyclerViewHolder {
        public MyBaseRecyclerViewHolder(View itemView, int type) {
            super(itemView, type);
            if(itemView==mHeaderView){
            }

        }
    }

    public boolean IsSameId(TopicalEntry tem) {
        // Returns false when there is no logged-in user; otherwise it compares the post's author
        // id with the logged-in user's id.
        if (App.getInstance().getUser_2() != null && tem.getAuthor_id() == App.getInstance().getUser_2().getUser().getId()) {
            return true;
        }

        return false;
    }



}
