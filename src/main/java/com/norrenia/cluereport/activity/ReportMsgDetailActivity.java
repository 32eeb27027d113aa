/*
 * Shows one report message passed in through Intent extras, turning the phrase "点击详情查看" inside its
 * text into a link that opens the clue or appeal detail screen. When the reply flag extra is true,
 * it fetches the appeal from the server and reveals the rating and feedback panel only if the
 * appeal has no reply text yet. initView reads the extras first, because setContentText, the
 * link's click handler and setReplyView all use the fields it fills. Submitting the panel posts
 * the rating and text for the same reportId and hides the panel on success.
 */
package com.norrenia.cluereport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.fragment.ReportClueNewsDetailFragment;
import com.norrenia.cluereport.model.ReportAppealsDetailBean;
import com.norrenia.cluereport.model.ReportPostAppealReplyRequest;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.base.activity.BaseActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.StringUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.utils.Util;
import com.google.gson.Gson;

public class ReportMsgDetailActivity extends BaseActivity {

    /**
     * The key is "report_type", but it carries a boolean: true treats the message as an appeal,
     * enabling the reply panel and opening details as TYPE_APPEAL.
     */
    public static final String REPORT_SHOW_REPLY = "report_type";
    public static final String REPORT_CONTENT = "report_content";
    public static final String REPORT_ID = "report_id";
    public static final String REPORT_TIME = "report_time";
    //消息点击后跳转到详情页
    private TextView tv_report_msg_content;
    private TextView tv_report_msg_time;
    //评价功能
    LinearLayout ll_report_msg_reply;
    private EditText et_report_msg_reply;
    private RatingBar rating_report_msg_reply;
    private Button btn_report_msg_reply;
    private boolean isShowReply = false;
    /**
     * Falls back to 0 when the extra is missing, and that 0 is then used in the detail link and
     * the appeal requests.
     */
    private long reportId;
    private String content;//消息内容
    private long time;
    /**
     * Created on first use in setReplyView and replaced by a new instance in RealSetReplyView.
     */
    private CueNewsHttpHelper cueNewsHttpHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report_msg_detail);
        Util.applyKitKatTranslucency(this, ContextCompat.getColor(this, R.color.transparent));
        initView();
    }

    private void initView() {
        findViewById(R.id.img_report_msg__back).setOnClickListener(v -> finish());
        tv_report_msg_content = findViewById(R.id.tv_report_msg_content);
        tv_report_msg_time = findViewById(R.id.tv_report_msg_time);
        ll_report_msg_reply = findViewById(R.id.ll_report_msg_reply);
        et_report_msg_reply = findViewById(R.id.et_report_msg_reply);
        rating_report_msg_reply = findViewById(R.id.rating_report_msg_reply);
        btn_report_msg_reply = findViewById(R.id.btn_report_msg_reply);

        Intent intent = getIntent();
        // Without an Intent, content and time are never shown and isShowReply stays false, so no
        // request is made.
        if (intent != null) {
            isShowReply = intent.getBooleanExtra(REPORT_SHOW_REPLY, false);
            reportId = intent.getLongExtra(REPORT_ID, 0);
            content = intent.getStringExtra(REPORT_CONTENT);
            time = intent.getLongExtra(REPORT_TIME, 0);
            // Must run after content is assigned on the line above, since the span is built from
            // it.
            setContentText();
            tv_report_msg_time.setText(StringUtil.getTimeText(time));
        }
        //设置评价功能
        if (isShowReply) {
            setReplyView();
        }
    }

    private void setContentText() {
        try {
            // 需要高亮的关键字的起始下标
            int i = content.indexOf("点击详情查看");
            SpannableString spanString = new SpannableString(content);
            // The span runs from i to i + 6, the length of the six-character phrase. For example,
            // with the phrase at index 10 it covers characters 10 to 15.
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(ReportMsgDetailActivity.this, R.color.style_blue));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    //点击跳转详情
                    String reportType = "TYPE_CLUE";
                    // The detail type follows the same flag that enables the reply panel, so
                    // appeal messages open appeal details and all others open clue details.
                    if (isShowReply) {
                        reportType = "TYPE_APPEAL";
                    }
                    ReportClueNewsDetailFragment.start(ReportMsgDetailActivity.this, String.valueOf(reportId), reportType);

                }

            }, i, i + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_report_msg_content.setText(spanString);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // and the link would never fire.
            tv_report_msg_content.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback path: the message text is still shown, just without the link.
            tv_report_msg_content.setText(content);
        }

    }


    private void setReplyView() {
        if (cueNewsHttpHelper == null) {
            cueNewsHttpHelper = new CueNewsHttpHelper(this);
        }

        // The request is asynchronous. The panel appears later, inside onComplete, and only after
        // the JSON is parsed into ReportAppealsDetailBean.
        cueNewsHttpHelper.getNewAppealDetails(String.valueOf(reportId), new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                Gson gson = new Gson();
                ReportAppealsDetailBean bean = gson.fromJson(response, ReportAppealsDetailBean.class);
                // An appeal that already has reply text keeps the panel as the layout defines it,
                // so the same appeal is not answered twice from this screen.
                if (TextUtils.isEmpty(bean.getReplyText())) {
                    RealSetReplyView();
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                // On failure only a toast is shown and the panel is not revealed.
                ToastTools.showShort("获取诉求详情失败");
            }
        });
    }

    private void RealSetReplyView() {
        cueNewsHttpHelper = new CueNewsHttpHelper(this);
        ll_report_msg_reply.setVisibility(View.VISIBLE);
        btn_report_msg_reply.setOnClickListener(v -> {
            //提交
            String reply = et_report_msg_reply.getText().toString();
            // Only zero-length input is refused; text made of spaces passes and is sent.
            if (TextUtils.isEmpty(reply)) {
                ToastUtils.toastMsgFunction(ReportMsgDetailActivity.this, "请输入反馈意见");
                return;
            }
            // Sends the RatingBar's progress value, not getRating, together with the typed text.
            ReportPostAppealReplyRequest replyRequest = new ReportPostAppealReplyRequest(rating_report_msg_reply.getProgress(), reply);

            cueNewsHttpHelper.postRreplyAppealDetails(reportId, replyRequest, new IHttpResponseListener() {
                @Override
                public void onComplete(Object tag, String response) {
                    ToastUtils.toastMsgFunction(ReportMsgDetailActivity.this, "意见反馈成功");
                    // Hiding the panel on success blocks another submission. On error the panel
                    // stays visible so the user can try again.
                    ll_report_msg_reply.setVisibility(View.GONE);

                }

                @Override
                public void onError(Object tag, ApiException e) {
                    ToastUtils.toastMsgFunction(ReportMsgDetailActivity.this, "意见反馈失败");

                }
            });

        });

    }
}
