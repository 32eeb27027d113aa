/*
 * Puts the report type's enum name, the target id and the title under the argument keys that
 * ReportFragment reads. It then routes to a top-bar activity hosting that fragment; init does
 * nothing.
 */
package com.norrenia.report;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.modulecommon.report.IReportService;
import com.norrenia.modulecommon.report.model.ReportType;

/** Opens the report form for a content or a reply. */
public class ReportService implements IReportService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void navigationReport(Context context, ReportType type, long id, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(ReportFragment.KEY_TYPE, type.name());
        bundle.putLong(ReportFragment.KEY_ID, id);
        bundle.putString(ReportFragment.KEY_TITLE, title);
        WhiteTopBarActRouter.routeAct(context, ReportFragment.class.getName(), "举报", "", bundle);
    }
}
