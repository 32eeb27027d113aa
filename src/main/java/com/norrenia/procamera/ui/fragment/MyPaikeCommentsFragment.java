/*
 * Lists the current user's comments page by page through the PaikeListFragment base. The base
 * calls loadPage with page and size params, fills the adapter built here with one row per Comment,
 * and passes taps to onItemClick. Each row shows the comment text, the commented video's title and
 * a formatted create_time. A tap opens the detail page of that video.
 */
package com.norrenia.procamera.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.model.BaseListModel;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.procamera.R;
import com.norrenia.procamera.api.PaikeApi;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The signed-in user's comments on paike videos, newest first; a tap opens the video.
 */
public class MyPaikeCommentsFragment extends PaikeListFragment<MyPaikeCommentsFragment.Comment> {

    /** One comment: {id, content, create_time (ms), content_id, content_title}. */
    public static class Comment {
        private long id;
        private String content;
        private long create_time;
        private long content_id;
        private String content_title;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A single-column vertical list, unlike the two-column grid that PaikeVideoListFragment
        // uses.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected BaseQuickAdapter<Comment, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.paike_comment_item) {
            @Override
            protected void convert(BaseViewHolder helper, Comment item) {
                helper.setText(R.id.paike_comment_content, item.content);
                // String concatenation turns a null content_title into the text null after the
                // fixed label.
                helper.setText(R.id.paike_comment_video, "评论了：" + item.content_title);
                helper.setText(R.id.paike_comment_time, Util.getTimeFormatText("", item.create_time));
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // The position comes from the click listener the base sets on the adapter, so getItem
        // returns the tapped Comment. Its content_id, not its own id, picks the video to open.
        RouteCenter.procameraRouter().navigationPaikeDetailFrag(requireActivity(), adapter.getItem(position).content_id);
    }

    @Override
    protected Observable<BaseListModel<Comment>> loadPage(Map<String, Object> params) {
        return PaikeApi.getInstance().getMyComments(params);
    }
}
