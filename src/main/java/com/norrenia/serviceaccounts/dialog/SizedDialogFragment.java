package com.norrenia.serviceaccounts.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/** A dialog whose window takes the size given by setSize (default full width, content height). */
public class SizedDialogFragment extends DialogFragment {
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(mWidth, mHeight);
        }
    }
}
