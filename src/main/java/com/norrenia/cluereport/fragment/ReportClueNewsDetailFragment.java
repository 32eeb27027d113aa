/*
 * Shows one clue or appeal and lets a signed-in user act on it. start() puts the id and type into
 * the arguments for DefaultFragmentActivity. onViewCreated reads them, wires the views and calls
 * setData, which requests the detail, the favourite state and, for clues, the first comment page.
 * Pull-to-refresh reruns setData and load-more asks for the next comment page, so commentPage and
 * parentId are state shared by the comment list, the reply action and the send button. Every
 * request goes through CueNewsHttpHelper and answers through listeners that update views and
 * toggles in place.
 */
package com.norrenia.cluereport.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.adapter.ReportCueDetailsCommenAdapter;
import com.norrenia.cluereport.model.ReportAppealsDetailBean;
import com.norrenia.cluereport.model.ReportCueCommentAttitudeRequest;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.model.ReportCueRootCommentsBean;
import com.norrenia.cluereport.model.ReportCueSendCommentRequest;
import com.norrenia.cluereport.model.ReportPic;
import com.norrenia.cluereport.util.DateUtils;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one clue ("TYPE_CLUE") or appeal ("TYPE_APPEAL"): the item with its pictures and
 * videos, favourite and share; a clue also has follow and its comments (paged, like, reply, replies).
 */
public class ReportClueNewsDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key for the item id, written by start() and read in onViewCreated.
     */
    public static final String DETAIL_ID = "detail_id";
    /**
     * Argument key for the type; only "TYPE_APPEAL" means an appeal, and any other value,
     * including a missing one, means a clue.
     */
    public static final String DETAIL_TYPE = "detail_type";

    /**
     * Passed unchanged to every request for this item and appended to the share URL.
     */
    private String id;
    /**
     * Set once in onViewCreated; it picks the clue or appeal endpoints and hides follow and
     * comments for appeals.
     */
    private boolean isClue;
    private CueNewsHttpHelper cueNewsHttpHelper;
    private SmartRefreshLayout refreshLayout;
    private TextView tvTitle, tvInfo, tvContent, tvAnswer, tvCommentNum, tvFollow, tvFavorite;
    private EditText etComment;
    private BaseQuickAdapter<ReportPic, BaseViewHolder> picAdapter;
    private ReportCueDetailsCommenAdapter commentAdapter;
    /**
     * The next comment page to request: setData resets it to 1, and getComments moves it on after
     * a non-empty page.
     */
    private int commentPage = 1;
    /** Root comment answered by the next comment, 0 for a new root comment. */
    private long parentId = 0;
    /**
     * Local mirror of the server's follow state; it flips only after a successful request, and
     * each tap asks for its negation.
     */
    private boolean attention;
    /**
     * Local mirror of the favourite state, set from isFavorite and flipped only after a successful
     * toggle request.
     */
    private boolean favorite;
    /**
     * Filled by show(); until the detail arrives, sharing sends empty title and description.
     */
    private String shareTitle = "";
    private String shareDesc = "";

    /**
     * The only entry point that sets the arguments onViewCreated expects.
     */
    public static void start(Context context, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(DETAIL_ID, id);
        bundle.putString(DETAIL_TYPE, type);
        DefaultFragmentActivity.start(context, ReportClueNewsDetailFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_news_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be opened with a bundle
        // like the one start() builds.
        id = getArguments().getString(DETAIL_ID);
        // e.g. "TYPE_CLUE" gives true, "TYPE_APPEAL" gives false, and a missing type gives true.
        isClue = !"TYPE_APPEAL".equals(getArguments().getString(DETAIL_TYPE));
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        ((TextView) view.findViewById(R.id.title)).setText(isClue ? "线索详情" : "问政详情");
        tvTitle = view.findViewById(R.id.cue_tv_detail_title);
        tvInfo = view.findViewById(R.id.cue_tv_detail_info);
        tvContent = view.findViewById(R.id.cue_tv_detail_content);
        tvAnswer = view.findViewById(R.id.cue_tv_detail_answer);
        tvCommentNum = view.findViewById(R.id.cue_tv_detail_comment_num);
        tvFollow = view.findViewById(R.id.cue_tv_detail_follow);
        tvFavorite = view.findViewById(R.id.cue_tv_detail_favorite);
        etComment = view.findViewById(R.id.cue_et_detail_comment);
        view.findViewById(R.id.left_finish).setOnClickListener(this);
        view.findViewById(R.id.cue_tv_detail_share).setOnClickListener(this);
        view.findViewById(R.id.cue_btn_detail_send).setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvFavorite.setOnClickListener(this);
        // The helper has comments and follow for clues only.
        tvFollow.setVisibility(isClue ? View.VISIBLE : View.GONE);
        tvCommentNum.setVisibility(isClue ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cue_ll_detail_comment).setVisibility(isClue ? View.VISIBLE : View.GONE);

        RecyclerView picRecycler = view.findViewById(R.id.cue_recycler_detail_pic);
        picRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new BaseQuickAdapter<ReportPic, BaseViewHolder>(R.layout.cue_item_news_pic, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ReportPic pic) {
                // The player marker's visibility follows whether the item's type equals 112.
                helper.setGone(R.id.cue_item_iv_new_pic_more_player, pic.getType() == 112);
                ImageManager.getImageLoader().loadImage(helper.getView(R.id.cue_item_iv_new_pic_more_item), pic.getUrl());
            }
        };
        picRecycler.setAdapter(picAdapter);

        RecyclerView commentRecycler = view.findViewById(R.id.cue_recycler_detail_comment);
        commentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        commentRecycler.setNestedScrollingEnabled(false);
        commentAdapter = new ReportCueDetailsCommenAdapter(new ArrayList<>());
        // Child clicks are sorted by view id in onCommentClick, where position indexes
        // commentAdapter's data.
        commentAdapter.setOnItemChildClickListener((adapter, v, position) -> onCommentClick(v, position));
        commentRecycler.setAdapter(commentAdapter);

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Load-more only makes sense for clues, the only type with comments.
        refreshLayout.setEnableLoadMore(isClue);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                getComments();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh reloads the detail and favourite state and restarts the comments from
                // page 1.
                setData();
            }
        });
        setData();
    }

    /**
     * The requests are independent and their replies may arrive in any order. Resetting
     * commentPage before getComments makes the first page replace the list instead of adding to
     * it.
     */
    private void setData() {
        getDetail();
        getFavorite();
        if (isClue) {
            commentPage = 1;
            getComments();
        }
    }

    private void getDetail() {
        IHttpResponseListener listener = new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                // Detail and comment replies both close the refresh header or footer, on success
                // and on error, so the first reply to arrive ends the animation.
                refreshLayout.closeHeaderOrFooter();
                if (isClue) {
                    ReportCueDetailBean bean = new Gson().fromJson(response, ReportCueDetailBean.class);
                    // Gson yields null for a null or empty response; the views then keep what they
                    // showed before.
                    if (bean == null) return;
                    show(bean.getTitle(), bean.getAuthorNickname(), bean.getCreationTime(), bean.getClueTypeName(),
                            bean.getViewCount(), bean.getContent(), bean.getPicList());
                    // The count is shown as "评论(n)", e.g. "评论(3)".
                    tvCommentNum.setText("评论(" + bean.getCommentCount() + ")");
                    attention = bean.isAttention();
                    tvFollow.setText(attention ? "已关注" : "关注");
                } else {
                    ReportAppealsDetailBean bean = new Gson().fromJson(response, ReportAppealsDetailBean.class);
                    if (bean == null) return;
                    show(bean.getTitle(), bean.getAuthorNickname(), bean.getCreationTime(), bean.getAppealTypeName(),
                            bean.getViewCount(), bean.getContent(), bean.getPicList());
                    // The answer row is hidden when the answer text is empty, though its text is
                    // still set.
                    tvAnswer.setVisibility(TextUtils.isEmpty(bean.getAnswerText()) ? View.GONE : View.VISIBLE);
                    tvAnswer.setText("回复：" + bean.getAnswerText());
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                refreshLayout.closeHeaderOrFooter();
                ToastTools.showShort("获取详情失败");
            }
        };
        // Same listener for both types; only the endpoint differs.
        if (isClue) {
            cueNewsHttpHelper.getClueDetails(id, listener);
        } else {
            cueNewsHttpHelper.getNewAppealDetails(id, listener);
        }
    }

    /**
     * Shared by both types. e.g. author "A", type "T" and 12 views give "A  <time>  #T#  12阅读",
     * where the time text comes from DateUtils.
     */
    private void show(String title, String author, long time, String type, int views, String content, List<ReportPic> pics) {
        // Null title or content is kept as "" for the share content, while the views get the raw
        // values.
        shareTitle = title == null ? "" : title;
        shareDesc = content == null ? "" : content;
        tvTitle.setText(title);
        tvInfo.setText(author + "  " + DateUtils.getFileLastModifyTime(time) + "  #" + type + "#  " + views + "阅读");
        tvContent.setText(content);
        picAdapter.setNewData(pics);
    }

    private void getFavorite() {
        IHttpResponseListener listener = new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                // Only the text "true", in any case after trimming, gives true: " TRUE\n" is true,
                // while "1", any other text or null is false.
                favorite = response != null && Boolean.parseBoolean(response.trim());
                tvFavorite.setText(favorite ? "已收藏" : "收藏");
            }

            @Override
            public void onError(Object tag, ApiException e) {
            }
        };
        if (isClue) {
            cueNewsHttpHelper.isFavoriteClue(id, listener);
        } else {
            cueNewsHttpHelper.isFavoriteAppeal(id, listener);
        }
    }

    /** Loads page commentPage; a non-empty page moves commentPage on, so load-more asks the next one. */
    private void getComments() {
        // e.g. page 1 with 10 items replaces the list and sets commentPage to 2; an empty page 2
        // adds nothing and leaves commentPage at 2, so the next load-more asks for page 2 again.
        cueNewsHttpHelper.getClueRootComments(id, commentPage, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                refreshLayout.closeHeaderOrFooter();
                ReportCueRootCommentsBean bean = new Gson().fromJson(response, ReportCueRootCommentsBean.class);
                // A reply without data changes neither the list nor the page.
                if (bean == null || bean.getData() == null) return;
                if (commentPage == 1) {
                    commentAdapter.setNewData(bean.getData());
                } else {
                    commentAdapter.addData(bean.getData());
                }
                if (bean.getData().size() > 0) commentPage++;
            }

            @Override
            public void onError(Object tag, ApiException e) {
                refreshLayout.closeHeaderOrFooter();
                ToastTools.showShort("获取评论失败");
            }
        });
    }

    private void onCommentClick(View v, int position) {
        // The item is read at the clicked position when the click happens.
        ReportCueRootCommentsBean.DataBean item = commentAdapter.getData().get(position);
        // Reply does not send anything; it sets parentId so the next send posts under this root
        // comment, and the hint names its author.
        if (v.getId() == R.id.cue_tv_comment_reply) {
            parentId = item.getId();
            etComment.setHint("回复 " + item.getAuthorNickname());
        } else if (v.getId() == R.id.cue_ll_comment_sub) {
            // Only the first page of replies is fetched, and it is shown in a dialog.
            showSubComments(item.getId());
        } else if (v.getId() == R.id.cue_tv_comment_price_num && checkLogin()) {
            ReportCueCommentAttitudeRequest request = new ReportCueCommentAttitudeRequest();
            // Flips the like: state 1 sends 0, and any other state sends 1.
            request.setAttitude_state(item.getAttitudeState() == 1 ? 0 : 1);
            cueNewsHttpHelper.setClueCommentAttitude(String.valueOf(item.getId()), request, new IHttpResponseListener() {
                @Override
                public void onComplete(Object tag, String response) {
                    // The server's updated comment replaces the row. The position check skips the
                    // update if the list has since shrunk, for example after a refresh replaced
                    // it.
                    ReportCueRootCommentsBean.DataBean changed = new Gson().fromJson(response, ReportCueRootCommentsBean.DataBean.class);
                    if (changed == null || position >= commentAdapter.getData().size()) return;
                    commentAdapter.getData().set(position, changed);
                    commentAdapter.notifyItemChanged(position);
                }

                @Override
                public void onError(Object tag, ApiException e) {
                    ToastTools.showShort("点赞失败");
                }
            });
        }
    }

    private void showSubComments(long commentId) {
        cueNewsHttpHelper.getClueSubComments(String.valueOf(commentId), 1, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                ReportCueRootCommentsBean bean = new Gson().fromJson(response, ReportCueRootCommentsBean.class);
                // The fragment may have lost its context before the reply came back, and the
                // dialog cannot be built without one.
                if (bean == null || bean.getData() == null || getContext() == null) return;
                RecyclerView recycler = new RecyclerView(getContext());
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                recycler.setAdapter(new ReportCueDetailsCommenAdapter(bean.getData(), true));
                new AlertDialog.Builder(getContext()).setTitle("全部回复").setView(recycler).show();
            }

            @Override
            public void onError(Object tag, ApiException e) {
                ToastTools.showShort("获取回复失败");
            }
        });
    }

    /**
     * When signed out it shows a toast and returns false, so the calling branch does nothing more.
     */
    private boolean checkLogin() {
        if (!AppUserManager.getInstance().isLogin()) {
            ToastTools.showShort("请先登录");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each branch is matched by view id. Branches guarded by checkLogin do nothing beyond the
        // toast for a signed-out user, since no later branch matches the same id.
        if (viewId == R.id.left_finish) {
            if (getActivity() != null) getActivity().finish();
        } else if (viewId == R.id.cue_tv_detail_share) {
            ShareContent content = new ShareContent();
            content.title = shareTitle;
            content.disc = shareDesc;
            // The id is appended with nothing between, so the helper's share URL must already end
            // where the id goes.
            content.url = (isClue ? CueNewsHttpHelper.getClueShareUrl() : CueNewsHttpHelper.getAppealShareUrl()) + id;
            cueNewsHttpHelper.shareBottomUiWnd(v, content);
        } else if (viewId == R.id.cue_tv_detail_favorite && checkLogin()) {
            // The request asks for !favorite, and the flag flips only on success, so the flag and
            // the server agree after each successful tap.
            DataRequest.DataCallback callback = new DataRequest.DataCallback() {
                @Override
                public void onSuccess(boolean isFromCache, Object data) {
                    favorite = !favorite;
                    tvFavorite.setText(favorite ? "已收藏" : "收藏");
                }

                @Override
                public void onFail(ApiException e) {
                    ToastTools.showShort("收藏失败");
                }
            };
            if (isClue) {
                cueNewsHttpHelper.setCueFavorite(id, !favorite, callback);
            } else {
                cueNewsHttpHelper.setAppealFavorite(id, !favorite, callback);
            }
        } else if (viewId == R.id.cue_tv_detail_follow && checkLogin()) {
            // Follow works like favourite: it asks for !attention and flips the flag only on
            // success.
            cueNewsHttpHelper.setClueAttention(id, !attention, new DataRequest.DataCallback() {
                @Override
                public void onSuccess(boolean isFromCache, Object data) {
                    attention = !attention;
                    tvFollow.setText(attention ? "已关注" : "关注");
                }

                @Override
                public void onFail(ApiException e) {
                    ToastTools.showShort("关注失败");
                }
            });
        } else if (viewId == R.id.cue_btn_detail_send && checkLogin()) {
            // The text is trimmed, so input made only of whitespace counts as empty and is
            // rejected.
            String text = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastTools.showShort("请输入评论内容");
                return;
            }
            // parentId 0 posts a root comment; a value set by the reply action posts a reply under
            // that comment.
            cueNewsHttpHelper.sendClueComments(id, new ReportCueSendCommentRequest(text, parentId), new IHttpResponseListener() {
                @Override
                public void onComplete(Object tag, String response) {
                    // After a successful send, the input, hint and parentId are reset so the next
                    // comment is a root one. setData then reloads the count and the first comment
                    // page. On error the text and parentId are kept for another try.
                    etComment.setText("");
                    etComment.setHint("写评论");
                    parentId = 0;
                    ToastTools.showShort("评论成功");
                    setData();
                }

                @Override
                public void onError(Object tag, ApiException e) {
                    ToastTools.showShort("评论失败");
                }
            });
        }
    }
}
