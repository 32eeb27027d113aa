/*
 * Plays one short video on a loop and shows its title, author and a collect toggle. onCreateView
 * wires the views, then binds the model from the arguments, or fetches it by id first and binds it
 * when it arrives. The playing flag remembers startPlay and pause calls made before a model or
 * view exists, so a later bind still starts playback. Collecting needs a signed-in user and
 * changes the model and label only after the server call succeeds.
 */
package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.R;
import com.norrenia.procamera.api.PaikeApi;

/**
 * Plays one short video: the ContentModel argument, or the video with the "content_id" argument
 * loaded from the server. It plays while resumed; the pager also starts and pauses it.
 */
public class FullVideoFragment extends Fragment {
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONTENT_ID = "content_id";

    private VideoView videoView;
    private TextView titleView;
    private TextView authorView;
    private TextView collectView;
    private ContentModel content;
    /**
     * Set by setToastMessage; it controls only the playback-error toast.
     */
    private boolean showToast = true;
    /**
     * The last request from startPlay or pause; bind reads it, so a play request made before the
     * model arrived is not lost.
     */
    private boolean playing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.paike_full_video_fragment, container, false);
        videoView = root.findViewById(R.id.paike_video_view);
        titleView = root.findViewById(R.id.paike_video_title);
        authorView = root.findViewById(R.id.paike_video_author);
        collectView = root.findViewById(R.id.paike_video_collect);
        // Looping is set on each MediaPlayer once it is prepared, so the video repeats until
        // paused.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (showToast) {
                ToastUtils.toastMsgFunction(getContext(), "视频播放失败");
            }
            return true;
        });
        collectView.setOnClickListener(v -> collect());
        Bundle args = getArguments();
        // A passed model wins over an id; the id path runs only when no model is present and the
        // id is above 0.
        if (args != null && args.getSerializable(KEY_CONTENT) != null) {
            bind((ContentModel) args.getSerializable(KEY_CONTENT));
        } else if (args != null && args.getLong(KEY_CONTENT_ID) > 0) {
            PaikeApi.getInstance().getContent(args.getLong(KEY_CONTENT_ID))
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new CommonObserver<ContentModel>() {
                        @Override
                        protected void onSuccess(ContentModel model) {
                            // The view may be destroyed before the response arrives; onDestroyView
                            // sets videoView to null, so a late result is dropped.
                            if (videoView != null) {
                                bind(model);
                            }
                        }
                    });
        }
        return root;
    }

    private void bind(ContentModel model) {
        content = model;
        titleView.setText(model.getTitle());
        authorView.setText("@" + model.getNickname());
        collectView.setText(model.isCollect() ? "已收藏" : "收藏");
        videoView.setVideoPath(model.getVideo_url());
        // playing covers a startPlay that ran earlier, when content was still null and nothing
        // could start.
        if (playing || isResumed()) {
            startPlay();
        }
    }

    private void collect() {
        // Stops when no model is bound yet or when checkLogin returns false.
        if (content == null || !AppUserManager.getInstance().checkLogin(getContext())) {
            return;
        }
        // The target state is the inverse of the current one and is captured before the request,
        // so the callback applies the same value. For example, a video that is not collected sends
        // true and shows "已收藏" on success.
        boolean collect = !content.isCollect();
        PaikeApi.getInstance().collect(content.getId(), collect)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Model and label change only on success; if the request fails, both keep
                        // their old state.
                        content.setCollect(collect);
                        // The view may be gone by the time the response returns.
                        if (collectView != null) {
                            collectView.setText(collect ? "已收藏" : "收藏");
                        }
                    }
                });
    }

    public void startPlay() {
        playing = true;
        // Without a view or model, only the flag is kept, and bind starts playback later.
        if (videoView != null && content != null) {
            videoView.start();
        }
    }

    public void pause() {
        playing = false;
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Whether this page may show toasts (only the page in view does).
     */
    public void setToastMessage(boolean show) {
        showToast = show;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests playback; in ActivityPagerAdapter, only the page in view is
        // resumed.
        startPlay();
    }

    @Override
    public void onPause() {
        pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the player, then sets the field to null so a pending content load and later
        // startPlay or pause calls see no view.
        videoView.stopPlayback();
        videoView = null;
        super.onDestroyView();
    }
}
