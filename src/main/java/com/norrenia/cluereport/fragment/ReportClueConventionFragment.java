/*
 * Shows the reporting convention text: once the view exists, it requests the convention detail and
 * writes the returned text into one TextView, and the back control finishes the hosting activity.
 */
package com.norrenia.cluereport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.google.gson.Gson;

/**
 * @desc  //爆料公约
 */
public class ReportClueConventionFragment extends Fragment {
    private CueNewsHttpHelper cueNewsHttpHelper;
    private TextView content;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.cue_convention_fragment, null, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        content = view.findViewById(R.id.cue_tv_convention_content);
        view.findViewById(R.id.left_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        getConventionDetail();
    }

    private void getConventionDetail() {
        cueNewsHttpHelper.getConventionDetail(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String data) {
                if (data != null) {
                    // The payload is a JSON string literal, so Gson decodes it into a plain String
                    // before display; a null payload leaves the text as inflated.
                    content.setText(new Gson().fromJson(data, String.class));
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                // On failure only a short toast appears and the convention text stays unchanged.
                ToastTools.showShort("公约详情失败");
            }
        });
    }

}
