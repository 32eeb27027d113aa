package com.norrenia.usercenter.ui.fragment.aboutinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.usercenter.R;
import com.loveplusplus.update.UpdateChecker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutInfoFragment extends Fragment {

    private LinearLayout version_intro;
    private LinearLayout check_version_ll;
    private TextView jbrx_text;
    private TextView app_copyright;
    private TextView app_version;
    private LinearLayout internet_license_ll;
    private TextView internet_license_textV;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's layout params are not resolved against container.
        return inflater.inflate(R.layout.frag_about_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        version_intro = view.findViewById(R.id.version_intro);
        check_version_ll = view.findViewById(R.id.check_version_ll);
        internet_license_ll = view.findViewById(R.id.internet_license_ll);
        internet_license_textV = view.findViewById(R.id.internet_license_textV);
        check_version_text = view.findViewById(R.id.check_version_text);
        app_version = view.findViewById(R.id.app_version);
        jbrx_text = view.findViewById(R.id.jbrx_textV);
        // The hotline is made visible only when the session, its settings model and a non-empty
        // number all exist. Otherwise the view keeps the visibility set in the layout.
        if (AppApiManager.getInstance().getmSession() != null && AppApiManager.getInstance().getmSession().getSettingsModel() != null
        && !TextUtils.isEmpty(AppApiManager.getInstance().getmSession().getSettingsModel().getReportPhoneNumber())){
            jbrx_text.setText("举报热线："+ AppApiManager.getInstance().getmSession().getSettingsModel().getReportPhoneNumber());
            jbrx_text.setVisibility(View.VISIBLE);
        }
        app_copyright = view.findViewById(R.id.app_copyright);
        app_copyright.setText("Copyright@"+ getCurrentYear() + AppApiManager.getInstance().getmSession().getAppCopyright());
        check_version_ll.setOnClickListener(v -> {
            // An empty tag is passed on. The callback receives this fragment, the activity and the
            // portal server URL with "/public/apps" appended.
            String tag = "";
            UpdateChecker.checkForDialog(getActivity(), tag, new AboutInfoUpdateCallback(this, getActivity(), AppApiManager.getInstance().getPotrtServerUrl() + "/public/apps"));
        });
        version_intro.setOnClickListener(v ->
                WhiteTopBarActRouter.routeAct(getActivity(), AboutInfoWebFragment.class.getName(), "功能介绍")
        );
        // The version reads "V " + versionName + "." + versionCode, so versionName 3.2 with code
        // 15 shows "V 3.2.15". Any exception, such as the package not being found, is only
        // printed, and the text stays as laid out.
        try {
            String appName = getResources().getString(R.string.app_name);
            String versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            int code = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
            app_version.setText("V " + versionName + "." + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        internet_license_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The license page address is the base mobile web URL plus a fixed CMS column
                // path. It travels in the bundle under the key VoteWebFragment's screen reads, and
                // the title strings are left empty.
                String url = AppApiManager.getInstance().getBaseMobileWebUrl() + "/cms/column/key_internet_license";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(AboutInfoFragment.this.getContext(), VoteWebFragment.class.getName(), "", "", bundle);
            }
        });
        getInternetLicenseData();
    }
    /**
     * A new formatter is built on each call, using the default locale and time zone, so the year
     * follows the device clock.
     */
    public static String getCurrentYear() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        return simpleDateFormat.format(new Date());
    }
    /**
     * The lookup is by the fixed category "cat_internet_license". A null entry leaves the row's
     * visibility as laid out. An empty name keeps the layout's default label while still showing
     * the row.
     */
    private void getInternetLicenseData() {
        ColumnCmsEntry entry = ColumnBasicListManager.getInstance().findEntryByCategory("cat_internet_license");
        if (entry != null){
            internet_license_ll.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(entry.getName())){
                internet_license_textV.setText(entry.getName());
            }
        }
    }
    TextView check_version_text;

}
