/*
 * Lets the user pick a video with the system content picker. On submit, it checks the title and
 * the selection, reads the whole video into memory and posts it with the title as multipart parts
 * to PaikeApi.publish for the theme in the arguments. videoUri carries the pick from
 * onActivityResult to publish. On success a toast shows and the hosting activity closes; a missing
 * field or a failed read only shows a toast and keeps the form.
 */
package com.norrenia.procamera.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.R;
import com.norrenia.procamera.api.PaikeApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a video to a paike activity: a title, a video picked from the device, then the upload.
 */
public class PaikePublishFragment extends Fragment {
    /**
     * Public so that callers building the arguments, such as ExtensionMethods.routePublish, use
     * the same key.
     */
    public static final String KEY_THEME_ID = "theme_id";
    private static final int REQUEST_VIDEO = 1;

    private EditText titleEdit;
    private TextView fileView;
    /**
     * Null until a pick succeeds; a later cancelled pick keeps the earlier one.
     */
    private Uri videoUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.paike_publish_fragment, container, false);
        titleEdit = root.findViewById(R.id.paike_publish_title);
        fileView = root.findViewById(R.id.paike_publish_file);
        root.findViewById(R.id.paike_publish_pick).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            // The result comes back to onActivityResult tagged with REQUEST_VIDEO.
            startActivityForResult(intent, REQUEST_VIDEO);
        });
        root.findViewById(R.id.paike_publish_submit).setOnClickListener(v -> publish());
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            fileView.setText(videoUri.getLastPathSegment());
        }
    }

    private void publish() {
        // Trimmed, so a title of only spaces counts as empty.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.toastMsgFunction(getContext(), "请输入标题");
            return;
        }
        if (videoUri == null) {
            ToastUtils.toastMsgFunction(getContext(), "请选择视频");
            return;
        }
        byte[] bytes;
        // try-with-resources closes the stream. Any exception while opening or reading, including
        // a null stream, ends in the toast below, and nothing is sent.
        try (InputStream in = requireContext().getContentResolver().openInputStream(videoUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream; the loop
            // also stops on a 0 return.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            ToastUtils.toastMsgFunction(getContext(), "无法读取视频");
            return;
        }
        // A fixed file name is used when the Uri has no last path segment.
        String name = videoUri.getLastPathSegment() == null ? "video.mp4" : videoUri.getLastPathSegment();
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", name,
                RequestBody.create(MediaType.parse("video/*"), bytes));
        // The theme id reads as 0 if the key is missing. The title goes as a UTF-8 text part
        // beside the video part.
        PaikeApi.getInstance().publish(requireArguments().getLong(KEY_THEME_ID),
                RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), title), video)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ContentModel>() {
                    @Override
                    protected void onSuccess(ContentModel model) {
                        ToastUtils.toastMsgFunction(getContext(), "发布成功");
                        // The activity may already be gone when the upload finishes.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
    }
}
