/*
 * Builds a screen for composing a post in one column: up to 200 characters of text, a grid of
 * either images or a single video, up to five topics, an optional location and a visibility
 * choice. onCreate reads the column id, creates the presenter and subscribes to location events on
 * the RxBus; onViewCreated then binds the views, builds the media grid and topic lists, and loads
 * suggested topics. Pressing publish validates the input and either publishes text only or asks
 * the presenter to upload the media first. The presenter reports back through the contract methods
 * at the end: progress, uploadSucceed (which triggers the actual publish), then publishSucceed or
 * publishFailed. The media list with its trailing add cell, the type flag and the location fields
 * are shared by the click handlers and these callbacks.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.fragment.BaseFragment;
import com.norrenia.core.common_components.img.pictureSelector.GlideEngine;
import com.norrenia.core.common_components.uploadfile.processWnd.UploadFileProgressDialog;
import com.norrenia.core.common_components.uploadfile.processWnd.UploadResultDialog;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.utils.Util;
import com.norrenia.core.widget.loading_dialog.ServiceLoadingDialog;
import com.norrenia.core.widget.procamera.DeleteNoticePopupWindow;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.selectedmedia.MediaChooserConstants;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.adapter.DragRecyclerAdapter;
import com.norrenia.serviceaccounts.adapter.HorizontalRecyclerTopicAdapter;
import com.norrenia.serviceaccounts.adapter.MyItemTouchCallback;
import com.norrenia.serviceaccounts.adapter.ShowTopicAdapter;
import com.norrenia.serviceaccounts.contact.NewPublishContract;
import com.norrenia.serviceaccounts.dialog.TopicSelectionListDialog;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.net.request.AttachmentFile;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.BaseListResponse;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.net.response.TopicModel;
import com.norrenia.serviceaccounts.presenter.NewPublishPresenter;
import com.norrenia.serviceaccounts.view.VisibleCheckPopupwindow;
import com.ds.fragmentbackhandler.BackHandlerHelper;
import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.norrenia.core.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceAccountPubFileFragment extends BaseFragment implements View.OnClickListener, FragmentBackHandler, DefaultFragmentActivity.ViewClickLister, NewPublishContract.View {
    /**
     * Column this post belongs to, read from the "id" argument; stays -1 when no arguments are
     * given, and is passed to the presenter, the column cache lookups and the topic requests.
     */
    private long mColumnId = -1;
    TextView mTopTitle;
    EditText mContentEdit;
    TextView mContentEditNum;
    ImageButton backBtn;
    TextView mPublishBtn;
    View rootView;

    private final boolean mIsLongPres = false;

    private LinearLayout topicSelect;
    private Disposable locationDisposable;
    private UploadResultDialog resultDialog;
    private String address;
    /**
     * Set only by the RxBus location handler in initAction; 0 doubles as "no location chosen", so
     * the publish calls and the location picker treat a zero longitude or latitude as absent.
     */
    private double latitude, longitude;
    private NewPublishContract.Presenter presenter;
    private LinearLayout topic_location_select_ll;
    private TextView topic_location_text;
    private DragRecyclerAdapter adapter;
    private RecyclerView fileup_imgs_recycler;
    private RecyclerView recyclerTopic;
    private RecyclerView horizontalRecyclerTopic;
    private ShowTopicAdapter topicAdapter;
    private LinearLayout topic_visible_select_ll;
    private TextView topic_visible_select_text;
    private View topic_visible_select_view;
    /**
     * Media mode of the grid: set to 1 when a video is present (recorded or picked), which limits
     * the grid to one item and blocks the add cell; set to 0 for images.
     */
    private int type = 0;
    private ServiceLoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built here rather than in onViewCreated, so the column id must already
        // be read from the arguments before this line.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnId = getArguments().getLong("id", -1);
        }
        presenter = new NewPublishPresenter(mColumnId, this);
        // Subscribes to location events here, before any view exists; the handler later writes to
        // topic_location_text, which is only bound in onViewCreated.
        initAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_service_account_publish_file, container, false);
        return rootView;
    }

    public ServiceAccountPubFileFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up on rootView, the same view returned from onCreateView, so these
        // lookups and the later ones on view reach the same hierarchy.
        mTopTitle = rootView.findViewById(R.id.community_pub_top_title);
        mContentEdit = rootView.findViewById(R.id.commit_content_edt);
        mContentEditNum = rootView.findViewById(R.id.commit_content_edt_num);
        initEdittext();
        backBtn = rootView.findViewById(R.id.btn_retun);
        backBtn.setOnClickListener(this);
        mPublishBtn = rootView.findViewById(R.id.commonity_publish_btn);
        mPublishBtn.setOnClickListener(this);
        fileup_imgs_recycler = view.findViewById(R.id.fileup_imgs_recycler);
        initGridView();

        recyclerTopic = view.findViewById(R.id.recycler_topic);
        horizontalRecyclerTopic = view.findViewById(R.id.horizontal_recycler_topic);
        initRecycler();
        topic_location_select_ll = view.findViewById(R.id.topic_location_select_ll);
        topic_location_select_ll.setOnClickListener(this);
        topic_location_text = view.findViewById(R.id.topic_location_text);
        topic_visible_select_ll = view.findViewById(R.id.topic_visible_select_ll);
        topic_visible_select_view = view.findViewById(R.id.topic_visible_select_view);
        topic_visible_select_text = view.findViewById(R.id.topic_visible_select_text);
        topic_visible_select_ll.setOnClickListener(this);
        topicSelect = view.findViewById(R.id.topic_select);
        topicSelect.setOnClickListener(this);

        // The visibility row stays hidden unless the cached column has template type 1; a column
        // missing from the cache leaves it hidden as well.
        ColumnResponse resp = ColumnCacheManager.getColumnById(mColumnId);
        if (resp != null && resp.getTempleteType() == 1) {
            topic_visible_select_ll.setVisibility(View.VISIBLE);
            topic_visible_select_view.setVisibility(View.VISIBLE);
        }
        getHorizontalTopicData();
    }

    /**
     * Sets up a horizontal strip of suggested topics and fills it from the first page of five
     * topics for this column; tapping one adds it to the selected topics below.
     */
    private void getHorizontalTopicData() {
        horizontalRecyclerTopic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        HorizontalRecyclerTopicAdapter horizontalRecyclerTopicAdapter = new HorizontalRecyclerTopicAdapter();
        horizontalRecyclerTopic.setAdapter(horizontalRecyclerTopicAdapter);
        // Nested scrolling is turned off so this strip does not compete with the surrounding
        // scrolling layout.
        horizontalRecyclerTopic.setNestedScrollingEnabled(false);
        horizontalRecyclerTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same cap of five selected topics as the topic dialog in onClick; the sixth tap
                // only shows a toast and adds nothing.
                if (topicAdapter.getData().size() >= 5) {
                    ToastUtils.toastMsgFunction(getContext(), "最多选择5个话题");
                } else
                    topicAdapter.addDataFilter((TopicModel) adapter.getData().get(position));
            }
        });
        // Request asks for page 1 with page size 5 in the current column, so at most five
        // suggestions are shown.
        Map<String, Object> paramsHorizontal = new HashMap<>();
        paramsHorizontal.put("column", mColumnId);
        paramsHorizontal.put("page", 1);
        paramsHorizontal.put("size", 5);
        RequestManager.getHttpComponent().getTopicApis().getTopics(paramsHorizontal)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseListResponse<TopicModel>>() {
                    @Override
                    protected void onSuccess(BaseListResponse<TopicModel> t) {
                        // The strip is made visible only when the response has data; an empty
                        // result or an error leaves it as the layout defines it.
                        if (!t.isDataEmpty()) {
                            horizontalRecyclerTopic.setVisibility(View.VISIBLE);
                            horizontalRecyclerTopicAdapter.setNewData(t.getData());
                            horizontalRecyclerTopicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Keeps the text at no more than 200 characters and shows the running count as "n/200".
     */
    private void initEdittext() {
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    // For example pasting text that brings the field to 205 characters cuts it
                    // back to its first 200, moves the cursor to the end and shows "200/200".
                    if (s.length() > 200) {
                        mContentEdit.setText(mContentEdit.getText().toString().substring(0, 200));
                        mContentEdit.setSelection(mContentEdit.getText().toString().length());
                        mContentEditNum.setText(200 + "/" + 200);
                    } else {
                        mContentEditNum.setText(mContentEdit.getText().toString().length() + "/" + 200);
                    }

                } else {
                    // Null or empty text resets the counter to "0/200".
                    mContentEditNum.setText("0" + "/" + 200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Selected topics are shown in a wrapping flexbox layout so chips flow onto new lines instead
     * of scrolling.
     */
    private void initRecycler() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        recyclerTopic.setLayoutManager(flexboxLayoutManager);
        topicAdapter = new ShowTopicAdapter();
        recyclerTopic.setAdapter(topicAdapter);
    }

    /**
     * Backing list of the media grid; its last element is always the empty add cell added in
     * initGridView, and picked or recorded media are inserted before it.
     */
    private ArrayList<LocalMedia> adList = new ArrayList<>();

    /**
     * Builds the three-column media grid, seeds it with the add cell, optionally inserts a
     * recorded video, and wires drag-to-reorder, add, preview and delete handling.
     */
    private void initGridView() {
        LocalMedia localMedia = new LocalMedia();
        // This empty LocalMedia is the add cell; the index math below (size - 1 as the add cell,
        // size == 1 meaning no media) relies on it staying last.
        adList.add(localMedia);
        int columnWide = 3;
        fileup_imgs_recycler.setLayoutManager(new GridLayoutManager(getContext(), columnWide));
        adapter = new DragRecyclerAdapter(R.layout.service_item_gridview_video, adList);
        // A video recorded with the camera ("video" path) comes in as the post's one video.
        String video = getArguments() == null ? null : getArguments().getString("video");
        if (!TextUtils.isEmpty(video)) {
            LocalMedia recorded = new LocalMedia();
            recorded.setPath(video);
            recorded.setRealPath(video);
            recorded.setMimeType(PictureMimeType.ofMP4());
            // Inserted at index 0 so the add cell stays last: the list becomes [video, add cell]
            // and type 1 with a maximum of one item stops more media from being added.
            adList.add(0, recorded);
            type = 1;
            adapter.setMaxNumber(1);
        }
        fileup_imgs_recycler.setAdapter(adapter);
        MyItemTouchCallback callback = new MyItemTouchCallback(adapter);
        // Drag behaviour comes from MyItemTouchCallback, which receives the adapter so moves act
        // on the grid's data.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(fileup_imgs_recycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only a tap on the last cell while no video is present opens the gallery; every
                // other tap previews the tapped item.
                int addCellIndex = adList.size() - 1;

                if (position == addCellIndex && type != 1) {
//                    调用相册库
                    int chooseType = PictureMimeType.ofAll();
                    int max = 9;
                    // With only the add cell present any media type may be chosen, up to 9; once
                    // the first item is an image only images may be added, up to 10 -
                    // adList.size(), e.g. 4 images plus the add cell gives size 5 and max 5, for 9
                    // in total.
                    if (adList.size() == 1) {
                        chooseType = PictureMimeType.ofAll();
                    } else if (PictureMimeType.getMimeType(adapter.getData().get(0)
                            .getMimeType()) == PictureConfig.TYPE_IMAGE) {
                        chooseType = PictureMimeType.ofImage();
                        max = 10 - adList.size();
                        type = 0;
                    }
                    PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                    pictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
                    pictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
                    pictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
                    pictureParameterStyle.picturePreviewTextColor = Color.parseColor("#1db01f");
                    pictureParameterStyle.pictureCompleteTextColor = Color.parseColor("#1db01f");
                    PictureSelector.create(getActivity())
                            .openGallery(chooseType)
                            .maxSelectNum(max)
                            .setPictureStyle(pictureParameterStyle)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    Log.d("TAG", "onResult: " + result.size());
                                    // The type of the first returned item decides the mode: a
                                    // video switches to type 1 with a one-item limit, an image to
                                    // type 0 with nine.
                                    if (null != result && result.size() > 0) {
                                        if (PictureMimeType.getMimeType(result.get(0).getMimeType()) == PictureConfig.TYPE_VIDEO) {
                                            type = 1;
                                            adapter.setMaxNumber(1);
                                        } else {
                                            type = 0;
                                            adapter.setMaxNumber(9);
                                        }
                                    }
                                    // Inserting at size - 1 puts the new items just before the add
                                    // cell, e.g. [a, b, add] plus [c] becomes [a, b, c, add].
                                    adList.addAll(adList.size() - 1, result);
                                    adapter.addTail(adList);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                } else {
                    // Preview path: images open a pager over all images, videos play by path.
                    if (adapter.getData().size() > 0) {
                        LocalMedia localMedia = adapter.getItem(position);
                        if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureConfig.TYPE_IMAGE) {
                            List<LocalMedia> img = new ArrayList<>();
                            // The loop stops one short of the end so the add cell is left out; the
                            // tapped position is used as the pager index, which matches because
                            // the add cell is last.
                            for (int i = 0; i < adapter.getData().size() - 1; i++) {
                                img.add(adapter.getData().get(i));
                            }
                            PictureSelector.create(getActivity()).themeStyle(R.style.picture_default_style)
                                    .isNotPreviewDownload(true)
                                    .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, img);
                        } else if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                            PictureSelector.create(getActivity()).externalPictureVideo(localMedia.getPath());
                        }
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete control on a thumbnail removes an item; after removing it the
                // adapter is given the list again, any video mode is cleared so the add cell works
                // again, and the shared selected-media counter is lowered by one.
                if (view.getId() == R.id.commeng_ing_del_thumb) {
                    adList.remove(position);
                    ServiceAccountPubFileFragment.this.adapter.addTail(adList);
                    if (type == 1)
                        type = 0;
                    ServiceAccountPubFileFragment.this.adapter.setNewData(adList);
                    MediaChooserConstants.SELECTED_MEDIA_COUNT--;
                }
            }
        });
    }


    /**
     * Called for touches on the screen; when the touch falls outside the text field the soft
     * keyboard is closed.
     */
    @Override
    public void AreaClick(MotionEvent ev) {
        boolean isHide = isShouldHideInput(mContentEdit, ev);
        if (isHide) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mContentEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Compares the touch point with the view's window position and size; points strictly inside
     * keep the keyboard, while points on the border or outside return true. Null or non-EditText
     * views return false, so nothing is hidden.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // For example a field at left 40, top 300, width 600 and height 120 spans x 40–640 and
            // y 300–420.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared selected-media counter is reset and the location subscription from onCreate
        // is disposed, so no more events reach this fragment's views.
        MediaChooserConstants.SELECTED_MEDIA_COUNT = 0;
        if (locationDisposable != null)
            locationDisposable.dispose();
    }

    /**
     * Listens for Intents on the RxBus and keeps only the publish-location action, copying its
     * address and coordinates into the fields read by publish and the location picker.
     */
    public void initAction() {

        locationDisposable =
                RxBus.getInstance().toObserverable(Intent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(intent -> {
                            if (intent.getAction().equals("com.ds.app.util.ACTION_SERVICE_PUBLISH_LOCATION")) {
                                address = intent.getStringExtra("address");
                                // Missing coordinates fall back to 0, which the rest of the class
                                // treats as no location.
                                latitude = intent.getDoubleExtra("latitude", 0D);
                                longitude = intent.getDoubleExtra("longitude", 0D);
                                // The label is updated only for a non-empty address, so an empty
                                // address keeps the previous label text.
                                if (!TextUtils.isEmpty(address)) {
                                    topic_location_text.setText(address);
                                }
                            }
                        });
    }

    /**
     * Single click handler for back, publish, topic selection, visibility and location, told apart
     * by comparing the clicked view with the stored views.
     */
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            hideInputSoft(mContentEdit);
            getActivity().finish();
        } else if (v == mPublishBtn) {
            // The post is rejected only when the text is empty and the adapter holds only the add cell.
            if (TextUtils.equals(mContentEdit.getText(), "") && adapter.getData().size() == 1) {
                Toast.makeText(getActivity(), "发表内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            hideInputSoft(mContentEdit);

            // Columns whose cached settings require a topic block publishing until at least one
            // topic is selected, showing a one-button notice instead.
            ColumnResponse columnResponse = ColumnCacheManager.getColumnById(mColumnId);
            if (columnResponse != null && columnResponse.isTopicNeeded() && CommonExtensionMethods.isEmpty(topicAdapter.getData())) {
                DeleteNoticePopupWindow deleteNoticePopupWindow = new DeleteNoticePopupWindow(getContext(), v);
                deleteNoticePopupWindow.initPop("请先选择话题", null, "确定");
                deleteNoticePopupWindow.setOnPopItemClickListener(() -> {
                });
                return;
            }

            // Keeps only entries with a real path, which leaves out the add cell that this class
            // never gives a path; the remaining list decides between upload-then-publish and
            // text-only publish.
            ArrayList<LocalMedia> mediaList = new ArrayList<>();
            for (LocalMedia localMedia : adapter.getData()) {
                if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                    mediaList.add(localMedia);
                }
            }
            if (CollectionUtil.isValid(mediaList)) {
                // The progress dialog is created before the upload starts because the presenter
                // reports progress into uploadProgressDialog; closing the dialog cancels the
                // upload.
                uploadProgressDialog = new UploadFileProgressDialog(getContext(), R.style.dialog);
                presenter.uploadAttachments(type, mediaList);
                uploadProgressDialog.showMyDialog();
                uploadProgressDialog.set_onCloseLister(() -> {
                    presenter.cancelUpload();
                });
                // The image title is set only in image mode; in video mode the dialog keeps its
                // own title.
                if (type == 0) {
                    uploadProgressDialog.setUploadTitle("图片上传中");
                }
            } else {
                // Location is sent only with a non-empty address and non-zero longitude; otherwise
                // the shorter publish overload is used. Text-only posts pass null attachments.
                if (!TextUtils.isEmpty(address) && longitude != 0)
                    presenter.publish(mContentEdit.getText().toString(), topicAdapter.getIds(), null, authorVisibleOnly(), address, longitude, latitude);
                else
                    presenter.publish(mContentEdit.getText().toString(), topicAdapter.getIds(), null, authorVisibleOnly());
            }
        } else if (v == topicSelect) {
            // Topic picking uses the same cap of five as the suggestion strip; the dialog is sized
            // to the full screen.
            TopicSelectionListDialog topicSelectListFragment = new TopicSelectionListDialog(mColumnId, model -> {
                if (topicAdapter.getData().size() >= 5) {
                    ToastUtils.toastMsgFunction(getContext(), "最多选择5个话题");
                } else
                    topicAdapter.addDataFilter(model);
            });
            topicSelectListFragment.setSize(Util.getScreenWidth(getContext()), Util.getScreenHeight(getContext()));
            topicSelectListFragment.show(getChildFragmentManager(), "TopicSelectionListDialog");
        } else if (v == topic_visible_select_ll) {
            // The popup gets the current choice; index 1 means visible to all and any other index
            // means visible only to the author.
            VisibleCheckPopupwindow visibleCheckPopupwindow = new VisibleCheckPopupwindow(getContext(), topic_visible_select_ll, isOwnVisible);
            visibleCheckPopupwindow.showPop();
            visibleCheckPopupwindow.setOnPopItemClicklistener(new VisibleCheckPopupwindow.OnPopItemClickListenter() {
                @Override
                public void itemClick(int index) {
                    if (index == 1) {
                        isOwnVisible = false;
                        topic_visible_select_text.setText("全部可见");
                    } else {
                        isOwnVisible = true;
                        topic_visible_select_text.setText("仅自己可见");
                    }
                }
            });
        } else if (v == topic_location_select_ll) {
            // Both coarse and fine location permissions are requested before opening the location
            // picker; a refusal only shows a toast.
            TedPermission.with(getContext()).setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Bundle bundle = new Bundle();
                    // A previously chosen location is passed to the picker only when both
                    // coordinates are non-zero.
                    if (latitude != 0 && longitude != 0) {
                        bundle.putDouble("latitude", latitude);
                        bundle.putDouble("longitude", longitude);
                        bundle.putString("address", address);
                    }
                    WhiteTopBarActRouter.routeAct(getContext(), PublishSelectLoactionFragment.class.getName(), "选择位置", "", bundle);
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
                }
            }).setDeniedMessage(getContext().getResources().getString(com.norrenia.core.R.string.denied_message))
                    .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .check();
        }
    }

    /**
     * 是否是仅自己可见
     */
    private boolean isOwnVisible = false;

    /**
     * Read by both publish paths, so the visibility choice at the moment of publishing is the one
     * sent.
     */
    private boolean authorVisibleOnly() {
        return isOwnVisible;
    }

    /**
     * Null-safe keyboard hiding, used before leaving the screen and before publishing.
     */
    public void hideInputSoft(EditText v) {
        if (v == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are passed to the helper, which decides whether this fragment or its
        // children consume them.
        return BackHandlerHelper.handleBackPress(this);
    }


    /**
     * Created on each media publish; the progress callbacks do nothing while it is null.
     */
    private UploadFileProgressDialog uploadProgressDialog;

    @Override
    public void showVideoProgress(float percent, boolean isFinish) {
        if (uploadProgressDialog != null) {
            uploadProgressDialog.updateValues(percent);
        }
    }

    @Override
    public void showImageProgress(float progress, int current, int total) {
        // Posted to the root view so the dialog is updated on the main thread; the label reads
        // like "2/5" for the second of five images.
        rootView.post(() -> {
            if (uploadProgressDialog != null) {
                uploadProgressDialog.updateValues(progress, current + "/" + total);
            }
        });
    }

    @Override
    public void uploadSucceed(List<AttachmentFile> attachments) {
        if (!TextUtils.isEmpty(address) && longitude != 0)
            presenter.publish(mContentEdit.getText().toString(), topicAdapter.getIds(), attachments, authorVisibleOnly(), address, longitude, latitude);
        else
            presenter.publish(mContentEdit.getText().toString(), topicAdapter.getIds(), attachments, authorVisibleOnly());
    }

    @Override
    public void publishSucceed(long id) {
        // An "UPDATE_TOPIC_SUCCESS" Intent is broadcast on the RxBus, then the progress dialog is
        // closed and a success result dialog is shown whose confirmation finishes the activity.
        RxBus.getInstance().post(new Intent("UPDATE_TOPIC_SUCCESS"));
        if (uploadProgressDialog != null) {
            uploadProgressDialog.dismissDialog();
        }
        resultDialog = new UploadResultDialog(getContext(), R.style.dialog);
        resultDialog.setOnSuccessedListener(() -> getActivity().finish());
        resultDialog.showMyDialog(1);
    }

    @Override
    public void publishFailed(String msg) {
        if (uploadProgressDialog != null) {
            uploadProgressDialog.dismissDialog();
        }
        resultDialog = new UploadResultDialog(getContext(), R.style.dialog);
        resultDialog.showMyDialog(0);
    }

    @Override
    public void onNetError() {
        //网络异常
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void beforeRequest() {
        if (null == loadingDialog) {
            loadingDialog = new ServiceLoadingDialog();
        }
        loadingDialog.show(getChildFragmentManager(), "", 1000);
    }

    @Override
    public void afterRequest() {
        // dismissAllowingStateLoss lets the dialog close even after the fragment state has been
        // saved.
        if (null != loadingDialog) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
