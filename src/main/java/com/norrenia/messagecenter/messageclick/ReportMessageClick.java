package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A report was judged malicious or succeeded: opens the report result page.
 */
public class ReportMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "report_id");
        if (id > 0 && RouteCenter.cmsRouter() != null) {
            RouteCenter.cmsRouter().routeReportSuccessWeb(context, id);
        }
    }
}
