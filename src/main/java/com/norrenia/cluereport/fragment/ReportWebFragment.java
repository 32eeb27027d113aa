/*
 * Shows a web page through VoteWebFragment, taking the page URL from the fragment arguments under
 * REPORT_WEB_URL. onViewCreated adds a top bar with a fixed title and a back button. The back
 * button and the back key both step back through web history first, and the back button closes the
 * activity when no history is left. Without a URL, getWebUrl shows a toast and falls back to the
 * mobile web base URL.
 */
package com.norrenia.cluereport.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.cluereport.R;
import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.utils.ToastUtils;

public class ReportWebFragment extends VoteWebFragment {
    /**
     * Argument key; ReportMainFragment puts the appeal form URL under it.
     */
    public static final String REPORT_WEB_URL = "report_web_url";
    private String reportWebUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments bundle, since getArguments() is dereferenced directly.
        reportWebUrl = getArguments().getString(REPORT_WEB_URL);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLeftGoBack();
    }

    protected void setLeftGoBack() {
        // Inflates the top bar with the title "编辑问政" and adds it to topWebView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cue_act_top_bar, null);
        TextView title= view.findViewById(R.id.title);
        title.setText("编辑问政");
        ImageView ivHomeBack = view.findViewById(R.id.left_finish);
        ivHomeBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The activity is finished only when back() reports that the web view
                        // could not go back.
                        if (!mAgentWeb.back()) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                }
        );
        topWebView.addView(view);
    }

    @Override
    protected String getWebUrl() {
        // A null or empty URL falls through to the toast "地址获取失败" and the mobile web base URL.
        if (!TextUtils.isEmpty(reportWebUrl)){
            return reportWebUrl;
        }
        Toast.makeText(getContext(),"地址获取失败",Toast.LENGTH_SHORT).show();
        return AppApiManager.getInstance().getMobileWebUrl();
    }

    @Override
    public boolean onBackPressed() {

        // Back is consumed only when the web view went back a page; the result goes to the caller.
        return mAgentWeb.back();
    }

    @Override
    protected void backHint(){
        // Shows the toast "问政提交成功" (appeal submitted) whenever the base class calls this hook.
        ToastUtils.toastMsgFunction(getContext(),"问政提交成功");
    }
}
