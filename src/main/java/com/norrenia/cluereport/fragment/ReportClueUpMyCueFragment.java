/*
 * Collects a clue report (title, description, phone, location, type and up to six photos or
 * videos) and submits it to the server. On view creation it binds widgets, sets up the horizontal
 * media list, starts location lookup, prefills the phone from the logged-in account and loads clue
 * types. Submission runs as a chain of callbacks: fetch one upload URL, upload each selected file
 * in order while a progress overlay blocks input, add each returned path to the request, then post
 * the request. The shared `isUpIng` flag and the upload counters tie these steps together and are
 * reset on every failure path.
 */
package com.norrenia.cluereport.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.adapter.ReportCueUpFileAdapter;
import com.norrenia.cluereport.model.ReportCueTypesBean;
import com.norrenia.cluereport.model.ReportCueUpCueRequest;
import com.norrenia.cluereport.model.ReportCueUpFileBean;
import com.norrenia.cluereport.view.MyTextWatcher;
import com.norrenia.core.CoreApp;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.common_components.img.pictureSelector.GlideEngine;
import com.norrenia.core.common_components.location.LocationManager;
import com.norrenia.core.common_components.location.OnLocationListener;
import com.norrenia.core.common_components.uploadfile.processWnd.ProgressView;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.coreprogress.listener.impl.UIProgressRequestListener;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.modulecommon.usercenter.model.AddressModel;
import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the click handler for its own buttons, the back-press handler for its host and the
 * listener for location results.
 */
public class ReportClueUpMyCueFragment extends Fragment implements View.OnClickListener, FragmentBackHandler, OnLocationListener {
    private FrameLayout flProgressViewRoot;
    private CheckBox cue_cb_up_news_pact;
    private EditText cue_et_up_news_title;
    private EditText cue_et_up_news_phone;
    private EditText cue_et_up_news_location;
    private TextView cue_tv_up_news_pact;
    private Button cue_btn_up_news_ok;
    private RecyclerView cue_recycler_up_news_des;
    private EditText cue_et_up_news_des;
    private TextView cue_tv_up_news_title_num;
    private TextView cue_tv_up_news_des_le_num;
    private LinearLayout cue_ll_up_news_type;
    private TextView cue_tv_up_news_type;
    /**
     * Ordered list of chosen media, shared with the adapter; delete-by-position and the sequential
     * upload both index into it, and the picker and footer logic cap it at six entries.
     */
    private ArrayList<LocalMedia> pics = new ArrayList<>();
    private static final int REQUEST_CODE_CHOOSE = 2150;
    private ProgressView progressView;
    /**
     * Both stay 0 until a successful location callback supplies stored coordinates, and are sent
     * in the request as they are.
     */
    private double latitude = 0, longitude = 0;
    private CueNewsHttpHelper cueNewsHttpHelper;
    private ReportClueTypeChoseDialog cueTypeChoseDialog;//线索类型选择
    /**
     * Replaced as a whole by the parsed server list in `getCueTypes`.
     */
    private ArrayList<ReportCueTypesBean> cueTypesBeans = new ArrayList<>();
    private ReportCueUpFileAdapter cueUpFileAdapter;
    /**
     * Id of the chosen clue type; 0 until the type list loads (which selects the first entry) or
     * the user picks one.
     */
    private int cueType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_up_cue_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before `initData`, because `getCueTypes` calls into it straight away.
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        // `bindView` must come first: both `setFileRecycler` and `initData` use the widget fields
        // it assigns.
        bindView(view);
        setFileRecycler();
        initData();
    }

    private void initData() {
        // Locating only starts once permission is granted; on denial nothing happens, so the
        // coordinates stay 0 and the location field stays empty unless the user types into it.
        LocationManager.getInstance().openLocal(CoreApp.getAppInstance().getApplicationContext(), new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                LocationManager.getInstance().locate(ReportClueUpMyCueFragment.this);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        });
        // Prefills the contact field from the logged-in account; with no user it is left for
        // manual entry.
        Account user = AppUserManager.getInstance().getUser();
        if (user != null)
            cue_et_up_news_phone.setText(user.getUser().getMobile());
        getCueTypes();
    }

    @Override
    public void onDestroy() {
        // Pairs with the `locate` call in `initData` so the location manager stops calling back
        // into a destroyed fragment.
        LocationManager.getInstance().unlocate(this);
        super.onDestroy();
    }

    private void setFileRecycler() {
        cue_recycler_up_news_des.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the same `pics` instance, so changes to `pics` appear after
        // `notifyFileDataChange`.
        cueUpFileAdapter = new ReportCueUpFileAdapter(pics);
        cueUpFileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cue_item_tv_up_file_delete) {
                    // Removes by adapter position; `notifyFileDataChange` then restores the add
                    // footer if the count drops below six.
                    pics.remove(position);
                    notifyFileDataChange();
                }
            }
        });
        cue_recycler_up_news_des.setAdapter(cueUpFileAdapter);
        notifyFileDataChange();
    }

    private void notifyFileDataChange() {
        cueUpFileAdapter.notifyDataSetChanged();
        // Keeps the add button only while there is room for more files. For example, 5 files gives
        // `isAdd` true and the footer stays; at 6 it is removed.
        changetFooter(pics == null||pics.size() < 6);
    }

    private void changetFooter(boolean isAdd) {
        if (isAdd) {
            addAdapterFooter();
        } else {
            // Checks the count first, so removal runs only when a footer is actually present.
            if (cueUpFileAdapter.getFooterLayoutCount() > 0) {
                cueUpFileAdapter.removeAllFooterView();
            }
        }
    }

    private ImageView footerView;

    private void addAdapterFooter() {
        //添加
        if (cueUpFileAdapter.getFooterLayoutCount() > 0) {
            return;
        }
        // The footer view is built once and reused each time it is re-added after a removal.
        if (footerView == null) {
            footerView = new ImageView(getContext());
            footerView.setLayoutParams(new ViewGroup.LayoutParams(PixelUtil.dp2px(getContext(), 108), PixelUtil.dp2px(getContext(), 108)));
            footerView.setBackground(getResources().getDrawable(R.mipmap.cue_up_new_addpic));
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choseFile();
                }
            });
        }
        // Index -1 appends the footer after any existing ones, and the horizontal orientation
        // matches the sideways media list.
        cueUpFileAdapter.addFooterView(footerView, -1, LinearLayout.HORIZONTAL);
    }

    private void choseFile() {
        TedPermission.with(getActivity())
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Remaining slots out of six. With 4 files already chosen the picker
                        // allows 2 more; if the list is already full, the picker is not opened at
                        // all.
                        int maxSelectNum = 6 - pics.size();
                        if (maxSelectNum < 1) {
                            return;
                        }
                        PictureParameterStyle parameterStyle = new PictureParameterStyle();
                        parameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
                        parameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
                        parameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
                        parameterStyle.picturePreviewTextColor = Color.parseColor("#1db01f");
                        parameterStyle.pictureCompleteTextColor = Color.parseColor("#1db01f");
                        PictureSelector.create(ReportClueUpMyCueFragment.this)
                                .openGallery(PictureMimeType.ofAll())
                                .maxSelectNum(maxSelectNum)
                                .setPictureStyle(parameterStyle)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            // New picks go after existing ones, and that order is
                                            // the order files are uploaded in.
                                            pics.addAll(result);
                                            notifyFileDataChange();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(getActivity(), "没有权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(getActivity().getResources().getString(R.string.denied_message))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_finish) {
            if (getActivity() != null)
                getActivity().finish();
        } else if (id == R.id.cue_btn_up_news_ok) {
            // Ignores further taps while a submission chain is running, so the report cannot be
            // sent twice.
            if(isUpIng){
                return;
            }
            // The checks run in this order: agreement box, title, login, phone. The first one that
            // fails shows a toast and stops. Type, description and location are not checked.
            if (!cue_cb_up_news_pact.isChecked()) {
                ToastUtils.toastMsgFunction(getContext(), "请阅读公约");
                return;
            }
            if (TextUtils.isEmpty(cue_et_up_news_title.getText().toString().trim())) {
                ToastUtils.toastMsgFunction(getContext(), "请输入标题");
                return;
            }
            if (!isLogin()) {
                ToastUtils.toastMsgFunction(getContext(), "请先登录");
                return;
            }
            if (TextUtils.isEmpty(cue_et_up_news_phone.getText().toString().trim())) {
                ToastUtils.toastMsgFunction(getContext(), "请输入联系方式");
                return;
            }
            clickUpFile();
        } else if (id == R.id.cue_ll_up_news_type) {
            // An empty list means the type request failed or has not returned yet.
            if (cueTypesBeans.size() < 1) {
                ToastUtils.toastMsgFunction(getContext(), "获取线索类型失败");
                return;
            }
            // The dialog is built on first open with the list as it stands then, and is reused
            // after that; a pick updates both the id sent and the label shown.
            if (cueTypeChoseDialog == null) {
                cueTypeChoseDialog = ReportClueTypeChoseDialog.getInstance(cueTypesBeans);
                cueTypeChoseDialog.setTypeClick(new ReportClueTypeChoseDialog.TypeClick() {
                    @Override
                    public void onTupeClick(ReportCueTypesBean typesBean) {
                        if (typesBean != null) {
                            cueType = typesBean.getId();
                            cue_tv_up_news_type.setText(typesBean.getName());
                        }
                    }
                });
            }
            cueTypeChoseDialog.show(getFragmentManager(), "TypeChoseDialog");
        } else if (id == R.id.cue_tv_up_news_pact) {
            // Opens the convention page inside the generic fragment host activity, using the app's
            // main colour.
            DefaultFragmentActivity.start(getContext(), ReportClueConventionFragment.class.getName(), ContextCompat.getColor(getContext(), R.color.public_main_colors));
        }
    }

    /**
     * Number of files to upload, captured at submit time; `upMyFile` compares `alreadyFileNum`
     * against it to decide when to stop.
     */
    int fileLength;
    /**
     * Sum of the measured multipart body sizes of all files; it is the denominator for the
     * progress percentage.
     */
    private long finalAllFileLength = 0;
    /**
     * Set when a submission starts. Every failure callback clears it; on success the activity is
     * finished instead.
     */
    private boolean isUpIng = false;
    private void clickUpFile() {
        isUpIng = true;
        String title = cue_et_up_news_title.getText().toString().trim();
        ReportCueUpCueRequest cueUpCueRequest = new ReportCueUpCueRequest();
        cueUpCueRequest.setTitle(title);
        // The description is sent untrimmed, unlike the title, phone and address.
        cueUpCueRequest.setContent(cue_et_up_news_des.getText().toString());
        cueUpCueRequest.setClue_type(cueType);
        cueUpCueRequest.setPhone(cue_et_up_news_phone.getText().toString().trim());
        cueUpCueRequest.setGeo_latitude(latitude);
        cueUpCueRequest.setGeo_longitude(longitude);
        cueUpCueRequest.setGeo_address(cue_et_up_news_location.getText().toString().trim());
        // Empty lists are attached up front; `upMyFile` appends to these same instances as each
        // upload succeeds.
        ArrayList<ReportCueUpCueRequest.PictureBean> pictures = new ArrayList<>();
        ArrayList<ReportCueUpCueRequest.VideosBean> videosBeans = new ArrayList<>();
        cueUpCueRequest.setPictures(pictures);
        cueUpCueRequest.setVideos(videosBeans);
        if (pics.size() > 0) {
            finalAllFileLength = 0;
            for (LocalMedia localMedia : pics) {
                // This multipart body is used here only to read its length. It holds a text field
                // and the file twice, so its size is more than the file's own byte count.
                RequestBody multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM) //请求体格式
                        .addFormDataPart("hello", "android") //添加字段
                        .addFormDataPart("photo", localMedia.getFileName(), RequestBody.create(null, new File(localMedia.getRealPath())))
                        .addPart(Headers.of("Content-Disposition", "form-data; name=\"another\""),
                                RequestBody.create(MediaType.parse("application/octet-stream"), new File(localMedia.getRealPath())))
                        .build();
                try {
                    long contentLength = multipartBody.contentLength();
                    finalAllFileLength = finalAllFileLength + contentLength;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Counters are reset before each new chain, so a retry after a failure starts again
            // from the first file at 0 progress.
            fileLength = pics.size();
            nowProgress = 0;
            alreadyFileNum = 0;
            showProgress();
            getUpFileUrl(cueUpCueRequest);
        } else {
            //直接上传
            upMyCue(cueUpCueRequest);
        }
    }

    private void getUpFileUrl(ReportCueUpCueRequest cueUpCueRequest) {
        cueNewsHttpHelper.getCueUpFileUrl(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String content) {
                // Strips every double quote from the response, so a JSON string such as `"abc"`
                // becomes the bare `abc`, which is used as the upload URL.
                content = content.replace("\"", "");
                // Starts with `pics[0]`, because `alreadyFileNum` was just reset. All files go to
                // this one URL.
                upMyFile(content, cueUpCueRequest);
            }

            @Override
            public void onError(Object tag, ApiException exception) {
                isUpIng = false;
                hideProgress();
                ToastUtils.toastMsgFunction(getContext(), "获取上传地址失败");
            }
        });
    }

    private void getCueTypes() {
        cueNewsHttpHelper.getclueTypes(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String content) {
                Gson gson = new Gson();
                // The whole list is replaced by the parsed response.
                cueTypesBeans = gson.fromJson(content, new TypeToken<List<ReportCueTypesBean>>() {
                }.getType());
                if (cueTypesBeans != null && cueTypesBeans.size() >= 1) {
                    ReportCueTypesBean cueTypesBean = cueTypesBeans.get(0);
                    // Marks the first type as selected and makes it the default, so a report has a
                    // real type id even if the user never opens the dialog.
                    cueTypesBean.setSelect(true);
                    cueType = cueTypesBean.getId();
                    cue_tv_up_news_type.setText(cueTypesBean.getName());
                }
            }

            @Override
            public void onError(Object tag, ApiException exception) {
                ToastUtils.toastMsgFunction(getContext(), "获取线索类型失败");
            }
        });
    }

    /**
     * Index of the next file to upload, which is also the count of files uploaded so far.
     */
    int alreadyFileNum = 0;
    /**
     * Progress percentage already completed by the finished files. The current file's share is
     * added on top of it.
     */
    long nowProgress = 0;

    private void upMyFile(String upfileUrl, ReportCueUpCueRequest cueUpCueRequest) {
        // The `localMedia` captured here is used again in the callback to sort the result into the
        // videos or pictures list.
        LocalMedia localMedia = pics.get(alreadyFileNum);
        cueNewsHttpHelper.upMyCueFile(upfileUrl, new File(localMedia.getRealPath()), new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String content) {
                Gson gson = new Gson();
                ReportCueUpFileBean upFileBean = gson.fromJson(content, ReportCueUpFileBean.class);
                // Only an `isOK` value of 1 counts as success; a null parse or any other value
                // ends the chain like a network error.
                if (upFileBean != null && upFileBean.getIsOK() == 1) {
                    alreadyFileNum++;
                    // The path stored in the request is the server's relative path joined with the
                    // returned file name.
                    String upLoadUrl = upFileBean.getRelativepath() + upFileBean.getName();
                    // media type 2 is video, everything else is sent as a picture
                    if (PictureConfig.TYPE_VIDEO == PictureMimeType.getMimeType(localMedia.getMimeType())) {
                        List<ReportCueUpCueRequest.VideosBean> videos = cueUpCueRequest.getVideos();
                        ReportCueUpCueRequest.VideosBean videosBean = new ReportCueUpCueRequest.VideosBean();
                        videosBean.setName(upFileBean.getName());
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(upLoadUrl);
                        videosBean.setPaths(paths);
                        videos.add(videosBean);
                        cueUpCueRequest.setVideos(videos);
                    } else {
                        List<ReportCueUpCueRequest.PictureBean> pictures = cueUpCueRequest.getPictures();
                        ReportCueUpCueRequest.PictureBean pictureBean = new ReportCueUpCueRequest.PictureBean();
                        pictureBean.setName(upFileBean.getName());
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(upLoadUrl);
                        pictureBean.setPaths(paths);
                        pictures.add(pictureBean);
                    }
                    // Each success starts the next file from inside its callback, so uploads run
                    // strictly one after another; after the last one, the report itself is posted.
                    if (alreadyFileNum < fileLength) {
                        upMyFile(upfileUrl, cueUpCueRequest);
                    } else {
                        upMyCue(cueUpCueRequest);
                    }
                } else {
                    // On failure the files already uploaded are dropped along with the request;
                    // the user can tap submit again, which restarts from the first file.
                    hideProgress();
                    isUpIng = false;
                    ToastUtils.toastMsgFunction(getContext(), "文件上传失败");
                }
            }

            @Override
            public void onError(Object tag, ApiException exception) {
                hideProgress();
                isUpIng = false;
                ToastUtils.toastMsgFunction(getContext(), "文件上传失败");
            }
        }, new UIProgressRequestListener() {
            @Override
            public void onUIRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Worked example: with `finalAllFileLength` 1000, `nowProgress` 40 and
                // `bytesWritten` 250, the file's share is 25, the total is 65, and 64 is shown.
                if (bytesWritten > 0) {
                    long nowProgress = ReportClueUpMyCueFragment.this.nowProgress;
                    // The ratio is truncated to a whole percentage before it is added.
                    long nowFileProgress = (int) ((bytesWritten * 1.0 / finalAllFileLength) * 100);
                    long allProgress = nowProgress + nowFileProgress;
                    progressView.setProgressText("正在上传，请稍等", (int) (allProgress - 1));
                    // When a file finishes, its share is folded into `nowProgress`, so the next
                    // file's progress builds on it.
                    if (done) {
                        ReportClueUpMyCueFragment.this.nowProgress = allProgress;
                    }
                }
            }
        });
    }

    private void upMyCue(ReportCueUpCueRequest cueUpCueRequest) {
        // Logs each time the final report request is sent.
        Log.e("upMyCue", " 执行了上传+1");
        cueNewsHttpHelper.upMyCue(cueUpCueRequest, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String content) {
                // `isUpIng` is left set here; the activity is finished right after, so the form
                // cannot be submitted again.
                hideProgress();
                ToastUtils.toastMsgFunction(getContext(), "上传完成");
                // Posts an Intent with this action string on the app's RxBus so that any
                // subscribers to it are told a report was added.
                RxBus.getInstance().post(new Intent("com.norrenia.pscms.fragment.ReportClueNewsFragment"));
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Object tag, ApiException exception) {
                hideProgress();
                // Clearing the flag lets the user tap submit again. With files, that repeats every
                // upload, because the counters are reset in `clickUpFile`.
                isUpIng = false;
                ToastUtils.toastMsgFunction(getContext(), "上传失败:" + exception.getMessage());
            }
        });
    }

    private void bindView(View view) {
        view.findViewById(R.id.left_finish).setOnClickListener(this);
        cue_cb_up_news_pact = view.findViewById(R.id.cue_cb_up_news_pact);
        cue_tv_up_news_pact = view.findViewById(R.id.cue_tv_up_news_pact);
        cue_tv_up_news_title_num = view.findViewById(R.id.cue_tv_up_news_title_num);
        cue_et_up_news_title = view.findViewById(R.id.cue_et_up_news_title);
        cue_tv_up_news_des_le_num = view.findViewById(R.id.cue_tv_up_news_des_le_num);
        cue_et_up_news_des = view.findViewById(R.id.cue_et_up_news_des);
        cue_recycler_up_news_des = view.findViewById(R.id.cue_recycler_up_news_des);
        cue_ll_up_news_type = view.findViewById(R.id.cue_ll_up_news_type);
        cue_tv_up_news_type = view.findViewById(R.id.cue_tv_up_news_type);
        cue_et_up_news_phone = view.findViewById(R.id.cue_et_up_news_phone);
        cue_et_up_news_location = view.findViewById(R.id.cue_et_up_news_location);
        cue_btn_up_news_ok = view.findViewById(R.id.cue_btn_up_news_ok);
        flProgressViewRoot = view.findViewById(R.id.cue_rl_up_news_progress);
        progressView = view.findViewById(R.id.cue_progress_up_news_progress);
        // Returning true consumes every touch on the overlay, so widgets underneath cannot be used
        // while an upload is running.
        flProgressViewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        progressView.setState(1);
        progressView.setProgressText("正在上传，请稍等", 0);
        cue_btn_up_news_ok.setOnClickListener(this);
        cue_ll_up_news_type.setOnClickListener(this);
        cue_tv_up_news_pact.setOnClickListener(this);
        cue_et_up_news_title.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only shows the current length against 30; this listener does not enforce the
                // limit.
                cue_tv_up_news_title_num.setText(s.length() + "/30");
            }
        });
        cue_et_up_news_des.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Shows the description length against 200, in the same way as the title counter.
                cue_tv_up_news_des_le_num.setText(s.length() + "/200");
            }
        });

    }

    private void showProgress() {
        // Does nothing if the overlay is already visible; otherwise it resets the progress text to
        // 0 before showing it.
        if (flProgressViewRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        progressView.setProgressText("正在上传，请稍等", 0);
        flProgressViewRoot.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        // Hides the overlay only if it is showing, so repeated failure callbacks are harmless.
        if (flProgressViewRoot.getVisibility() != View.VISIBLE) {
            return;
        }
        flProgressViewRoot.setVisibility(View.GONE);
    }

    private boolean isLogin() {
        return AppUserManager.getInstance().isLogin();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while the overlay is visible, which tells the back handler the press was
        // consumed, so back does nothing during an upload.
        return flProgressViewRoot.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onLocateSuccess(BDLocation info) {
        // The `info` argument is not read; the address and coordinates come from the address model
        // kept by `AppApiManager`, and nothing changes if that model is null.
        AddressModel addressInfo = AppApiManager.getInstance().getAddressInfo();
        if (addressInfo != null) {
            String address = addressInfo.getAddress();
            latitude = addressInfo.getLatitude();
            longitude = addressInfo.getLongitude();
            cue_et_up_news_location.setText(address);
        }
    }

    @Override
    public void onLocateFail(int errCode) {

    }
}
