/*
 * Has no UI of its own. On first creation it launches the system video-capture activity. When that
 * activity returns, it opens the publish screen with the recorded file's path and then finishes
 * its host activity, whatever the outcome.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.R;

/**
 * Records a video for a post (arguments "id" column, "type", "duration" limit in seconds) with the
 * device's camera, then opens the publish screen of the column with the recorded file ("video").
 */
public class AcvityCameraTabFragment extends Fragment {
    private static final int REQUEST_VIDEO = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture activity was already launched, so it is not launched a second
        // time.
        if (savedInstanceState != null) return;
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The duration argument is used only when it is a Number, taken as int seconds. Any other
        // type leaves the capture without a limit.
        Object duration = getArguments() == null ? null : getArguments().get("duration");
        if (duration instanceof Number) capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, ((Number) duration).intValue());
        try {
            startActivityForResult(capture, REQUEST_VIDEO);
        } catch (ActivityNotFoundException e) {
            ToastUtils.toastMsgFunction(getContext(), getString(R.string.message_has_no_permission));
            requireActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO) return;
        if (resultCode == Activity.RESULT_OK) {
            Intent publish = new Intent();
            publish.putExtra("id", getArguments() == null ? -1 : getArguments().getLong("id", -1));
            // Converts the returned content URI into a file path for the publish screen, which
            // also gets the column id from the arguments.
            publish.putExtra("video", PictureFileUtils.getPath(requireContext(), data.getData()));
            DefaultFragmentActivity.start(requireContext(), ServiceAccountPubFileFragment.class.getName(), publish);
        }
        // Finishes on every result for this request, including a cancelled capture.
        requireActivity().finish();
    }
}
