/*
 * Shows the title and content of a single notice, fetched by the long id stored in the arguments
 * under CUE_NOTICE_ID. onViewCreated binds the views, makes the back arrow finish the host
 * activity, and then either requests the detail or shows a failure toast when no id is present.
 */
package com.norrenia.cluereport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportCueNoticeModel;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.ToastUtils;
import com.google.gson.Gson;

public class ReportClueNoticeDetailFragment extends Fragment {
    /**
     * Argument key for the notice id. The value is read as a long.
     */
    public static final String CUE_NOTICE_ID = "cue_notice_id";
    private CueNewsHttpHelper cueNewsHttpHelper;
    private TextView content;
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_notice_list_detail, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        content = view.findViewById(R.id.cue_tv_notice_content);
        title = view.findViewById(R.id.cue_tv_notice_title);
        view.findViewById(R.id.left_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is not null-checked here, so this assumes the fragment is still
                // attached when the click arrives.
                getActivity().finish();
            }
        });
        // -1 marks a missing id. getArguments() must be non-null, or this call throws.
        long cue_notice_id = getArguments().getLong(CUE_NOTICE_ID, -1);
        if (cue_notice_id != -1) {
            getNoticeDetailData(cue_notice_id);
        } else {
            ToastUtils.toastMsgFunction(getContext(), "获取详情失败");
        }
    }

    private void getNoticeDetailData(long cue_notice_id) {
        cueNewsHttpHelper.getNoticesDetail(cue_notice_id, new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String jsonStr) {
                // Gson returns null for an empty body. In that case both text views keep their
                // layout defaults.
                ReportCueNoticeModel cueNoticeModel = new Gson().fromJson(jsonStr, ReportCueNoticeModel.class);
                if (cueNoticeModel != null) {
                    content.setText(cueNoticeModel.getContent());
                    title.setText(cueNoticeModel.getTitle());
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                ToastTools.showShort("获取详情失败");
            }
        });
    }
}
