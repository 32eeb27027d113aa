/*
 * Builds a report form in code and fills its reason choices from the portal's reason list, then
 * posts the chosen reason together with the reported item's details. onCreateView creates the
 * views and keeps three of them in fields. onViewCreated then starts the reasons request, so the
 * radio group already exists when the response adds buttons to it. The opener must set the
 * arguments under the three keys, because both the title label and submit read them.
 */
package com.norrenia.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report form: the reported item's title, the reasons from GET {portal}/public/report-reasons and a
 * description; submit POSTs {type, target_id, title, reason, description} to {portal}/public/reports.
 */
public class ReportFragment extends Fragment {
    /**
     * Argument keys. ReportService fills them with the ReportType enum name, the target id and the
     * item title, and submit sends the same values back as type, target_id and title.
     */
    public static final String KEY_TYPE = "report_type";
    public static final String KEY_ID = "report_id";
    public static final String KEY_TITLE = "report_title";

    /**
     * Created in onCreateView and used by the reasons callback and by submit, so both depend on
     * the view having been created first.
     */
    private RadioGroup reasonGroup;
    private EditText descriptionEdit;
    private Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(30, 30, 30, 30);
        TextView title = new TextView(getContext());
        title.setText("举报：" + requireArguments().getString(KEY_TITLE, ""));
        reasonGroup = new RadioGroup(getContext());
        descriptionEdit = new EditText(getContext());
        descriptionEdit.setHint("补充说明（选填）");
        submitButton = new Button(getContext());
        submitButton.setText("提交");
        submitButton.setOnClickListener(v -> submit());
        root.addView(title);
        root.addView(reasonGroup);
        root.addView(descriptionEdit);
        root.addView(submitButton);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HttpUtil.doGet(AppApiManager.getInstance().getPotrtServerUrl() + "/public/report-reasons",
                AppUserManager.getInstance().getCurrentToken(), new IHttpResponseListener() {
                    @Override
                    public void onComplete(Object tag, String response) {
                        try {
                            JSONArray reasons = new JSONArray(response);
                            // A RadioButton needs a context, so the context is checked on every
                            // pass. If the fragment is detached while the response is read, the
                            // loop stops and the remaining reasons are not added.
                            for (int i = 0; i < reasons.length() && getContext() != null; i++) {
                                RadioButton button = new RadioButton(getContext());
                                // Each array element must be an object with a string name. A
                                // missing name throws JSONException, which is only logged, and the
                                // buttons added so far stay in place.
                                button.setText(reasons.getJSONObject(i).getString("name"));
                                reasonGroup.addView(button);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Object tag, ApiException e) {
                        ToastUtils.toastMsgFunction(getContext(), e.getMessage());
                    }
                });
    }

    private void submit() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and no child has that id, so
        // checked is null. The buttons get their ids from the RadioGroup when they are added to
        // it.
        RadioButton checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.toastMsgFunction(getContext(), "请选择举报原因");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", requireArguments().getString(KEY_TYPE));
            // getLong yields 0 when the id argument is absent.
            json.put("target_id", requireArguments().getLong(KEY_ID));
            json.put("title", requireArguments().getString(KEY_TITLE, ""));
            json.put("reason", checked.getText().toString());
            json.put("description", descriptionEdit.getText().toString());
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, and neither can occur here,
            // so a failure is treated as a programming error.
            throw new IllegalStateException(e);
        }
        HttpParameters params = new HttpParameters();
        params.setJsonParams(json);
        // Disabled while the request runs so repeated taps cannot post the report twice. Only the
        // error path enables it again, because success closes the activity.
        submitButton.setEnabled(false);
        HttpUtil.doPost(AppApiManager.getInstance().getPotrtServerUrl() + "/public/reports", params,
                AppUserManager.getInstance().getCurrentToken(), new IHttpResponseListener() {
                    @Override
                    public void onComplete(Object tag, String response) {
                        ToastUtils.toastMsgFunction(getContext(), "举报成功");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Object tag, ApiException e) {
                        submitButton.setEnabled(true);
                        ToastUtils.toastMsgFunction(getContext(), e.getMessage());
                    }
                });
    }
}
