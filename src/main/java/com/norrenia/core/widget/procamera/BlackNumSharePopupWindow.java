/*
 * Builds and shows a full-screen popup whose first row shares content to social platforms or as an
 * optional poster, and whose second row holds report, delete, refresh and font-setting actions.
 * Each constructor stores its flags and data and then calls init, which inflates the layout, fills
 * both rows in setShareView and wraps the view in a PopupWindow. Which cells appear depends on the
 * constructor flags and on the build variant from AppBuildManager. Callers choose the visible rows
 * with the show*Layout methods and then call show. Every tap dismisses the window, and onClick
 * then dispatches it to a platform share with analytics, report routing, a delete dialog, the
 * poster flow or a caller's listener.
 */
package com.norrenia.core.widget.procamera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.utils.Util;
import com.norrenia.core.widget.share.HaiBaoSharePopupWindow;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.ShareFactory;
import com.norrenia.thirdloginandshare.share.SharePlatform;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

/**
 * The instance is the one click listener for every generated cell, the cancel button and the empty
 * area, so onClick tells them apart only by view id.
 */
public class BlackNumSharePopupWindow implements View.OnClickListener {


    /**
     * Handed to the platform sharer in share, which also sends its id and title to analytics.
     */
    private ShareContent shareContent;
    private LinearLayout share_ll;
    private LinearLayout share_others_ll;
    private TextView cancelText;
    /**
     * Inflated root view, also used as the anchor for the delete dialog and the poster window.
     */
    protected View popContainer;
    protected PopupWindow popupWindow;
    protected Context context;
    protected ReportModel reportModel;


    /**
     * Title, thumb, time and cmsId are filled only for the build variants checked in the poster
     * constructors, and are read only when checkPermission creates the poster window.
     */
    private String title;//海报标题
    private String thumb;
    private long time;//发布时间

    private long cmsId;
    private DeleteNoticePopupWindow.OnNoticePopClickListener onNoticePopClickListener;
    /**
     * shareImages, shareTexts and shareIds are parallel arrays read by the same index, so an entry
     * added to one must be added to the other two at the same position.
     */
    private int[] shareImages = new int[]{R.drawable.haibao_share_white, R.drawable.icon_service_wx, R.drawable.icon_service_friends,
            R.drawable.icon_service_qq, R.drawable.icon_service_qqfriends, R.drawable.icon_service_wb};
    /**
     * setShareView picks cells to hide by comparing these display strings, so renaming a label
     * also changes which builds hide that cell.
     */
    private String shareTexts[] = new String[]{"海报分享", "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博"};
    private int[] shareIds = new int[]{R.id.share_haibao, R.id.share_wx, R.id.share_wxfriends,
            R.id.share_qq, R.id.share_qq_zone, R.id.share_wb};

    /**
     * The same parallel-array rule applies here: image, label and view id share an index.
     */
    private int[] otherShareImages = new int[]{R.drawable.icon_report, R.drawable.icon_delete, R.drawable.icon_refresh, R.drawable.icon_pop_front};
    private String otherShareTexts[] = new String[]{"举报", "删除", "刷新", "字体设置"};
    private int[] otherShareIds = new int[]{R.id.text_report, R.id.text_delete, R.id.text_refresh, R.id.text_front};
    /**
     * Module sent to analytics with every platform share; it stays CMS unless setModule changes
     * it.
     */
    private Constants.MODULE module = Constants.MODULE.CMS;
    /**
     * isNeedHaibao, isNeedRefresh and isNeedFrontSetting are read only in setShareView, which runs
     * from the constructors, and no setter exists for them, so they are fixed once the instance is
     * built.
     */
    private boolean isNeedHaibao =false;//是否需要生成海报
    /**
     * Passed to the poster window only on BAVIEW and JIAZHOU builds, in checkPermission.
     */
    private boolean isCommunity =false;
    private boolean isNeedRefresh = false;//是否需要刷新
    private boolean isNeedFrontSetting = false;//是否需要字体设置

    /**
     * Plain variant: no poster, refresh or font cell, because those flags keep their false
     * defaults.
     */
    public BlackNumSharePopupWindow(Context context, ReportModel reportModel, ShareContent shareContent, DeleteNoticePopupWindow.OnNoticePopClickListener onNoticePopClickListener) {
        this.context = context;
        this.reportModel = reportModel;
        this.shareContent = shareContent;
        this.onNoticePopClickListener = onNoticePopClickListener;
        init();
    }

    /**
     * 在分享基础上加上刷新
     *
     * @param context
     * @param reportModel
     * @param shareContent
     */
    public BlackNumSharePopupWindow(Context context, boolean isNeedRefresh, ReportModel reportModel, ShareContent shareContent,
                                    DeleteNoticePopupWindow.OnNoticePopClickListener onNoticePopClickListener) {
        this.context = context;
        this.reportModel = reportModel;
        this.shareContent = shareContent;
        // Must be assigned before init, because setShareView reads it while building the second
        // row.
        this.isNeedRefresh = isNeedRefresh;
        this.onNoticePopClickListener = onNoticePopClickListener;
        init();
    }

    /**
     * 在分享基础上加上海报
     *
     * @param context
     * @param reportModel
     * @param shareContent
     */

    public BlackNumSharePopupWindow(Context context, boolean isNeedHaibao, String title, String thumb, long time, long cmsId,
                                    ReportModel reportModel, ShareContent shareContent,
                                    DeleteNoticePopupWindow.OnNoticePopClickListener onNoticePopClickListener) {
        // The poster flag and its data are kept only for LUZHOU and LINYI; on any other build
        // isNeedHaibao stays false, so the poster cell is never added and title, thumb, time and
        // cmsId stay unset.
        this.context = context;
        //仅部分定制版加海报分享
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU
                || AppBuildManager.getInstance().getBuildApk() == BuildApk.LINYI
        ) {
            this.isNeedHaibao = isNeedHaibao;
            this.title = title;
            this.thumb = thumb;
            this.time = time;
            this.cmsId = cmsId;
        }
        this.reportModel = reportModel;
        this.shareContent = shareContent;
        this.onNoticePopClickListener = onNoticePopClickListener;
        init();
    }

    /**
     * Adds isCommunity to the poster variant and also accepts BAVIEW and JIAZHOU, the same two
     * builds for which checkPermission passes isCommunity to the poster window.
     */
    public BlackNumSharePopupWindow(Context context, boolean isNeedHaibao,boolean isCommunity, String title, String thumb, long time, long cmsId,
                                    ReportModel reportModel, ShareContent shareContent,
                                    DeleteNoticePopupWindow.OnNoticePopClickListener onNoticePopClickListener) {
        this.context = context;
        //仅部分定制版加海报分享
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU
                ||AppBuildManager.getInstance().getBuildApk() == BuildApk.BAVIEW
                || AppBuildManager.getInstance().getBuildApk() == BuildApk.LINYI || AppBuildManager.getInstance().getBuildApk() == BuildApk.JIAZHOU
        ) {
            this.isNeedHaibao = isNeedHaibao;
            this.isCommunity = isCommunity;
            this.title = title;
            this.thumb = thumb;
            this.time = time;
            this.cmsId = cmsId;
        }
        this.reportModel = reportModel;
        this.shareContent = shareContent;
        this.onNoticePopClickListener = onNoticePopClickListener;
        init();
    }

    /**
     * Combines the poster variant with refresh and font flags; those two are stored on every
     * build, but setShareView also limits the font cell to LUZHOU.
     */
    public BlackNumSharePopupWindow(Context context, boolean isNeedHaibao, boolean isNeedRefresh, boolean isNeedFrontSetting,
                                    String title, String thumb, long time, long cmsId,
                                    ReportModel reportModel, ShareContent shareContent,
                                    DeleteNoticePopupWindow.OnNoticePopClickListener onNoticePopClickListener) {
        this.context = context;
        //仅部分定制版加海报分享
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU
                || AppBuildManager.getInstance().getBuildApk() == BuildApk.LINYI
        ) {
            this.isNeedHaibao = isNeedHaibao;
            this.title = title;
            this.thumb = thumb;
            this.time = time;
            this.cmsId = cmsId;
        }
        this.isNeedRefresh = isNeedRefresh;
        this.isNeedFrontSetting = isNeedFrontSetting;
        this.reportModel = reportModel;
        this.shareContent = shareContent;
        this.onNoticePopClickListener = onNoticePopClickListener;
        // init comes last so that every flag above is set before the cells are built.
        init();
    }


    /**
     * Runs once per instance from a constructor, so each instance owns one inflated view and one
     * PopupWindow.
     */
    private void init() {
        popContainer = LayoutInflater.from(context).inflate(R.layout.item_black_num_share_popupwindow_layout, null);
        initView(popContainer);
        popupWindow = new PopupWindow(popContainer);
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the window take key events such as back, and together with
        // outside-touchable a touch outside the window closes it.
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);//是否允许延伸到屏幕外面，设为：false，表示允许延伸到屏幕外面
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent drawable is the window background, so only the inflated layout draws
        // anything.
        Drawable drawable = context.getResources().getDrawable(R.color.transparent);
        popupWindow.setBackgroundDrawable(drawable);
    }

    /**
     * The cancel button and empty_view have no branch of their own in onClick, so tapping them
     * only dismisses the window.
     */
    private void initView(View view) {
        share_others_ll = view.findViewById(R.id.share_others_ll);
        share_ll = view.findViewById(R.id.share_ll);
        cancelText = view.findViewById(R.id.btn_cancel);
        setShareView();
        cancelText.setOnClickListener(this);
        View empty_view = view.findViewById(R.id.empty_view);
        empty_view.setOnClickListener(this);
    }

    /**
     * Builds both rows from the arrays. It runs from init, and a repeat call would append every
     * cell again because the rows are not cleared here.
     */
    public void setShareView() {

        LinearLayout.LayoutParams layoutParams = null;
        // With the six fixed entries the else branch always applies: each cell is 2/11 of the
        // screen width, e.g. 1080 px gives 1080*2/11 = 196 px. One layoutParams object is shared
        // by every cell of both rows.
        if (shareImages.length <= 5) {
            layoutParams = new LinearLayout.LayoutParams(Util.getScreenWidth(context) / shareImages.length,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(Util.getScreenWidth(context) * 2 / 11,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        for (int i = 0; i < shareImages.length; i++) {

            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(layoutParams);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);

            // Share-row icons are fixed at 48 dp square; the second row sets no size on its icons.
            LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(PixelUtil.dp2px(context, 48), PixelUtil.dp2px(context, 48));
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(iparams);

            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.black_80));
            textView.setTextSize(12);
            LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tparams.setMargins(0, PixelUtil.dp2px(context, 10), 0, 0);
            textView.setLayoutParams(tparams);

            //部分定制版屏蔽新浪微博
            if ((AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUSHAN
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.PENGSHAN
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.SEDA
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.DAOFU
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.DANBA
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.XIANGCHENG
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.JIULONG
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.DEGE
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.BAIYU
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.DERONG
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.DAOCHENG
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.BATANG
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUHUO
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.SHIQU
                    || AppBuildManager.getInstance().getBuildApk() == BuildApk.GANZIXIAN) && shareTexts[i].equals("新浪微博")) {

            } else if (!isNeedHaibao && shareTexts[i].equals("海报分享")) {

            }else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LINYI && shareTexts[i].equals("QQ空间")) {

            } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.MULI && (shareTexts[i].equals("QQ空间") ||
                    shareTexts[i].equals("QQ好友") || shareTexts[i].equals("新浪微博"))) {


            } else {
                // Reached only when no skip branch above matched. Those empty branches build the
                // cell but never attach it, so it gets no id or listener. They are tested in order
                // and match by label: Weibo is hidden on the listed builds, the poster cell unless
                // isNeedHaibao, QQ Zone on LINYI, and QQ, QQ Zone and Weibo on MULI.
                imageView.setImageResource(shareImages[i]);
                textView.setText(shareTexts[i]);
                ll.addView(imageView);
                ll.addView(textView);
                // onClick dispatches on this id, so shareIds must stay aligned with shareTexts.
                ll.setId(shareIds[i]);
                ll.setOnClickListener(this);
                share_ll.addView(ll);
            }
        }

        for (int i = 0; i < otherShareImages.length; i++) {
            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(layoutParams);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(context);

            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.black_80));
            textView.setTextSize(12);
            LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tparams.setMargins(0, PixelUtil.dp2px(context, 10), 0, 0);
            textView.setLayoutParams(tparams);

            // The refresh cell is kept only when isNeedRefresh is set. The font cell needs both a
            // LUZHOU build and isNeedFrontSetting, since either of the next two branches skips it.
            // Report and delete have no skip condition and are always added.
            if (!isNeedRefresh && otherShareTexts[i].equals("刷新")) {

            } else if (AppBuildManager.getInstance().getBuildApk() != BuildApk.LUZHOU
                    && otherShareTexts[i].equals("字体设置")) {

            } else if (!isNeedFrontSetting && otherShareTexts[i].equals("字体设置")) {

            } else {
                imageView.setImageResource(otherShareImages[i]);
                textView.setText(otherShareTexts[i]);
                ll.addView(imageView);
                ll.addView(textView);
                ll.setId(otherShareIds[i]);
                ll.setOnClickListener(this);
                share_others_ll.addView(ll);
            }
        }

        // Default state: report shown, delete hidden; a caller switches this with
        // setDeleteVisible(true).
        setDeleteVisible(false);
    }

    /**
     * Only affects the analytics record of later share taps; it does not change which cells are
     * shown.
     */
    public void setModule(Constants.MODULE module) {
        this.module = module;
    }

    /**
     * The show*Layout methods only toggle row visibility and can be called before or after show.
     */
    public void showShareLayout() {
        share_ll.setVisibility(View.VISIBLE);
        share_others_ll.setVisibility(View.GONE);
    }

    public void showAllLayout() {
        share_ll.setVisibility(View.VISIBLE);
        share_others_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Same effect as showShareOthersLayout: share row hidden, second row shown.
     */
    public void showDeleteOnly() {
        share_ll.setVisibility(View.GONE);
        share_others_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Delete and report are mutually exclusive: true shows delete and hides report, false does the
     * reverse. The id lookups work because setShareView always adds both cells to share_others_ll.
     */
    public void setDeleteVisible(boolean show) {
        share_others_ll.findViewById(R.id.text_delete).setVisibility(show ? View.VISIBLE : View.GONE);
        share_others_ll.findViewById(R.id.text_report).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Same result as setDeleteVisible(false).
     */
    public void setOnlyReportVisible() {
        share_others_ll.findViewById(R.id.text_delete).setVisibility(View.GONE);
        share_others_ll.findViewById(R.id.text_report).setVisibility(View.VISIBLE);
    }

    public void showShareOthersLayout() {
        share_ll.setVisibility(View.GONE);
        share_others_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the window at the bottom of the anchor's window, offset upward by the navigation bar
     * height that Util reports.
     */
    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, Util.getNavigationBarHeight(context));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every tap closes this window before its action runs, including
        // cancel, the empty area and ids with no branch below, which do nothing else.
        dismiss();
        int id = v.getId();
        if (id == R.id.share_qq) {
            share(SharePlatform.QQ);
        } else if (id == R.id.share_qq_zone) {
            share(SharePlatform.QQ_ZONE);
        } else if (id == R.id.share_wb) {
            share(SharePlatform.WeiBo);
        } else if (id == R.id.share_wx) {
            share(SharePlatform.Wechat);
        } else if (id == R.id.share_wxfriends) {
            share(SharePlatform.Wechat_FRIENDS);
        } else if (id == R.id.text_report) {
            // Routing happens only when checkLogin returns true; reportModel must be non-null
            // here, since its fields are read directly.
            if (AppUserManager.getInstance().checkLogin(context)) {
                RouteCenter.reportRouter()
                        .navigationReport(context, reportModel.getReportType(), reportModel.getId(), reportModel.getTitle());
            }
        } else if (id == R.id.text_delete) {
            // This local variable hides the popupWindow field. The delete dialog is anchored to
            // popContainer and forwards its clicks to the listener passed to the constructor.
            DeleteNoticePopupWindow popupWindow = new DeleteNoticePopupWindow(context, popContainer);
            popupWindow.initPop();
            popupWindow.setOnPopItemClickListener(onNoticePopClickListener);
        } else if (id == R.id.share_haibao) {
            // Poster sharing goes through the storage permission flow before the poster window
            // opens.
            checkPermission();
        } else if (id == R.id.text_refresh) {
            // Refresh and font taps do nothing unless the matching setter was given a listener.
            if (onRefreshClickListenter != null) {
                onRefreshClickListenter.onRefreshClick();
            }
        } else if (id == R.id.text_front) {
            if (onFrontBottonClickListenter != null) {
                onFrontBottonClickListenter.onFrontClick();
            }
        }


    }

    /**
     * On API 30 and above all-files access is checked at once. When granted, the poster window
     * opens now; when not, the settings page for this package opens and a toast asks the user to
     * retry, so the poster cell must be tapped again after granting.
     */
    public void checkPermission() {
        //Android 11及以上需要所有文件访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                HaiBaoSharePopupWindow haiBaoSharePopupWindow;
                // BAVIEW and JIAZHOU use the constructor that also takes isCommunity; every other
                // build uses the five-argument form.
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.BAVIEW
                        ||AppBuildManager.getInstance().getBuildApk() ==BuildApk.JIAZHOU) {
                    haiBaoSharePopupWindow = new HaiBaoSharePopupWindow(context, title, thumb, time, cmsId, isCommunity);
                } else {
                    haiBaoSharePopupWindow = new HaiBaoSharePopupWindow(context, title, thumb, time, cmsId);
                }
                haiBaoSharePopupWindow.show(popContainer);
            } else {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                ToastUtils.toastMsgFunction(context, "请获取权限后重新操作");
            }
        } else {
            // Below API 30 the read/write storage permissions are requested (below API 23 they are
            // granted at install). The poster window opens from the grant callback, which may run
            // after this method has returned.
            TedPermission.with(context).
                    setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Same build split as in the API 30 branch; a change to one should be
                            // made in both.
                            HaiBaoSharePopupWindow haiBaoSharePopupWindow;
                            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.BAVIEW
                                    ||AppBuildManager.getInstance().getBuildApk() ==BuildApk.JIAZHOU) {
                                haiBaoSharePopupWindow = new HaiBaoSharePopupWindow(context, title, thumb, time, cmsId, isCommunity);
                            } else {
                                haiBaoSharePopupWindow = new HaiBaoSharePopupWindow(context, title, thumb, time, cmsId);
                            }
                            haiBaoSharePopupWindow.show(popContainer);
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            // A denial only shows a toast here; the denied_message text is handed
                            // to TedPermission below.
                            ToastUtils.toastMsgFunction(context, "请获取权限后重新操作");
                        }
                    })
                    .setDeniedMessage(context.getResources().getString(R.string.denied_message))
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        }
    }


    /**
     * Sends shareContent through the platform-specific sharer from ShareFactory, then records the
     * share in analytics once share returns; this method does not check the share's outcome.
     */
    private void share(SharePlatform sharePlatform) {
        ShareFactory.createShare(context, sharePlatform).share(shareContent);
        Constants.SHARE share;
        // Maps the platform enum to the analytics enum. onClick passes only the five platforms
        // listed, so the poster default is not reached from this class.
        switch (sharePlatform) {
            case WeiBo:
                share = Constants.SHARE.weibo;
                break;
            case Wechat:
                share = Constants.SHARE.wechat;
                break;
            case QQ:
                share = Constants.SHARE.QQ;
                break;
            case QQ_ZONE:
                share = Constants.SHARE.QQZone;
                break;
            case Wechat_FRIENDS:
                share = Constants.SHARE.friendship;
                break;
            default:
                share = Constants.SHARE.poster;
                break;

        }
        // When getUser returns null, the share is recorded with user id 0.
        DataCollectionManager.getDataCollection().share(
                module,
                AppUserManager.getInstance().getUser() == null ? 0L : AppUserManager.getInstance().getUser().getUser().getId(),
                shareContent.getId(),
                shareContent.getTitle(),
                share);
    }

    /**
     * Set through setOnRefreshClickListenter and read only when the refresh cell is tapped.
     */
    public OnRefreshClickListenter onRefreshClickListenter;

    /**
     * Callback for the refresh cell, which exists only when isNeedRefresh was passed as true.
     */
    public interface OnRefreshClickListenter {
        void onRefreshClick();

    }

    public void setOnRefreshClickListenter(OnRefreshClickListenter onRefreshClickListenter) {
        this.onRefreshClickListenter = onRefreshClickListenter;
    }

    /**
     * Read only when the font cell is tapped, and that cell exists only on LUZHOU builds built
     * with isNeedFrontSetting true.
     */
    public OnFrontBottonClickListenter onFrontBottonClickListenter;

    /**
     * Callback for the font-setting cell; a null listener leaves the tap with no effect beyond
     * dismissing.
     */
    public interface OnFrontBottonClickListenter {
        void onFrontClick();
    }

    public void setOnFrontBottonClickListenter(OnFrontBottonClickListenter onFrontBottonClickListenter) {
        this.onFrontBottonClickListenter = onFrontBottonClickListenter;
    }
}
