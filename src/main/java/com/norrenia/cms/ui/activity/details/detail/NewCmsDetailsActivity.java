/*
 * Shows one CMS article or video detail screen. startAct passes the article id and video flag as
 * extras. initView builds a fixed stack of content blocks in a consecutive scroller and then asks
 * the presenter for data. The presenter calls setDetailView, and again once ads arrive. That
 * method hands the entry to the header, the bottom bar and every block that implements
 * ICmsContentView. Loading and error overlays are created lazily on the container. onDestroy
 * reports reading time and the end of the visit, and an RxBus subscription reports shares while
 * the screen lives.
 */
package com.norrenia.cms.ui.activity.details.detail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import com.norrenia.cms.R;
import com.norrenia.cms.api.ContentCmsApi;
import com.norrenia.cms.widget.CmsDetailVideo;
import com.norrenia.cms.widget.SegmentListView;
import com.norrenia.cms.widget.cmsdetails.CmsBottomInfoView;
import com.norrenia.cms.widget.cmsdetails.CmsCenterShareView;
import com.norrenia.cms.widget.cmsdetails.CmsCommentView;
import com.norrenia.cms.widget.cmsdetails.CmsContentAdBottom;
import com.norrenia.cms.widget.cmsdetails.CmsContentAdCenter;
import com.norrenia.cms.widget.cmsdetails.CmsContentAdTop;
import com.norrenia.cms.widget.cmsdetails.CmsContentAttachment;
import com.norrenia.cms.widget.cmsdetails.CmsContentBottomView;
import com.norrenia.cms.widget.cmsdetails.CmsContentHeader;
import com.norrenia.cms.widget.cmsdetails.CmsContentInfo;
import com.norrenia.cms.widget.cmsdetails.CmsContentRecommend;
import com.norrenia.cms.widget.cmsdetails.CmsContentUserInfo;
import com.norrenia.cms.widget.cmsdetails.CmsContentWeb;
import com.norrenia.cms.widget.cmsdetails.ICmsContentView;
import com.norrenia.core.base.mvp.activity.BaseMvpActivity;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.app_config.BuildApkCheckManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ThreadDispatchUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.core.widget.CmsErrorView;
import com.norrenia.core.widget.LoadingView;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ds.datacolleciton.constant.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;

public class NewCmsDetailsActivity extends BaseMvpActivity<NewCmsDetailsPresenter> implements NewCmsDetailsContract.View, CmsContentWeb.WebListener, SegmentListView.OnItemClickListener, CmsCommentView.CommentListener, OnLoadMoreListener {

    /**
     * Extra keys that initView reads back with getLong and getBoolean, so startAct must put a long
     * and a boolean under them.
     */
    public static String CMS_DETAIL_ID = "cms_detail_id";
    public static String CMS_DETAIL_TYPE = "cms_detail_type";

    public static void startAct(Context context, boolean isVideo, long articleId) {
        Intent intent = new Intent(context, NewCmsDetailsActivity.class);
        intent.putExtra(CMS_DETAIL_ID, articleId);
        intent.putExtra(CMS_DETAIL_TYPE, isVideo);

        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; an activity context launches into its current task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    CmsErrorView errorView;
    LoadingView loadingView;

    ConstraintLayout container;
    CmsContentHeader contentHeader;
    SmartRefreshLayout refreshLayout;
    ConsecutiveScrollerLayout contentBody;
    CmsDetailVideo detailVideo;
    CmsContentBottomView contentBottom;
    CmsContentWeb contentWeb;
    CmsCommentView cmsCommentView;

    FrameLayout bigVideoFl;
    private Disposable shareSubscription;

    /**
     * Top-to-bottom order of the blocks added to contentBody. bottomInfo and centerShare are
     * handled by createContentView but are not listed here, so they are never added. A type for
     * which createContentView returns null is skipped.
     */
    BlockType[] blockTypes = {
            BlockType.video,
            BlockType.AdTop,
            BlockType.info,
            BlockType.userInfo,
            BlockType.segment,
            BlockType.web,
            BlockType.attachment,
            BlockType.AdCenter,
            BlockType.recommendList,
            BlockType.AdBottom,
            BlockType.commentList
    };

    /**
     * Both are set from the intent extras and stay 0 and false if there are none. Retry, the data
     * request and the read report all reuse them.
     */
    long cmsId;
    boolean isVideo;

    @Override
    public void setDetailView(ContentCmsInfoEntry cmsInfoEntry) {
        // A null entry is ignored, and the screen keeps whatever it showed before.
        if (cmsInfoEntry != null) {
            this.cmsInfoEntry = cmsInfoEntry;
            // Logs the start of the visit (last argument true); onDestroy logs the end with false.
            visitNewsInfo(Constants.MODULE.CMS, cmsInfoEntry.getId(), cmsInfoEntry.getTitle(), cmsInfoEntry.getColumn_name(), true);
            contentHeader.setContentEntry(cmsInfoEntry);
            contentBottom.setContentEntry(cmsInfoEntry);

            // This matches the presenter, which strips a single body video out of the JSON in the
            // same case. For non-video content with exactly one video group, the player is moved
            // from its top slot to sit inline.
            if (!"video".equals(cmsInfoEntry.getType()) && cmsInfoEntry.getVideoGroups()!=null && cmsInfoEntry.getVideoGroups().size() == 1 && BuildApkCheckManager.checkCmsVideoSuspend()) {
                if (detailVideo != null) {
                    contentBody.removeView(detailVideo);
                    // The index is taken after the removal, so addView at that index places the
                    // player directly before contentWeb. If there is no web block (index -1), the
                    // player stays detached.
                    int index = contentBody.indexOfChild(contentWeb);
                    if (index != -1)
                        contentBody.addView(detailVideo, index);
                }
            }

            // This runs on every call, so the second call after ads load refreshes each block with
            // the enriched entry.
            for (int i = 0; i < contentBody.getChildCount(); i++) {
                View v = contentBody.getChildAt(i);
                if (v instanceof ICmsContentView) {
                    ((ICmsContentView) v).setContentEntry(cmsInfoEntry);
                }
            }
        }
    }
    /**
     * The latest entry from setDetailView. It is null until data arrives, and the share callback
     * and onDestroy test for that.
     */
    ContentCmsInfoEntry cmsInfoEntry;

    @Override
    protected void initView() {
        super.initView();
        // Shares that arrive before cmsInfoEntry is set are dropped by the null check in the
        // subscriber.
        initRegister();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cmsId = bundle.getLong(CMS_DETAIL_ID);
            isVideo = bundle.getBoolean(CMS_DETAIL_TYPE);
        }
        // Start of the reading timer. onDestroy turns the elapsed time into whole seconds.
        startTime = System.currentTimeMillis();
        container = findViewById(R.id.container);

        contentHeader = findViewById(R.id.content_header);
        // The header receives the activity's lifecycle events as an observer.
        getLifecycle().addObserver(contentHeader);

        refreshLayout = findViewById(R.id.refresh_layout);

        contentBody = findViewById(R.id.content_body);
        contentBottom = findViewById(R.id.content_bottom);
        // The comment button in the bottom bar scrolls the body to the comment block, if that
        // block was created.
        contentBottom.setCommentClickListener(v -> {
            if (cmsCommentView != null) {
                contentBody.scrollToChild(cmsCommentView);
            }
        });

        bigVideoFl = findViewById(R.id.cmsDetailBigVideoFl);

        // Pull-to-refresh is off; only load-more is used, and it pages comments through
        // onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        // The player is the only child marked sticky here. While it sticks, its 30 px side margins
        // are dropped so it spans the full width. When nothing is sticky (curView null), the
        // margins are restored to the values set in the loop below. These are raw pixels, not dp.
        contentBody.setOnStickyChangeListener((preView, curView) -> {
            if (curView != null) {
                ConsecutiveScrollerLayout.LayoutParams layoutParams = (ConsecutiveScrollerLayout.LayoutParams) curView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                curView.setLayoutParams(layoutParams);
            } else if (preView != null) {
                ConsecutiveScrollerLayout.LayoutParams layoutParams = (ConsecutiveScrollerLayout.LayoutParams) preView.getLayoutParams();
                layoutParams.setMargins(30, 0, 30, 0);
                preView.setLayoutParams(layoutParams);
            }

        });
        // Each block is created in blockTypes order. A null result is skipped, and blocks that are
        // lifecycle observers are registered with the activity.
        for (BlockType blockType : blockTypes) {
            View child = createContentView(blockType);

            if (child != null) {
                if (child instanceof LifecycleObserver) {
                    getLifecycle().addObserver((LifecycleObserver) child);
                }
                // The player gets a fixed 210 dp height, 30 px side margins and the sticky flag.
                // Every other block is full width and wraps its content.
                if (child instanceof CmsDetailVideo) {
                    ConsecutiveScrollerLayout.LayoutParams layoutParams = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams
                            .MATCH_PARENT, Util.dp2px(this, 210));
                    layoutParams.setMargins(30, 0, 30, 0);
                    layoutParams.isSticky = true;
                    contentBody.addView(child, layoutParams);
                } else {
                    contentBody.addView(child, ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }

        // The request comes last so that all blocks exist before setDetailView walks the children
        // of contentBody.
        presenter.getDetailData(isVideo, cmsId);
    }

    /**
     * Each ShareCallBackEvent posted on RxBus schedules a share report for the current entry after
     * 100 ms. The subscription is disposed in onDestroy.
     */
    private void initRegister() {
        shareSubscription  = RxBus.getInstance().toObserverable(ShareCallBackEvent.class).subscribe(shareCallBackEvent -> {
            if ( shareCallBackEvent != null && cmsInfoEntry!=null){
                ThreadDispatchUtil.dispatch_after(new Runnable() {
                    @Override
                    public void run() {
                        ContentCmsApi.uploadShareNewsTask(getApplicationContext(), cmsInfoEntry.getId());

                    }
                },100);
            }

        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cms_new_details;
    }

    @Override
    protected NewCmsDetailsPresenter getPresenter() {
        return new NewCmsDetailsPresenter();
    }

    /**
     * Builds the view for one block type. It also keeps the player, web and comment views in
     * fields, because other methods use them. For userInfo it returns null unless the build is
     * DAZHOU.
     */
    private View createContentView(BlockType blockType) {
        View v = null;
        switch (blockType) {
            case video:
                detailVideo = new CmsDetailVideo(this);
                //LIANGDU 版本的非视频内容，播放器左右留边距
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGDU && !isVideo) {
                    // A 16 dp inset on both sides, applied as padding inside the player's own
                    // margins.
                    int padding = Util.dp2px(NewCmsDetailsActivity.this, 16);
                    detailVideo.setPadding(padding, 0, padding, 0);
                }
                v = detailVideo;
                break;
            case info:
                v = new CmsContentInfo(this);
                break;
            case userInfo:
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.DAZHOU) {
                    v = new CmsContentUserInfo(this);
                }
                break;
            case segment:
                SegmentListView segmentListView = new SegmentListView(this);
                segmentListView.setOnItemClickListener(this);
                v = segmentListView;
                break;
            case web:
                contentWeb = new CmsContentWeb(this);
                contentWeb.setWebListener(this);
                v = contentWeb;
                break;
            case attachment:
                v = new CmsContentAttachment(this);
                break;
            case AdTop:
                v = new CmsContentAdTop(this);
                break;
            case AdCenter:
                v = new CmsContentAdCenter(this);
                break;
            case AdBottom:
                v = new CmsContentAdBottom(this);
                break;
            case bottomInfo:
                v = new CmsBottomInfoView(this);
                break;
            case recommendList:
                v = new CmsContentRecommend(this);
                break;
            case centerShare:
                v = new CmsCenterShareView(this);
                break;
            case commentList:
                cmsCommentView = new CmsCommentView(this);
                cmsCommentView.setCommentListener(this);
                v = cmsCommentView;
                break;
        }
        return v;
    }

    /**
     * When the web block starts loading, the loading and error overlays are hidden.
     */
    @Override
    public void onPageStart(String url) {
        showNormalView();
    }

    @Override
    public void onPageFinished(String url) {
        // The header receives the finished page's URL through setBodyString.
        if (contentHeader != null) {
            contentHeader.setBodyString(url);
        }
    }

    @Override
    public void onItemClick(ContentCmsInfoEntry.VideosBean videoBean) {
        // Plays the clicked segment's URL in the player; nothing happens if there is no player.
        if (detailVideo != null)
            detailVideo.start(videoBean.getVersions().getUrl());
    }

    @Override
    public void commentNoMoreData() {
        // Once the comment block reports no more pages, load-more stays off for the rest of the
        // screen's life.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void getCommentDataSucceed() {
        // Ends both the refresh and the load-more animation after a page of comments arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        //加载更多评论
        if (cmsCommentView != null) {
            cmsCommentView.loadMoreData();
        } else {
            // With no comment block, the footer is finished at once so it doesn't keep spinning.
            refreshlayout.finishLoadMore();
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // The error view is created once and laid over the whole container. Its retry button
        // repeats the same request with the stored id and flag.
        if (errorView == null) {
            errorView = new CmsErrorView(this);
            errorView.setRetryClickListener(v -> {
                presenter.getDetailData(isVideo, cmsId);
            });
            container.addView(errorView, ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalView() {
        super.showNormalView();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The loading overlay is created once and reused. Showing it also hides any error view.
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            container.addView(loadingView, ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
        }
        loadingView.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means the timer was never started or the time has already been reported. onDestroy resets
     * it to -1 so the time is reported once.
     */
    long startTime = -1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in order: leave full-screen video, then go back in the web block, then
        // default handling. The first handler that accepts stops the chain. Other keys, such as
        // volume, go straight to default handling.
        boolean back = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && detailVideo != null && detailVideo.exitFullScreen()) {
            back = true;
        }

        if (!back && keyCode == KeyEvent.KEYCODE_BACK && contentWeb != null && contentWeb.onKeyDown()) {
            back = true;
        }

        if (!back && super.onKeyDown(keyCode, event)) {
            back =  true;
        }
        return back;
    }

    @Override
    protected void onDestroy() {
        // The read is reported only for a logged-in user, with type 2 for video and 1 otherwise.
        // For example, 95,400 ms elapsed gives a duration of 95 seconds.
        if (!TextUtils.isEmpty(AppUserManager.getInstance().getCurrentToken()) && startTime != -1) {
            presenter.getContentsRead(cmsId, (System.currentTimeMillis() - startTime) / 1000, isVideo ? 2 : 1);
            startTime = -1;
        }
        if (cmsInfoEntry != null) {
            visitNewsInfo(Constants.MODULE.CMS, cmsInfoEntry.getId(), cmsInfoEntry.getTitle(), cmsInfoEntry.getColumn_name(), false);
        }
        // Disposing the subscription before super.onDestroy stops share events from reaching this
        // finished screen.
        if (shareSubscription != null) {
            shareSubscription.dispose();
        }
        super.onDestroy();

    }

}
