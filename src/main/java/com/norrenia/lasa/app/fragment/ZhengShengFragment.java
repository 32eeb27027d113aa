/*
 * Shows a pull-to-refresh list of profile cards built from CMS columns. On view creation and on
 * each pull-down, ColumnHelperManager fetches all columns and reports to the shared callback,
 * which caches them and looks up the children of code zsxw. An Rx pipeline on an IO thread turns
 * each child into a ZhengShengBean, filling it from its own sub-columns and first content page,
 * then delivers the whole list once on the main thread. That list replaces mShuji, and setData
 * rebinds the outer adapter, whose rows nest an article list and a sub-column grid that open
 * detail or column screens.
 */
package com.norrenia.lasa.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrenia.core.utils.Util;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.ds.app.App;
import com.norrenia.lasa.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lasa.app.business.ColumnContentHelper;
import com.ds.app.business.ColumnHelperManager;
import com.norrenia.cms.api.ContentCmsApi;
import com.ds.app.business.HeadlineListManager;
import com.norrenia.core.utils.cms.IGetPriseManager;
import com.norrenia.lasa.app.business.NewsDatailHelper;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.PraistmpType;
import com.norrenia.lasa.app.model.ZhengShengBean;
import com.norrenia.core.utils.UtilHelp;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ZhengShengFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = "ZhengShengFragment";
    /**
     * Not assigned anywhere in this class, so it stays null.
     */
    private HeadlineListManager dataRequester;
    private PullToRefreshListView pullListview;
    private int mScreenWidth;
    private long id;
    /**
     * Taken from the arguments; with the shorter newInstance overload it reads as 0, because the
     * key is never put.
     */
    private long dynaicId;
    private long slideId;
    private ImageView headerImageView;
    private HeadlineListManager looperDataRequester;
    private HeadlineListManager dynamicRequset;
    private NewsDatailHelper datailHelper;
    private String type;
    /**
     * Replaced with a new instance on every successful load; see setData.
     */
    private ZhengShengBaseAdapter adapter;
    private ListView listView;
    /**
     * Both inner adapter fields are overwritten for each outer row bound, so they only ever refer
     * to the adapter of the last row that getView bound.
     */
    private InnerListAdapter innerListAdapter;
    private InnerGridViewAdapter innerGridViewAdapter;
    private String specialColumnKey = "zhengsheng";
    private ContentCmsApi mContentCmsApi;
    /**
     * Starts empty so setData has a non-null list before the first load; onNext later swaps in the
     * pipeline's list.
     */
    private List<ZhengShengBean> mShuji = new ArrayList<>();
    /**
     * Held so onDestroyView can stop a load that is still running when the view goes away.
     */
    private Subscription subscription;

    /**
     * Builds the fragment without a dynaicId; onViewCreated then reads that id as 0 and builds
     * dynamicRequset with key "0".
     */
    public static ZhengShengFragment newInstance(long id, String Type, long slideId, String headerurl){
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("type",Type);
        args.putLong("slideId",slideId);
        args.putString("headerurl",headerurl);
        ZhengShengFragment fragment = new ZhengShengFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same as the other factory but also stores dynaicId. The bundle keys must match the ones read
     * in onViewCreated.
     */
    public static ZhengShengFragment newInstance(long id, String Type, long slideId,long dynaicId, String headerurl){
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("type",Type);
        args.putLong("slideId",slideId);
        args.putLong("dynaicId",dynaicId);
        args.putString("headerurl",headerurl);
        ZhengShengFragment fragment = new ZhengShengFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View footerView;
    private String headerUrl;
    private ColumnContentHelper columnHelper;
    private ColumnHelperManager colHelperManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores the display width in pixels from the activity's default display. getActivity()
        // must be non-null here, which holds once the fragment is attached.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news, container, false);
        return rootView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate. With no arguments the ids stay 0 and
        // type and headerUrl stay null, which skips the header image.
        Bundle args = getArguments();
        if (args != null){
            id = args.getLong("id");
            type = args.getString("type");
            slideId = args.getLong("slideId");
            dynaicId = args.getLong("dynaicId");
            headerUrl = args.getString("headerurl");
        }
        columnHelper = new ColumnContentHelper(getActivity());
        datailHelper = new NewsDatailHelper(getActivity());
        colHelperManager = new ColumnHelperManager(getContext());
        // Must be set before iniData, because getAllColumns reports its result through this
        // callback.
        colHelperManager.setCallback(callback);
        // Each HeadlineListManager gets its id twice, once as a string key and once as a long,
        // plus a label naming its role.
        dynamicRequset = new HeadlineListManager(getActivity(), "" + dynaicId,dynaicId,"dynamicId");
        looperDataRequester = new HeadlineListManager(getActivity(), "" + slideId,slideId,"slider");
        pullListview = view.findViewById(R.id.news_scroll_layout);

        pullListview.setOnRefreshListener(this);
        // Only pull-down is enabled, so onPullUpToRefresh is not expected to fire in normal use.
        pullListview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        listView = pullListview.getRefreshableView();
        // Allows the list to take part in nested scrolling inside a scrolling parent. This call
        // needs API 21, which is why the method is annotated with RequiresApi.
        listView.setNestedScrollingEnabled(true);
        // The header is added only for a non-empty URL and before any adapter is set. It is a
        // fixed 119dp high, full width, and centre-cropped.
        if (!TextUtils.isEmpty(headerUrl)){
            headerImageView = new ImageView(getActivity());
            AbsListView.LayoutParams params =  new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(),119));
            headerImageView.setLayoutParams(params);
            headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getActivity()).load(headerUrl)
                    .placeholder(R.drawable.glide_default_image)
                    .error(R.drawable.glide_default_image).into(headerImageView);
            listView.addHeaderView(headerImageView);
        }

        // A parent fragment that implements PullRecyclerHelper is handed to the list so the parent
        // can help coordinate its pulls. Without such a parent the list works alone.
        if (getParentFragment() != null && getParentFragment() instanceof PullToRefreshListView.PullRecyclerHelper) {
            pullListview.setPullRecyclerHelper((PullToRefreshListView.PullRecyclerHelper) getParentFragment());
        }
        // Starts the first load. Rows appear only after the callback's pipeline finishes.
        iniData();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Rx chain so a late onNext cannot call setData on a view that no longer exists.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Asks for every column. The result arrives asynchronously in callback, and getAllColumns
     * itself returns nothing.
     */
    private void iniData(){
        colHelperManager.getAllColumns();

    }

    /**
     * Builds a fresh outer adapter over the current mShuji and sets it on the list, instead of
     * notifying the old adapter of changes.
     */
    public void setData(){
        if (mShuji != null) {
            adapter = new ZhengShengBaseAdapter(mShuji,getActivity());
            listView.setAdapter(adapter);
        }
    }


    @Override
     public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads everything from the column fetch down. The refresh indicator is cleared in
        // onNext, onError or onFail.
        iniData();
        // Assigns the same callback instance that onViewCreated already set.
        colHelperManager.setCallback(callback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ends the indicator at once, since pull-up loads nothing.
        pullListview.onRefreshComplete();
    }

    /**
     * The item's title is recoloured with the forget colour, and the entry's id is recorded
     * through the PRISE_NEWS token. Both steps are skipped when view or entry is null, but
     * goDetail still runs.
     */
    public void gotoAct(View view, ContentCmsEntry entry) {

        if (view != null && entry != null){
            TextView title = view.findViewById(R.id.news_list_item_title);

            if(title != null){
                title.setTextColor(getActivity().getResources().getColor(R.color.news_item_title_forget_color));
            }

            // The three boolean flags are passed as they stand. Their meaning is decided inside
            // updateValuse.
            IGetPriseManager.getInstance().getProseToken(PraistmpType.PRISE_NEWS).updateValuse(entry.getId(),false,false,true);
        }
        goDetail(entry);
    }

    public void goDetail(ContentCmsEntry entry){
        datailHelper.goDetail(entry);
    }



    /**
     * Shared by the first load and every pull-down. It runs the whole chain from the column list
     * to the rebuilt adapter.
     */
    private DataRequest.DataCallback<ArrayList<ColumnCmsEntry>> callback = new DataRequest.DataCallback<ArrayList<ColumnCmsEntry>>() {
        @Override
        public void onSuccess(boolean fromCache, ArrayList<ColumnCmsEntry> allColumns) {
            if (allColumns != null){
                // All columns are stored in the singleton first, because both lookups by code
                // below search that cached list.
                ColumnBasicListManager.getInstance().set_columnList(allColumns);
                // Each entry found here becomes one card. No matches means no pipeline runs and
                // the list keeps its previous rows.
                List<? extends ColumnCmsEntry> dlisf = ColumnBasicListManager.getInstance().findColumnListByCodes("zsxw");
                Log.d(TAG, "onSuccess: dlisf : "+dlisf.toString());
                if (dlisf != null && !dlisf.isEmpty()) {
                    // Built lazily and only once. It is reused on later refreshes and called from
                    // IO threads inside the flatMap.
                    if (mContentCmsApi == null){
                        mContentCmsApi = new ContentCmsApi(getActivity());
                    }
                    // Because of subscribeOn, the per-entry work below, including the blocking
                    // content fetch, runs on an IO scheduler thread.
                    subscription = Observable.from(dlisf)
                            .subscribeOn(Schedulers.io())
                            .flatMap(new Func1<ColumnCmsEntry, Observable<ZhengShengBean>>() {
                                @Override
                                public Observable<ZhengShengBean> call(ColumnCmsEntry entry) {
                                    ZhengShengBean entity = new ZhengShengBean();
                                    // Field mapping as written: the column name goes into
                                    // position, the description into name, and the icon into
                                    // header. The adapter shows getName as the person's name and
                                    // getPosition as the job.
                                    entity.setPosition(entry.getName());
                                    entity.setName(entry.getDescription());
                                    entity.setHeader(entry.getIcon_url());
                                    entity.setUrl(entry.getFields().getColumn_url());
                                    List<ColumnCmsEntry> columns = new ArrayList<>(); //栏目

                                    // The entry's children are found by its machine code, for
                                    // example "abc". A child keyed list feeds the card's headline
                                    // data, and every other child becomes a grid tile.
                                    List<? extends ColumnCmsEntry> columnListByCodes = ColumnBasicListManager.getInstance().findColumnListByCodes(entry.getMachine_code());

                                    for (ColumnCmsEntry column : columnListByCodes){

                                        if (TextUtils.equals(column.getKey(),"list")){
                                            entity.setTitle(column.getName());
                                            entity.setId(column.getId());
                                            entity.setType(column.getMachine_code());
                                            entity.setSlideId(column.getSliderId());
                                            // Synchronously fetches page 1 of that column's
                                            // content on the IO thread. If several children are
                                            // keyed list, the last one overwrites the earlier
                                            // ones.
                                            entity.setZixun(mContentCmsApi.getContentEntry(column.getId(),1));
                                        }else {
                                            columns.add(column);
                                            // setColumns runs only when at least one non-list
                                            // child exists. Otherwise the bean keeps its default
                                            // columns value, and InnerGridViewAdapter treats null
                                            // as zero tiles.
                                            entity.setColumns(columns);
                                        }
                                    }
                                    // Each inner Observable emits one item and completes at once,
                                    // so the beans come out in the same order as dlisf.
                                    return Observable.just(entity);
                                }
                            })
                            .map(new Func1<ZhengShengBean, ZhengShengBean>() {
                                @Override
                                public ZhengShengBean call(ZhengShengBean data) {
                                    return data;
                                }
                            })
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<ZhengShengBean>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // An error anywhere in the chain only clears the refresh
                                    // indicator. The rows already on screen stay as they are.
                                    if (pullListview != null) {
                                        pullListview.onRefreshComplete();
                                    }
                                }

                                @Override
                                public void onNext(List<ZhengShengBean> beanList) {
                                    Log.e(TAG, "onNext: " + beanList.toString());
                                    if (pullListview != null) {
                                        pullListview.onRefreshComplete();
                                    }
                                    // The old list is emptied before the reference moves to
                                    // beanList. That old list is the one the current adapter
                                    // holds, and setData then installs a new adapter over
                                    // beanList.
                                    mShuji.clear();
                                    mShuji = beanList;
                                    setData();
                                }
                            });
                }
            }
        }

        @Override
        public void onFail(ApiException error) {
            // A failed column fetch logs the error and stops the spinner, and the list is left
            // unchanged.
            error.printStackTrace();
            if (pullListview != null) {
                pullListview.onRefreshComplete();
            }
        }

    };

    /**
     * Binds one card per ZhengShengBean. Each bind rebuilds the card's nested list and grid
     * adapters.
     */
    public class ZhengShengBaseAdapter extends BaseAdapter{

        private List<ZhengShengBean> list;

        private Context mContext;

        public ZhengShengBaseAdapter(List<ZhengShengBean> list,Context mContext){
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View holder pattern: views are looked up once when inflated, then reused through the
            // tag when the row is recycled.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zhengsheng_base,null);
                viewHolder.item_zhengsheng_ll = convertView.findViewById(R.id.item_zhengsheng_ll);
                viewHolder.item_zs_name = convertView.findViewById(R.id.item_zs_name);
                viewHolder.item_zs_job = convertView.findViewById(R.id.item_zs_job);
                viewHolder.item_zs_jianli = convertView.findViewById(R.id.item_zs_jianli);
                viewHolder.item_zs_more = convertView.findViewById(R.id.item_zs_more);
                viewHolder.item_zhengsheng_lv = convertView.findViewById(R.id.item_zhengsheng_lv);
                viewHolder.item_zhengsheng_gv = convertView.findViewById(R.id.item_zhengsheng_gv);
                viewHolder.item_zhengsheng_icon = convertView.findViewById(R.id.item_zhengsheng_icon);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.item_zs_name.setText(list.get(position).getName());
            viewHolder.item_zs_job.setText(list.get(position).getPosition());
            Glide.with(mContext).load(list.get(position).getHeader())
                    .placeholder(R.drawable.glide_default_image)
                    .error(R.drawable.glide_default_image).into(viewHolder.item_zhengsheng_icon);


            // Opens the bean's url in BaseAndroidWebFragment inside WhiteTopBarActivity, with a
            // fixed title. If the app has a token, "?token=" plus the token is appended, for
            // example url "…/cv" becomes "…/cv?token=t1". With no token, the url is used
            // unchanged.
            viewHolder.item_zs_jianli.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    String token = App.getInstance().getCurrentToken();
                    String tokenStr = "";
                    if (token != null){
                        tokenStr = "?token=" + token;
                    }
                    if (list != null && list.get(position) != null ){
                        args.putString("BaseAndroidWebFragment_web_url", list.get(position).getUrl() + tokenStr);
                        WhiteTopBarActivity.startAct(mContext, BaseAndroidWebFragment.class.getName(), "简历", "", args);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Shows at most three articles from the list column's first page. The height is then
            // set from the children so the nested list shows every row inside the outer row.
            innerListAdapter = new InnerListAdapter(mContext, list.get(position).getZixun());
            viewHolder.item_zhengsheng_lv.setAdapter(innerListAdapter);
            UtilHelp.setListViewHeightBasedOnChildren(viewHolder.item_zhengsheng_lv);
            // The grid is sized the same way, so every sub-column tile shows without the grid
            // scrolling on its own.
            innerGridViewAdapter = new InnerGridViewAdapter(mContext, list.get(position).getColumns());
            viewHolder.item_zhengsheng_gv.setAdapter(innerGridViewAdapter);
            UtilHelp.setGridViewHeightBasedOnChildren(viewHolder.item_zhengsheng_gv);

            // Draws a drop shadow under the card. The colour is black at roughly 10% alpha (0x1a
            // of 0xff).
            UtilHelp.setShadowDrawable(viewHolder.item_zhengsheng_ll,5,Color.parseColor("#1a000000"),5,2, Util.dp2px(mContext,5));
            // Opens HeadLineFragment for the list column, passing the title, id, type and slideId
            // stored on the bean from that column.
            viewHolder.item_zs_more.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String title = list.get(position).getTitle();
                    Bundle args = new Bundle();
                    args.putLong("id", list.get(position).getId());
                    args.putString("type", list.get(position).getType());
                    args.putLong("slideId", list.get(position).getSlideId());
                    WhiteTopBarActivity.startAct(mContext, HeadLineFragment.class.getName(), title, "", args);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        class ViewHolder{

            LinearLayout item_zhengsheng_ll;//布局设置底部阴影

            TextView item_zs_name, item_zs_job, item_zs_jianli, item_zs_more;//姓名，职位，简历，更多

            ListView item_zhengsheng_lv;//行政新闻 咨询

            GridView item_zhengsheng_gv;//栏目集合

            ImageView item_zhengsheng_icon;

        }
    }

    /**
     * Binds a card's article rows and sends taps to the fragment's gotoAct.
     */
    public class InnerListAdapter extends BaseAdapter {
        private List<ContentCmsEntry> list;

        private Context mContext;

        public InnerListAdapter(Context mcontext, List<ContentCmsEntry> list) {
            this.mContext = mcontext;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Shows at most three rows: 5 entries give 3, 2 give 2, and null gives 0.
            if (list == null) {
                return 0;
            }
            if (list.size() <= 3) {
                return list.size();
            } else {
                return 3;
            }

        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InnerViewHolder innerViewHolder = null;
            if (convertView == null) {
                innerViewHolder = new InnerViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_innerlist, null);
                innerViewHolder.item_inner_list_title = convertView.findViewById(R.id.item_inner_list_title);
                innerViewHolder.item_inner_list_img = convertView.findViewById(R.id.item_inner_list_img);
                innerViewHolder.item_inner_list_view = convertView.findViewById(R.id.item_inner_list_view);
                convertView.setTag(innerViewHolder);
            } else {
                innerViewHolder = (InnerViewHolder) convertView.getTag();
            }

            innerViewHolder.item_inner_list_title.setText(list.get(position).getTitle());
            // Loads only the first thumbnail, and only when at least one thumbnail is present.
            if(list.get(position).getThumbnail_urls() != null && list.get(position).getThumbnail_urls().size() > 0) {
                Glide.with(mContext).load(list.get(position).getThumbnail_urls().get(0))
                        .placeholder(R.drawable.glide_default_image)
                        .error(R.drawable.glide_default_image)
                        .into(innerViewHolder.item_inner_list_img);
            }
            // The separator is hidden on the last row shown, not the last entry. With 5 entries
            // the row at position 2 loses its separator.
            if (position == getCount() - 1){
                innerViewHolder.item_inner_list_view.setVisibility(View.GONE);
            }else {
                innerViewHolder.item_inner_list_view.setVisibility(View.VISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    gotoAct(v, list.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        class InnerViewHolder {

            TextView item_inner_list_title;

            ImageView item_inner_list_img;

            View item_inner_list_view;

        }
    }


    /**
     * Binds a card's sub-column tiles. Each tap opens that column in HeadLineFragment.
     */
    public class InnerGridViewAdapter extends BaseAdapter {

        private Context mContext;

        private List<ColumnCmsEntry> gridList;

        public InnerGridViewAdapter(Context mContext, List<ColumnCmsEntry> gridList) {
            this.mContext = mContext;
            this.gridList = gridList;
        }

        @Override
        public int getCount() {
            if (gridList == null) {
                return 0;
            }
            return gridList.size();
        }

        @Override
        public Object getItem(int position) {
            return gridList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            InnerGridViewHolder innerGridViewHolder = null;
            if (convertView == null) {
                innerGridViewHolder = new InnerGridViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inner_gridview, null);
                innerGridViewHolder.item_inner_grid_img = convertView.findViewById(R.id.item_inner_grid_img);
                innerGridViewHolder.item_inner_grid_name = convertView.findViewById(R.id.item_inner_grid_name);
                convertView.setTag(innerGridViewHolder);
            } else {
                innerGridViewHolder = (InnerGridViewHolder) convertView.getTag();
            }
            innerGridViewHolder.item_inner_grid_name.setText(gridList.get(i).getName());
            // The icon is loaded only for a non-empty URL.
            if(!TextUtils.isEmpty(gridList.get(i).getIcon_url())) {
                Glide.with(mContext).load(gridList.get(i).getIcon_url())
                        .placeholder(R.drawable.glide_default_image)
                        .error(R.drawable.glide_default_image).into(innerGridViewHolder.item_inner_grid_img);
            }
            // Passes the column's name as the screen title, together with its id, type and
            // sliderId, under the same keys that the More button uses.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String title = gridList.get(i).getName();
                    Bundle args = new Bundle();
                    args.putLong("id", gridList.get(i).getId());
                    args.putString("type", gridList.get(i).getType());
                    args.putLong("slideId", gridList.get(i).getSliderId());
                    WhiteTopBarActivity.startAct(mContext, HeadLineFragment.class.getName(), title, "", args);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }

        class InnerGridViewHolder {

            TextView item_inner_grid_name;

            ImageView item_inner_grid_img;
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the visibility change to Sensors Data so fragment views are tracked.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the user-visible hint to Sensors Data as well, for pager hosts that use hints
        // instead of hide and show.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
