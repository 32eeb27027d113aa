/*
 * Shows the ranking page: a flipping notice bar, the top three users with avatar and nickname, the
 * remaining users in one list and the boss ranking in another. setData sends three independent
 * requests through CueNewsHttpHelper, and each reply parses a JSON array with Gson before updating
 * its views. httpNum counts the pending requests; every callback, success or error, decrements it,
 * and the pull-to-refresh header closes once it falls below 1. The parent fragment drives the
 * notice flipper through setUserVisibleHint.
 */
package com.norrenia.cluereport.fragment;

import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.adapter.ReportRankBoosAdapter;
import com.norrenia.cluereport.adapter.ReportRankUserAdapter;
import com.norrenia.cluereport.model.ReportCueNoticeModel;
import com.norrenia.cluereport.model.ReportRankBossBean;
import com.norrenia.cluereport.model.ReportRankUserBean;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.fragment.BaseFragment;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.widget.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ReportRankFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView report_recycler_rank_boos;
    private RecyclerView report_recycler_rank_clue;
    private CircleImageView report_civ_rank_head_one;
    private TextView report_tv_rank_name_one;
    private CircleImageView report_civ_rank_head_two;
    private TextView report_tv_rank_name_two;
    private CircleImageView report_civ_rank_head_three;
    private TextView report_tv_rank_name_three;
    private SmartRefreshLayout refreshLayout;
    private CueNewsHttpHelper cueNewsHttpHelper;
    private Gson gson;
    private ViewFlipper cue_flipper_notice;
    private LinearLayout cue_ll_home_notice;
    private ReportRankBoosAdapter reportRankBoosAdapter;
    private ReportRankUserAdapter reportRankUserAdapter;
    private int newCuePage = 1;
    /**
     * Raised by each get* method before its request and lowered in finshRefreshOrLodeMore by each
     * callback.
     */
    private int httpNum = 0;
    /**
     * Both lists are handed to the adapters at construction; later results replace adapter data
     * through setNewData instead of being added here.
     */
    private ArrayList<ReportRankUserBean> reportRankUserBeans = new ArrayList<>();
    private ArrayList<ReportRankBossBean> reportRankBossBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_rank_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView because setData, reached through initView, sends requests
        // through this helper at once.
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        initView(view);
    }

    private void initView(View view) {
        bindView(view);
        setBossRankRecycler();
        setClueRankRecycler();
        setData();
    }

    private void setData() {
        getNoticeData();
        getRankUserData();
        getBoosRankData();
    }

    private void setBossRankRecycler() {
        report_recycler_rank_boos.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the enclosing scroll container does the scrolling, so the
        // list does not scroll on its own.
        report_recycler_rank_boos.setNestedScrollingEnabled(false);
        reportRankBoosAdapter = new ReportRankBoosAdapter(reportRankBossBeans);
        report_recycler_rank_boos.setAdapter(reportRankBoosAdapter);
    }

    private void setClueRankRecycler() {
        report_recycler_rank_clue.setLayoutManager(new LinearLayoutManager(getContext()));
        report_recycler_rank_clue.setNestedScrollingEnabled(false);

        reportRankUserAdapter = new ReportRankUserAdapter(reportRankUserBeans);
        report_recycler_rank_clue.setAdapter(reportRankUserAdapter);
    }

    private void getBoosRankData() {
        httpNum++;
        HttpParameters httpParameters = new HttpParameters();
        cueNewsHttpHelper.getBoosRankData(httpParameters, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String result) {
                finshRefreshOrLodeMore();
                Log.e("getBoosRankData", result);
                // Gson returns null for a null or empty body, and then the adapter keeps its old
                // data.
                List<ReportRankBossBean> reportRankBossBeans = getGson().fromJson(result,
                        new TypeToken<List<ReportRankBossBean>>() {
                        }.getType());

                if (reportRankBossBeans != null) {
                    reportRankBoosAdapter.setNewData(reportRankBossBeans);
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                ToastTools.showShort("获取诉求排名失败");
            }
        });
    }

    private void getRankUserData() {
        httpNum++;
        HttpParameters httpParameters = new HttpParameters();
        cueNewsHttpHelper.getRankUserData(httpParameters, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String result) {
                finshRefreshOrLodeMore();
                Log.e("getRankUserData", result);
                List<ReportRankUserBean> reportRankUserBeans = getGson().fromJson(result,
                        new TypeToken<List<ReportRankUserBean>>() {
                        }.getType());
                if (reportRankUserBeans != null) {
                    // Entries 0–2 fill the fixed head views and the list gets the rest. For
                    // example, 5 entries give three heads and a list of entries 3 and 4; 3 or
                    // fewer entries empty the list.
                    setTopThree(reportRankUserBeans);
                    if (reportRankUserBeans.size() > 3) {
                        // subList is a view of the parsed list, and the adapter receives that
                        // view.
                        reportRankUserBeans = reportRankUserBeans.subList(3, reportRankUserBeans.size());
                    } else {
                        reportRankUserBeans.clear();
                    }
                    reportRankUserAdapter.setNewData(reportRankUserBeans);
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                ToastTools.showShort("获取用户排名失败");
            }
        });
    }

    /**
     * Fills each head slot only when the list is long enough and that entry is not null; a slot
     * without an entry keeps its old avatar and name. Returns at once when detached, since Glide
     * needs a context.
     */
    private void setTopThree(List<ReportRankUserBean> reportRankUserBeans) {
        if (getContext() == null) {
            return;
        }
        if (reportRankUserBeans.size() > 0) {
            ReportRankUserBean rankUserBean = reportRankUserBeans.get(0);
            if (rankUserBean != null) {
                // The default image serves both while loading and when the avatar URL fails.
                Glide.with(getContext()).load(rankUserBean.getUserAvatarUrl()).centerCrop()
                        .placeholder(R.drawable.glide_default_image)
                        .error(R.drawable.glide_default_image).into(report_civ_rank_head_one);
                report_tv_rank_name_one.setText(rankUserBean.getNickname());
            }
        }
        if (reportRankUserBeans.size() > 1) {
            ReportRankUserBean rankUserBean = reportRankUserBeans.get(1);
            if (rankUserBean != null) {
                Glide.with(getContext()).load(rankUserBean.getUserAvatarUrl()).centerCrop()
                        .placeholder(R.drawable.glide_default_image)
                        .error(R.drawable.glide_default_image).into(report_civ_rank_head_two);
                report_tv_rank_name_two.setText(rankUserBean.getNickname());
            }
        }
        if (reportRankUserBeans.size() > 2) {
            ReportRankUserBean rankUserBean = reportRankUserBeans.get(2);
            if (rankUserBean != null) {
                Glide.with(getContext()).load(rankUserBean.getUserAvatarUrl()).centerCrop()
                        .placeholder(R.drawable.glide_default_image)
                        .error(R.drawable.glide_default_image).into(report_civ_rank_head_three);
                report_tv_rank_name_three.setText(rankUserBean.getNickname());
            }
        }
    }


    /**
     * Reloads all three datasets; the header closes once their callbacks have brought httpNum
     * below 1.
     */
    public void onRefreshBegin() {
        newCuePage = 1;
        setData();
    }

    public void onLoadMoreBegin() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("setUserVisibleHint: ", "onResume");
    }

    /**
     * Calls can arrive before bindView (flipper null) or before any notice is added (no children),
     * hence the guard. The flipper runs only while the page is visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (cue_flipper_notice!=null&&cue_flipper_notice.getChildCount()>=1) {
            if (isVisibleToUser) {
                Log.e("setUserVisibleHint: ", "setUserVisibleHint");
                cue_flipper_notice.startFlipping();
            } else {
                cue_flipper_notice.stopFlipping();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cue_ll_home_notice) {
            // Opens the notice list screen, passing the main theme color as the third argument.
            DefaultFragmentActivity.start(getContext(), ReportClueNoticeListFragment.class.getName(), ContextCompat.getColor(getContext(), R.color.public_main_colors));

        }
    }

    private void bindView(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // With load-more off, only a pull-down reaches this listener, which calls onRefreshBegin.
        refreshLayout.setEnableLoadMore(false);
        //刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreBegin();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshBegin();
            }
        });

        report_recycler_rank_boos = view.findViewById(R.id.report_recycler_rank_boos);
        report_recycler_rank_clue = view.findViewById(R.id.report_recycler_rank_clue);
        report_civ_rank_head_one = view.findViewById(R.id.report_civ_rank_head_one);
        report_tv_rank_name_one = view.findViewById(R.id.report_tv_rank_name_one);
        report_civ_rank_head_two = view.findViewById(R.id.report_civ_rank_head_two);
        report_tv_rank_name_two = view.findViewById(R.id.report_tv_rank_name_two);
        report_civ_rank_head_three = view.findViewById(R.id.report_civ_rank_head_three);
        report_tv_rank_name_three = view.findViewById(R.id.report_tv_rank_name_three);
        cue_flipper_notice = view.findViewById(R.id.cue_flipper_notice);
        cue_ll_home_notice = view.findViewById(R.id.cue_ll_home_notice);
        cue_ll_home_notice.setOnClickListener(this);
    }

    private void getNoticeData() {
        httpNum++;
        cueNewsHttpHelper.getNotices(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String result) {
                finshRefreshOrLodeMore();
                List<ReportCueNoticeModel> cueNoticeModels = getGson().fromJson(result,
                        new TypeToken<List<ReportCueNoticeModel>>() {
                        }.getType());
                // The parsed list may be null; getNoticeSucceed turns null into the placeholder
                // notice.
                getNoticeSucceed(cueNoticeModels);
            }

            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                Log.e("getNotices", e.getMessage());
                ToastTools.showShort("获取公告失败");
                // Passing null still rebuilds the flipper, so a failed request shows the "暂无公告"
                // placeholder.
                getNoticeSucceed(null);
            }
        });
    }

    /**
     * Stops the flipper and empties it first, so old views and a running animation don't mix with
     * the new list. A null or empty list becomes a single "暂无公告" item, so while attached the
     * flipper always has at least one child afterwards. Each notice shows for 2000 ms.
     */
    private void getNoticeSucceed(List<ReportCueNoticeModel> reportCueNoticeModels) {
        cue_flipper_notice.removeAllViews();
        cue_flipper_notice.clearAnimation();
        cue_flipper_notice.setAutoStart(false);
        cue_flipper_notice.stopFlipping();
        if (reportCueNoticeModels == null) {
            reportCueNoticeModels = new ArrayList<>();
        }
        if (reportCueNoticeModels.size() < 1) {
            reportCueNoticeModels.add(new ReportCueNoticeModel("暂无公告"));
        }
        // Once detached (the user has left) there is no context to build the views with.
        if (getContext() == null) {
            return;
        }
        for (ReportCueNoticeModel cueNoticeModel : reportCueNoticeModels) {
            TextView textView = new TextView(getContext());
            textView.setText(cueNoticeModel.getTitle());
            textView.setTextColor(Color.parseColor("#333333"));
            // px2sp converts 40 px to sp for the screen density, because setTextSize(float) takes
            // sp.
            textView.setTextSize(PixelUtil.px2sp(getContext(), 40.0F));
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            cue_flipper_notice.addView(textView);
        }
        cue_flipper_notice.setInAnimation(getActivity(), R.anim.notice_in);
        cue_flipper_notice.setOutAnimation(getActivity(), R.anim.notice_out);
        cue_flipper_notice.setAutoStart(true);
        cue_flipper_notice.setFlipInterval(2000);
        // setNestedScrollingEnabled on View exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cue_flipper_notice.setNestedScrollingEnabled(true);
        }
        cue_flipper_notice.startFlipping();
    }


    /**
     * Called once per callback. With three requests httpNum goes 3, 2, 1, 0, and the header closes
     * at the third reply. Calling it from onError too keeps a failed request from leaving the
     * header spinning.
     */
    private void finshRefreshOrLodeMore() {
        httpNum--;
        if (httpNum < 1) {
            refreshLayout.closeHeaderOrFooter();
        }
    }

    private Gson getGson() {
        // Returns the field when it is set, otherwise a new Gson instance.
        return gson == null ? new Gson() : gson;
    }
}
