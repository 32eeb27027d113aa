/*
 * Builds the appeals tab of the clue reporting screen: a flipping notice bar, a horizontal row of
 * appeal targets and a vertical list of latest appeals that can be filtered by audit state.
 * onViewCreated binds the views and adapters, then setData fires three independent requests whose
 * callbacks each fill one section. The pull-to-refresh listener and the filter tabs both end in
 * setData again. The shared httpNum counter closes the refresh header only after every outstanding
 * request has answered. auditState and newCuePage are shared between the filter handler, the
 * refresh listener and the latest-appeals callback.
 */
package com.norrenia.cluereport.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.adapter.ReportAppealBoosAdapter;
import com.norrenia.cluereport.adapter.ReportAppealNewAdapter;
import com.norrenia.cluereport.model.ReportAppealTargetBean;
import com.norrenia.cluereport.model.ReportAppealsDetailBean;
import com.norrenia.cluereport.model.ReportCueNoticeModel;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.fragment.BaseFragment;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.PixelUtil;
import com.ds.http.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 线索爆料 政务问政
 */
public class ReportAppealFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pull-to-refresh container; its listener reruns setData, and while it is in the Refreshing
     * state, filter tab taps are ignored.
     */
    private SmartRefreshLayout refreshLayout;
    private ViewFlipper report_ask_politics_flipper_notice;
    private RecyclerView report_ask_politics_recycler_boos;
    private RecyclerView report_ask_politics_recycler_new;
    private LinearLayout report_ask_politics_notice;

    private ReportAppealBoosAdapter appealBoosAdapter;
    private ReportAppealNewAdapter appealNewAdapter;
    private CueNewsHttpHelper cueNewsHttpHelper;
    /**
     * Page marker for the latest-appeals list: 1 means the next result replaces the adapter data,
     * larger values mean it is appended; reset to 1 by the refresh listener and raised after each
     * non-empty result.
     */
    private int newCuePage = 1;
    private TextView report_tv_ask_politics_all;
    private TextView report_tv_ask_politics_ing;
    private TextView report_tv_ask_politics_ed;
    private LinearLayout report_ask_politics_ll_hot;
    /**
     * Number of requests still awaiting a callback; each request raises it when sent, and
     * finshRefreshOrLodeMore lowers it and closes the refresh header once it falls below 1.
     */
    private int httpNum = 0;

    /**
     * 审核状态（-1 全部 2待处理 3已处理）
     */
    private int auditState = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repor_ask_politics_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView because setData, reached from initView, sends every request
        // through this helper.
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        initView(view);
    }

    private void initView(View view) {
        // Order matters: views must be bound and both adapters attached before setData, because
        // the response callbacks write into those adapters and views.
        bindView(view);
        setBoosRecycler();
        setNewRecycler();
        setData();
    }


    private void setData() {
        getAppealTargets();
        getNewAppealsList();
        getNoticeData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (report_ask_politics_flipper_notice == null)
            return;
        if (isVisibleToUser) {
            report_ask_politics_flipper_notice.startFlipping();
        } else {
            report_ask_politics_flipper_notice.stopFlipping();
        }
    }

    private void setBoosRecycler() {
        // Targets scroll sideways; nested scrolling is turned off so this list does not take part
        // in nested scroll dispatch with its parents.
        report_ask_politics_recycler_boos.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        report_ask_politics_recycler_boos.setNestedScrollingEnabled(false);
        List<ReportAppealTargetBean> list = new ArrayList<>();
        appealBoosAdapter = new ReportAppealBoosAdapter(list);
        // Only taps on a target's ask button react; the target id becomes a query parameter, e.g.
        // id 12 gives the mobile web base url followed by /clue/appeals/post?target_id=12, which
        // ReportWebFragment receives under report_web_url.
        appealBoosAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            if (view.getId() == R.id.tv_appeal_ask) {
                Bundle bundle = new Bundle();
                long id = appealBoosAdapter.getData().get(position).getId();
                String serUrl = AppApiManager.getInstance().getMobileWebUrl();
                String webUrl = serUrl + "/clue/appeals/post?target_id=" + id;
                bundle.putString("report_web_url", webUrl);
                DefaultFragmentActivity.start(getContext(), ReportWebFragment.class.getName(), bundle);
            }
        }));
        report_ask_politics_recycler_boos.setAdapter(appealBoosAdapter);

    }


    private void setNewRecycler() {
        report_ask_politics_recycler_new.setLayoutManager(new LinearLayoutManager(getContext()));
        report_ask_politics_recycler_new.setNestedScrollingEnabled(false);
        ArrayList<ReportAppealsDetailBean> list = new ArrayList<>();
        // Starts empty; getNewAppealsList fills it with items drawn in the rectangle style.
        appealNewAdapter = new ReportAppealNewAdapter(list, ReportAppealNewAdapter.APPEAL_ITEM_UI_RECTANGLE);
        report_ask_politics_recycler_new.setAdapter(appealNewAdapter);
        appealNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            /** 跳转详情  id 是回复内容中的 id 不是targetId*/
            long id = appealNewAdapter.getData().get(position).getId();
            // The detail page receives the id as a string together with the TYPE_APPEAL type
            // marker.
            ReportClueNewsDetailFragment.start(getContext(), String.valueOf(id), "TYPE_APPEAL");
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cue_ll_my_achiv) {
            /*我的成就*/
            if (AppUserManager.getInstance().checkLogin(getContext())) {
                DefaultFragmentActivity.start(getContext(), ReportClueMyAchievementFragment.class.getName(), getResources().getColor(R.color.transparent));
            }
        } else if (id == R.id.cue_ll_home_notice) {
            /*跳转消息列表*/
            DefaultFragmentActivity.start(getContext(), ReportClueNoticeListFragment.class.getName(), ContextCompat.getColor(getContext(), R.color.public_main_colors));
        } else if (id == R.id.cue_tv_hot_more) {

        } else if (id == R.id.report_tv_ask_politics_all) {
            changeNewAppealData(R.id.report_tv_ask_politics_all);
        } else if (id == R.id.report_tv_ask_politics_ing) {
            changeNewAppealData(R.id.report_tv_ask_politics_ing);
        } else if (id == R.id.report_tv_ask_politics_ed) {
            changeNewAppealData(R.id.report_tv_ask_politics_ed);
        }

    }

    private void changeNewAppealData(int id) {
        // Taps during a refresh are ignored, so the filter and the highlighted tab cannot change
        // under requests already sent with the previous auditState.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            return;
        }
        // Exactly one of the three tabs gets the checked style: the one whose id matches the
        // clicked id.
        setTvChecked(id == R.id.report_tv_ask_politics_all, report_tv_ask_politics_all);
        setTvChecked(id == R.id.report_tv_ask_politics_ing, report_tv_ask_politics_ing);
        setTvChecked(id == R.id.report_tv_ask_politics_ed, report_tv_ask_politics_ed);
        if (id == R.id.report_tv_ask_politics_all) {
            auditState = -1;
        } else if (id == R.id.report_tv_ask_politics_ing) {
            auditState = 2;
        } else if (id == R.id.report_tv_ask_politics_ed) {
            auditState = 3;
        }
        // autoRefresh puts the layout into its refreshing state and fires the listener set in
        // bindView, which resets the page and reloads every section with the new auditState; e.g.
        // tapping the processed tab sends audit_state 3.
        refreshLayout.autoRefresh();
    }

    private void setTvChecked(boolean checked, TextView text) {
        // Skipped when the fragment has no context, since colours and drawables are resolved
        // through it.
        if (text == null || getContext() == null)
            return;
        if (checked) {
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.public_main_colors));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_appel_tv_line);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The checked tab shows the underline drawable below its text.
            text.setCompoundDrawables(null, null, null, drawable);
        } else {
            text.setTextColor(Color.parseColor("#757575"));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_appel_tv_line_nochecked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // An unchecked tab shows no drawable below its text.
            text.setCompoundDrawables(null, null, null, null);
        }

    }

    private void bindView(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // A pull resets the page marker to 1 so the latest-appeals response replaces the list
        // instead of appending to it.
        refreshLayout.setOnRefreshListener(layout -> {
            newCuePage = 1;
            setData();
        });
        // Only pull-down refresh is offered; the load-more footer gesture is disabled.
        refreshLayout.setEnableLoadMore(false);

        report_ask_politics_notice = view.findViewById(R.id.cue_ll_home_notice);
        report_ask_politics_ll_hot = view.findViewById(R.id.report_ask_politics_ll_hot);
        report_ask_politics_flipper_notice = view.findViewById(R.id.cue_flipper_notice);
        report_ask_politics_recycler_boos = view.findViewById(R.id.report_ask_politics_recycler_hot);
        report_ask_politics_recycler_new = view.findViewById(R.id.report_ask_politics_recycler_new);

        report_tv_ask_politics_all = view.findViewById(R.id.report_tv_ask_politics_all);
        report_tv_ask_politics_ing = view.findViewById(R.id.report_tv_ask_politics_ing);
        report_tv_ask_politics_ed = view.findViewById(R.id.report_tv_ask_politics_ed);

        report_tv_ask_politics_all.setOnClickListener(this);
        report_tv_ask_politics_ing.setOnClickListener(this);
        report_tv_ask_politics_ed.setOnClickListener(this);


        report_ask_politics_notice.setOnClickListener(this);
    }


    /**
     * Rebuilds the notice flipper from scratch: flipping is stopped and old children are removed
     * first, so repeated refreshes do not stack views or run two flip cycles.
     */
    public void getNoticeSucceed(List<ReportCueNoticeModel> list) {
        report_ask_politics_flipper_notice.removeAllViews();
        report_ask_politics_flipper_notice.clearAnimation();
        report_ask_politics_flipper_notice.setAutoStart(false);
        report_ask_politics_flipper_notice.stopFlipping();
        if (list == null) {
            list = new ArrayList<>();
        }
        // A null or empty list becomes one placeholder entry, so the bar shows a single
        // placeholder line instead of nothing.
        if (list.size() < 1) {
            list.add(new ReportCueNoticeModel("暂无公告"));
        }
        // Once detached (the user has left) there is no context to build the views with.
        if (getContext() == null) {
            return;
        }

        for (ReportCueNoticeModel item : list) {
            TextView textView = new TextView(getActivity());
            textView.setText(item.getTitle());
            textView.setTextColor(Color.parseColor("#333333"));
            // 40 pixels are converted to sp because setTextSize takes sp, so the text is 40 px
            // tall on this device.
            textView.setTextSize(PixelUtil.px2sp(getContext(), 40));
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Each notice is limited to two lines, and longer titles end in an ellipsis.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            report_ask_politics_flipper_notice.addView(textView);
        }
        report_ask_politics_flipper_notice.setInAnimation(getActivity(), R.anim.notice_in); //设置渐入动画
        report_ask_politics_flipper_notice.setOutAnimation(getActivity(), R.anim.notice_out);//设置渐出动画
        report_ask_politics_flipper_notice.setAutoStart(true);
        // Each notice stays for 2000 ms before the next one animates in.
        report_ask_politics_flipper_notice.setFlipInterval(2000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            report_ask_politics_flipper_notice.setNestedScrollingEnabled(true);
        }
        report_ask_politics_flipper_notice.startFlipping();
    }


    /**
     * 获取被爆料回复对象
     **/
    private void getAppealTargets() {
        // The counter is raised before sending, so finshRefreshOrLodeMore can tell when all three
        // setData requests have answered.
        httpNum++;
        HttpParameters hp = new HttpParameters();
        // At most five targets are requested.
        hp.put("size", 5);
        cueNewsHttpHelper.getAppealTargets(hp, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String data) {
                finshRefreshOrLodeMore();
                List<ReportAppealTargetBean> list = getGson().fromJson(data, new TypeToken<List<ReportAppealTargetBean>>() {
                }.getType());
                // A null parse result keeps the targets already shown.
                if (list != null) {
                    appealBoosAdapter.setNewData(list);
                }
                // The target section is hidden whenever the adapter ends up empty, whether the
                // request succeeded or failed, and shown again once targets arrive.
                if (appealBoosAdapter.getData().size() < 1) {
                    report_ask_politics_ll_hot.setVisibility(View.GONE);
                } else {
                    report_ask_politics_ll_hot.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                ToastTools.showShort("获取领导信箱失败");
                if (appealBoosAdapter.getData().size() < 1) {
                    report_ask_politics_ll_hot.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 获取最新问政列表 */
    private void getNewAppealsList() {
        httpNum++;
        HttpParameters hp = new HttpParameters();
        // Requests up to 20 appeals for the current filter, where -1 is all, 2 pending and 3
        // processed.
        hp.put("max", 20);
        hp.put("audit_state", auditState);
        cueNewsHttpHelper.getNewAppeals(hp, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String data) {
                finshRefreshOrLodeMore();
                List<ReportAppealsDetailBean> list = getGson().fromJson(data, new TypeToken<List<ReportAppealsDetailBean>>() {
                }.getType());
                if (list != null) {
                    if (newCuePage == 1) {
                        appealNewAdapter.setNewData(list);
                    } else {
                        appealNewAdapter.addData(list);
                    }
                    // Only a non-empty result advances the marker, so an empty reply leaves
                    // newCuePage unchanged.
                    if (list.size() > 0) {
                        newCuePage++;
                    }

                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                ToastTools.showShort("获取最新问政失败");
            }
        });
    }

    /** 获取公告列表数据 */
    private void getNoticeData() {
        httpNum++;
        cueNewsHttpHelper.getNotices(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String data) {
                finshRefreshOrLodeMore();
                List<ReportCueNoticeModel> list = getGson().fromJson(data, new TypeToken<List<ReportCueNoticeModel>>() {
                }.getType());
                // The parsed list, possibly null, goes straight to getNoticeSucceed, which treats
                // null and empty lists alike.
                getNoticeSucceed(list);
            }

            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                Log.e("getNotices", e.getMessage());
                ToastTools.showShort("获取公告失败");
                // On failure the bar is still rebuilt and shows the placeholder notice.
                getNoticeSucceed(null);
            }
        });
    }

    /**
     * Called first in every callback, success or error. Example: setData raises httpNum from 0 to
     * 3, and only the third reply brings it to 0 and closes the header or footer.
     */
    private void finshRefreshOrLodeMore() {
        httpNum--;
        if (httpNum < 1) {
            refreshLayout.closeHeaderOrFooter();
        }

    }

    /**
     * All response parsing in this fragment uses the shared Gson instance from GsonUtils.
     */
    private Gson getGson() {
        return GsonUtils.getGson();
    }


}
