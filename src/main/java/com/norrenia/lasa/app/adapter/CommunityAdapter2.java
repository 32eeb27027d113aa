/*
 * Base adapter of a community post list. Subclasses bind each row in setBindData and share the
 * protected list, context, item callback and CommunityHelper. getItemCount reads the list, and
 * setData replaces it and refreshes every row. getEntry finds a row's post from any view inside
 * it, but only when a TopicalEntry is stored as the tag of that view or of one of its ancestors.
 * CommunityHelper builds the sub-views of a row: icons, pictures loaded through Glide, reply
 * lines, praiser avatars and tag chips.
 */
package com.norrenia.lasa.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.core.common.business.IButtonClickData;
import com.norrenia.lasa.app.R;
import com.norrenia.lasa.app.model.Attachment;
import com.norrenia.lasa.app.model.TopicalEntry;
import com.norrenia.lasa.app.view.TabGrouplayout;

import java.util.List;
import java.util.Map;

/**
 * Base adapter of a community post list. Clicks on a post are reported to the item callback with
 * a code: 0 post, 1 more, 2 praisers, 3 praise, 4 comment, 5 share, 6 favourite, 7 delete, 8 replies.
 */
public abstract class CommunityAdapter2 extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public interface ItemCallback {
        void onLbtClick(int code, IButtonClickData data);
    }

    protected List<TopicalEntry> list;
    protected Context context;
    /**
     * A no-op default, so clicks reported before setItemCallback is called go nowhere.
     */
    protected ItemCallback _item_back = (code, data) -> { };
    protected CommunityHelper _comnityHelper;

    public CommunityAdapter2(Context context) {
        this.context = context;
        _comnityHelper = new CommunityHelper(context);
    }

    public void setData(List<TopicalEntry> data) {
        // The caller's list is kept as is, not copied, and every row is redrawn; null data gives
        // zero items.
        list = data;
        notifyDataSetChanged();
    }

    public void setItemCallback(ItemCallback callback) {
        _item_back = callback;
    }

    /** The post stored in the tag of the view or of its nearest parent that has one. */
    public TopicalEntry getEntry(View v) {
        // Walks up the parents until a view's tag is a TopicalEntry. The walk stops with null once
        // a parent is not a View, for example at the root of the window.
        while (v != null) {
            if (v.getTag() instanceof TopicalEntry) return (TopicalEntry) v.getTag();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return null;
    }

    /**
     * Subclasses fill the row at pos from list here; it is called for every bind.
     */
    public abstract void setBindData(BaseRecyclerViewHolder holder, int pos);

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        setBindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** Fills the parts of a post row: status icons, pictures, video, replies, praisers and tags. */
    public static class CommunityHelper {
        private final Context context;

        CommunityHelper(Context context) {
            this.context = context;
        }

        public void setPrsiseStatus(ImageView view, boolean praised, boolean animate) {
            // animate is ignored; the icon simply switches.
            view.setImageResource(praised ? R.drawable.lasa_praised : R.drawable.lasa_praise);
        }

        public void setFavStatus(ImageView view, boolean fav, boolean animate) {
            view.setImageResource(fav ? R.drawable.lasa_faved : R.drawable.lasa_fav);
        }

        public void setMulitpImage(LinearLayout layout, List<Attachment> attachments, String urls) {
            // Each attachment adds a 180 dp picture after whatever the layout already holds.
            for (Attachment a : attachments) {
                layout.addView(image(a.getUrl(), 180));
            }
        }

        public void createVideoContainer(LinearLayout layout, Attachment attachment) {
            layout.addView(image(attachment.getUrl(), 200));
        }

        public View createSubReplay(String nickname, String content) {
            TextView text = new TextView(context);
            text.setText(nickname + "：" + content);
            return text;
        }

        public void initUserGroupLayout(LinearLayout layout, List praisers) {
            layout.removeAllViews();
            for (Object p : praisers) {
                // Each praiser is expected to be a Map with an "avatar_url" entry; any other
                // element, or a missing entry, passes null to Glide.
                Object avatar = p instanceof Map ? ((Map) p).get("avatar_url") : null;
                ImageView view = new ImageView(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
                Glide.with(context).load(avatar == null ? null : avatar.toString())
                        .placeholder(R.drawable.icon_defalut_no_login_logo).into(view);
                layout.addView(view);
            }
        }

        public void initTabGroupLayout(TabGrouplayout layout, List<String> tags) {
            layout.removeAllViews();
            // Null tags leave the layout empty, because it was cleared first.
            if (tags == null) return;
            for (String tag : tags) {
                TextView text = new TextView(context);
                text.setPadding(dp(6), dp(2), dp(6), dp(2));
                text.setText("#" + tag);
                layout.addView(text);
            }
        }

        private ImageView image(String url, int heightDp) {
            ImageView view = new ImageView(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(heightDp)));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(url).placeholder(R.drawable.glide_default_image).into(view);
            return view;
        }

        private int dp(int dp) {
            // The product is truncated: at density 2.75, 24 dp gives 66 px and 180 dp gives 495
            // px.
            return (int) (dp * context.getResources().getDisplayMetrics().density);
        }
    }
}
