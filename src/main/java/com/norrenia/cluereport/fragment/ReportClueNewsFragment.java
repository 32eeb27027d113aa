/*
 * Builds a clue news screen with four parts: a flipping notice banner, a horizontal strip of hot
 * clues, a line showing how many of the user's clues went hot, and a paged list of new clues with
 * all, quoted and unquoted tabs. initView binds the views and builds both adapters, then setData
 * sends four requests through CueNewsHttpHelper. Each reply is parsed with Gson and pushed into
 * its own view. Every request raises the shared httpNum counter and every callback lowers it, and
 * the pull-to-refresh layout closes only when it reaches zero. New-clue pages collect in allData
 * and two buckets, and listData is rebuilt from whichever of these checkState selects.
 */
package com.norrenia.cluereport.fragment;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.adapter.ReportCueNewsHotAdapter;
import com.norrenia.cluereport.adapter.ReportCueNewsTextAdapter;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.model.ReportCueNoticeModel;
import com.norrenia.cluereport.model.ReportCueUserInfoBean;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.fragment.BaseFragment;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks for the three filter tabs, the hot "more" link and the achievement row.
 * The notice row gets a separate anonymous listener in bindView.
 */
public class ReportClueNewsFragment extends BaseFragment implements View.OnClickListener{
    private SmartRefreshLayout refreshLayout;
    private LinearLayout cue_ll_home_notice;
    private LinearLayout cue_ll_hot;
    private ViewFlipper cue_flipper_notice;
    private TextView cue_tv_hot_more;
    private RecyclerView cue_recycler_hot;
    private ReportCueNewsHotAdapter cueNewsHotAdapter;
    private ImageView cue_iv_my_achiv;
    private TextView cue_tv_my_achiv_hot;
    private TextView  new_cue_all;
    private TextView  new_cue_get;
    private TextView  new_cue_no;
    private ImageView cue_iv_no_more;
    private RecyclerView cue_recycler_new;
    private ReportCueNewsTextAdapter cueNewsNewAdapter;
    /**
     * The next new-clue page to ask for. Page 1 replaces every bucket, and any later page appends
     * to them.
     */
    private int newCuePage=1;
    private int httpNum = 0;
    /**
     * Selects the active tab: 0 is all, 1 is quoted, 2 is unquoted. onClick sets it, and
     * getNewCueList reads it to choose which bucket to copy into listData.
     */
    private int checkState = 0;
    /**
     * listData is handed to the new-clue adapter. allData, quotedData and unquotedData hold every loaded
     * page, split by isQuoted(), and back the three filter tabs.
     */
    private List<ReportCueDetailBean> listData = new ArrayList<>();
    private List<ReportCueDetailBean> allData = new ArrayList<>();
    private List<ReportCueDetailBean> quotedData = new ArrayList<>();
    private List<ReportCueDetailBean> unquotedData = new ArrayList<>();
    private CueNewsHttpHelper cueNewsHttpHelper;
    private Gson gson;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_news_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper must exist before initView, because setData inside initView sends requests
        // through it right away.
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        // Any Intent posted on RxBus with the matching action reloads page 1 of new clues on the
        // main thread. Hot clues, notices and the user summary are not reloaded. The subscription
        // is held in disposable so onDestroyView can end it.
        disposable = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (intent.getAction().equals("com.norrenia.pscms.fragment.ReportClueNewsFragment")){
                        newCuePage = 1;
                        getNewCueList();
                    }
                });
        initView(view);
    }

    Disposable disposable;
    @Override
    public void onDestroyView() {
        // Disposing here stops bus events from reaching this fragment after its views are gone.
        if (disposable != null)disposable.dispose();
        super.onDestroyView();
    }

    /**
     * The order matters. bindView fills the view fields that both recycler setups use, and setData
     * comes last because its callbacks write into the adapters.
     */
    private void initView(View view){
        bindView(view);
        setHotRecycler();
        setNewRecycler();
        setData();
    }

    /**
     * Reloads everything: the user summary, the hot clues, page 1 of new clues and the notices.
     * Each request counts toward httpNum.
     */
    private void setData(){
        getMyInfo();
        getHotCueList();
        newCuePage=1;
        getNewCueList();
        getNoticeData();
    }
    /**
     * Pull-down refresh reloads all four sections, not only the new-clue list.
     */
    private void onRefreshBegin(){
        newCuePage=1;
        setData();
    }
    private void onLoadMoreBegin(){
        // The page is advanced before the request; a failed load-more steps it back.
        newCuePage++;
        getNewCueList();
    }

    /**
     * Can run before the view exists, so it does nothing while the flipper is null or has no
     * children. It pauses the notice banner while the fragment is hidden and resumes it when
     * shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (cue_flipper_notice==null || cue_flipper_notice.getChildCount() < 1) return;
        if (isVisibleToUser) {
            Log.e("setUserVisibleHint: ","true" );
            cue_flipper_notice.startFlipping();
        } else {
            cue_flipper_notice.stopFlipping();
            Log.e("setUserVisibleHint: ","false" );
        }
    }

    /**
     * The hot adapter starts with an empty list that getHotCueList later replaces. Tapping an item
     * opens the detail screen with the clue id as a string and the type "TYPE_CLUE".
     */
    private void setHotRecycler() {
        cue_recycler_hot.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        cue_recycler_hot.setNestedScrollingEnabled(false);
        List<ReportCueDetailBean> hotList = new ArrayList<>();
        cueNewsHotAdapter = new ReportCueNewsHotAdapter(hotList);
        cueNewsHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the position matches what is on screen
                // after setNewData has swapped the list.
                ReportCueDetailBean bean = cueNewsHotAdapter.getData().get(position);
                long id = bean.getId();
                ReportClueNewsDetailFragment.start(getContext(), String.valueOf(id),"TYPE_CLUE");
            }
        });
        cue_recycler_hot.setAdapter(cueNewsHotAdapter);
        cue_recycler_hot.setNestedScrollingEnabled(false);
    }
    /**
     * The adapter is built on listData, which getNewCueList clears and refills on every page. Item
     * clicks open the same detail screen as the hot strip.
     */
    private void setNewRecycler() {
        cue_recycler_new.setLayoutManager(new LinearLayoutManager(getContext()));
        cue_recycler_new.setNestedScrollingEnabled(false);
        cueNewsNewAdapter = new ReportCueNewsTextAdapter(listData);
        cue_recycler_new.setAdapter(cueNewsNewAdapter);
        cue_recycler_new.setNestedScrollingEnabled(false);
        cueNewsNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportCueDetailBean bean = cueNewsNewAdapter.getData().get(position);
                long id = bean.getId();
                ReportClueNewsDetailFragment.start(getContext(), String.valueOf(id),"TYPE_CLUE");
            }
        });
    }

    /**
     * A tab tap sets checkState, gives the adapter the matching bucket directly and restyles the
     * tabs. The achievement screen opens only for a logged-in user; otherwise a toast is shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cue_tv_hot_more) {
            DefaultFragmentActivity.start(getContext(),ReportClueNewsHotFragment.class.getName(),ContextCompat.getColor(getContext(), R.color.public_main_colors));
        } else if (id == R.id.cue_ll_my_achiv) {
            if (!isLogin()) {
                ToastUtils.toastMsgFunction(getContext(), "请先登录");
                return;
            }
            DefaultFragmentActivity.start(getContext(),ReportClueMyAchievementFragment.class.getName(),getContext().getResources().getColor(R.color.transparent));
        } else if (id == R.id.new_cue_all) {
            checkState = 0;
            cueNewsNewAdapter.setNewData(allData);
            changeNewCueData(id);
        } else if (id == R.id.new_cue_get) {
            checkState = 1;
            // For example, after this tab is tapped checkState is 1, so the next page that loads
            // copies quotedData into listData.
            cueNewsNewAdapter.setNewData(quotedData);
            changeNewCueData(id);
        } else if (id == R.id.new_cue_no) {
            checkState = 2;
            cueNewsNewAdapter.setNewData(unquotedData);
            changeNewCueData(id);
        }
    }

    /**
     * Marks as checked only the tab whose id matches, and unchecks the other two.
     */
    private void changeNewCueData(int id){
        setCheckView(id == R.id.new_cue_all,new_cue_all);
        setCheckView(id == R.id.new_cue_get,new_cue_get);
        setCheckView(id == R.id.new_cue_no,new_cue_no);
    }

    /**
     * A checked tab gets the theme color and an underline drawable at its bottom. An unchecked tab
     * turns grey and has no compound drawable.
     */
    public void setCheckView(boolean isCheck, TextView textView){
        // Skips styling once the fragment is detached, because getContext returns null then.
        if (textView == null || getContext()==null)return;
        if (isCheck) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.col_3f3));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_cue_choose_line);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null,null, drawable);
        } else {
            textView.setTextColor(Color.parseColor("#999999"));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_appel_tv_line_nochecked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null,null, null);
        }
    }

    private void bindView(View rootView){
        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        // One listener serves both gestures: pull-down runs a full refresh, and pull-up loads the
        // next new-clue page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreBegin();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshBegin();
            }
        });
        cue_ll_home_notice = rootView.findViewById(R.id.cue_ll_home_notice);
        cue_ll_hot = rootView.findViewById(R.id.cue_ll_hot);
        cue_flipper_notice = rootView.findViewById(R.id.cue_flipper_notice);
        cue_tv_hot_more = rootView.findViewById(R.id.cue_tv_hot_more);
        cue_recycler_hot = rootView.findViewById(R.id.cue_recycler_hot);
        cue_iv_my_achiv = rootView.findViewById(R.id.cue_iv_my_achiv);
        cue_tv_my_achiv_hot = rootView.findViewById(R.id.cue_tv_my_achiv_hot);
        cue_iv_no_more = rootView.findViewById(R.id.cue_iv_no_more);
        cue_recycler_new = rootView.findViewById(R.id.cue_recycler_new);
        new_cue_all = rootView.findViewById(R.id.new_cue_all);
        new_cue_get = rootView.findViewById(R.id.new_cue_get);
        new_cue_no = rootView.findViewById(R.id.new_cue_no);

        new_cue_all.setOnClickListener(this);
        new_cue_get.setOnClickListener(this);
        new_cue_no.setOnClickListener(this);
        rootView.findViewById(R.id.cue_ll_my_achiv).setOnClickListener(this);
        cue_tv_hot_more.setOnClickListener(this);
        cue_ll_home_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultFragmentActivity.start(getContext(),ReportClueNoticeListFragment.class.getName(),ContextCompat.getColor(getContext(), R.color.public_main_colors));
            }
        });
    }

    /**
     * Rebuilds the banner from scratch: one two-line TextView per notice title, then the flipper
     * animations restart. If the fragment is detached, it returns after clearing, which leaves the
     * banner empty and stopped.
     */
    public void getNoticeSucceed(List<ReportCueNoticeModel> list) {
        // 先停掉翻转动画
        cue_flipper_notice.removeAllViews();
        cue_flipper_notice.clearAnimation();
        cue_flipper_notice.setAutoStart(false);
        cue_flipper_notice.stopFlipping();
        // A null list, which the error path passes on purpose, becomes an empty list. The empty
        // list then gets a single placeholder notice, so the banner is never left with no text.
        if ( list == null) {
            list = new ArrayList<>();
        }
        if (list.size() < 1) {
            list.add(new ReportCueNoticeModel("暂无公告"));
        }
        if (this.getContext() == null)  {
            return;
        }
        for (ReportCueNoticeModel noticeModel : list) {
            TextView textView = new TextView(this.getContext());
            textView.setText(noticeModel.getTitle());
            textView.setTextColor(Color.parseColor("#333333"));
            // The size comes from converting 40 px to sp for the current display.
            textView.setTextSize(PixelUtil.px2sp(this.getContext(), 40));
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            cue_flipper_notice.addView(textView);
        }

        // The animations and the 2000 ms interval are set after the children are added, and then
        // flipping starts. It starts even when the fragment is hidden; setUserVisibleHint is what
        // stops it.
        cue_flipper_notice.setInAnimation( this.getActivity(), R.anim.notice_in);
    cue_flipper_notice.setOutAnimation( this.getActivity(), R.anim.notice_out);

        cue_flipper_notice.setAutoStart(true);
        cue_flipper_notice.setFlipInterval(2000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cue_flipper_notice.setNestedScrollingEnabled(false);
        }
        cue_flipper_notice.startFlipping();

    }

    /**
     * Fills the achievement hint with the user's hot clue total. The counter is lowered before
     * parsing, so the spinner bookkeeping stays correct whatever the body holds.
     */
    private void getMyInfo(){
        httpNum++;
        cueNewsHttpHelper.getMineInfo(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                finshRefreshOrLodeMore();
                ReportCueUserInfoBean userInfo = getGson().fromJson(response,ReportCueUserInfoBean.class);
                cue_tv_my_achiv_hot.setText("已有"+userInfo.getHotTotal()+"条爆料上热门 >");
            }
            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
            }
        });
    }
    /**
     * Asks for up to 5 hot clues for the horizontal strip.
     */
    private void getHotCueList(){
        httpNum++;
        HttpParameters hp = new HttpParameters();
        // A size of 5 limits the strip; the full list is on the screen opened by the "more" link.
        hp.put("size",5);
        cueNewsHttpHelper.getHotClues(hp,new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                finshRefreshOrLodeMore();
                List<ReportCueDetailBean> data = getGson().fromJson(response,new TypeToken<List<ReportCueDetailBean>>(){}.getType());
                // A null parse keeps the previous hot items. The section is hidden only when the
                // adapter ends up empty, on success or on error, and shown again once items arrive.
                if (data != null ){
                    cueNewsHotAdapter.setNewData(data);
                }
                if (cueNewsHotAdapter.getData().size()<1){
                    cue_ll_hot.setVisibility(View.GONE);
                }else {
                    cue_ll_hot.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                ToastTools.showShort("获取热度线索失败");
                if (cueNewsHotAdapter.getData().size()<1){
                    cue_ll_hot.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Fetches one page of up to 20 new clues. It splits the page into the quoted (quotedData) and
     * unquoted (unquotedData) buckets and keeps the full list in allData.
     */
    private void getNewCueList(){
        Log.e("getNewCueList: ","getNewCueList"+newCuePage);
        httpNum++;
        // The page this request asks for; newCuePage may change before the reply arrives.
        final int page = newCuePage;
        HttpParameters hp = new HttpParameters();
        hp.put("page",newCuePage);
        hp.put("max",20);
        // Only the value captured in page decides, in the callbacks, whether the buckets are reset
        // or appended.
        cueNewsHttpHelper.getNewClues(hp,new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                finshRefreshOrLodeMore();
                List<ReportCueDetailBean> data = getGson().fromJson(response,new TypeToken<List<ReportCueDetailBean>>(){}.getType());
                // A null page, or an empty later page, only shows the no-more marker. The buckets,
                // listData and the adapter are left as they were, and newCuePage keeps its
                // incremented value. An empty page 1 empties them below.
                if (data == null || (data.isEmpty() && page > 1)){
                    cue_iv_no_more.setVisibility(View.VISIBLE);
                    return;
                }
                // Page 1 clears the quoted and unquoted buckets before the loop below fills them,
                // so they never keep items from an earlier load.
                if(page == 1){
                    allData.clear();
                    allData.addAll(data);
                    quotedData.clear();
                    unquotedData.clear();
                }else {
                    allData.addAll(data);
                }
                // Sorts each item into one bucket by isQuoted. For example, page 1 with 20 items
                // of which 8 are quoted leaves all at 20, quoted at 8 and unquoted at 12. Page 2
                // with 5 items of which 2 are quoted brings them to 25, 10 and 15.
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i).isQuoted()){
                        quotedData.add(data.get(i));
                    }else {
                        unquotedData.add(data.get(i));
                    }
                }
                // listData is rebuilt in full from the selected bucket, not appended, so it always
                // mirrors that bucket's current contents.
                listData.clear();
                if(checkState == 0){
                    listData.addAll(allData);
                }else if(checkState == 1){
                    listData.clear();
                    listData.addAll(quotedData);
                }else if(checkState == 2){
                    listData.clear();
                    listData.addAll(unquotedData);
                }

                // Page 1 hands listData to the adapter again, which also replaces any bucket a tab
                // tap had set. Later pages only notify the adapter that its data changed.
                if(page == 1){
                    cueNewsNewAdapter.setNewData(listData);
                }else {
                    cueNewsNewAdapter.notifyDataSetChanged();
                }
                // Only an empty page 1 reaches this point with no data. It shows the no-more
                // marker over an emptied list, and any non-empty page hides the marker.
                cue_iv_no_more.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }
            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                // A failed later page is asked for again by the next load-more.
                if (page > 1 && page == newCuePage) newCuePage--;
                ToastTools.showShort("获取最新线索失败");
            }
        });
    }

    /**
     * Loads the notice list into the banner. On error it calls getNoticeSucceed with null, so the
     * placeholder notice still appears.
     */
    private void getNoticeData(){
        httpNum++;
        cueNewsHttpHelper.getNotices(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                finshRefreshOrLodeMore();
                List<ReportCueNoticeModel> list = getGson().fromJson(response,new TypeToken<List<ReportCueNoticeModel>>(){}.getType());
                getNoticeSucceed(list);
            }
            @Override
            public void onError(Object tag, ApiException e) {
                finshRefreshOrLodeMore();
                Log.e("getNotices", e.getMessage());
                ToastTools.showShort("获取公告失败");
                getNoticeSucceed(null);
            }
        });
    }
    /**
     * Counts outstanding requests. Every request increments httpNum before it is sent, and each
     * success or error callback calls this once. The header or footer closes only when none are
     * left. For example, setData issues four requests, so the refresh spinner stays until the
     * fourth callback arrives.
     */
    private void finshRefreshOrLodeMore(){
        httpNum--;
        // The check is below one rather than exactly zero, so an extra callback that drives the
        // count negative still closes the header or footer.
        if(httpNum < 1){
            refreshLayout.closeHeaderOrFooter();
        }
    }
    /**
     * Returns the gson field when it is set; otherwise it builds a new Gson for this call.
     */
    private Gson getGson(){
        if(gson == null)return new Gson();
        return gson;
    }

    /**
     * Asks the AppUserManager singleton. onClick uses it to gate the achievement screen.
     */
    private boolean isLogin() {
        return AppUserManager.getInstance().isLogin();
    }
}
