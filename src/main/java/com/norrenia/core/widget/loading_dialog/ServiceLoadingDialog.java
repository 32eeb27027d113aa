package com.norrenia.core.widget.loading_dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Loading dialog that appears only if it is still wanted after the delay. */
public class ServiceLoadingDialog extends DialogFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public ServiceLoadingDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void show(FragmentManager fm, String tag, long delayMs) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> {
            pending = null;
            if (!isAdded() && !fm.isStateSaved()) {
                show(fm, tag);
            }
        };
        handler.postDelayed(pending, delayMs);
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }
}
