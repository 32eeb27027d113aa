/*
 * The main screen, which registers itself with the home router and then builds a tab for each
 * module whose router and fragment are both present. The order is fixed: news, clue, service,
 * video. pages and the tab bar share indices, and tab selection and setSelectedItem both reach
 * showPage. showPage adds a fragment the first time it is shown and after that only shows and
 * hides, so pages keep their state across tab switches. Back presses are handed to the home
 * router.
 */
package com.norrenia.home.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.home.R;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.clue.IClueService;
import com.norrenia.modulecommon.cms.ICmsService;
import com.norrenia.modulecommon.procamera.IProcameraService;
import com.norrenia.modulecommon.serviceaccounts.IServiceAccountsService;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a bottom tab bar whose pages are the main fragments of the registered modules.
 */
public class MainTabActivity extends AppCompatActivity {

    /**
     * pages.get(i) is the fragment of tab i; addPage keeps this true by adding both or neither.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private TabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so that the home router can reach this screen while the modules
        // build their pages.
        RouteCenter.homeRouter().setMainActivity(this);
        setContentView(R.layout.activity_main_tab);
        tabLayout = findViewById(R.id.main_tab_bar);
        addPages();
        // Tabs are added unselected, so nothing is shown until showPage(0) below selects the first
        // tab. That selection fires this listener, which calls showPage(0) once more; the tab is
        // then already selected, so it stops there.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With no module present, no page is shown and no tab is selected.
        if (!pages.isEmpty()) {
            showPage(0);
        }
        // The notice dialog is shown only when NoticeDialog.isFirst() reports true.
        if (NoticeDialog.getInstance().isFirst()) {
            NoticeDialog.getInstance().show(this);
        }
    }

    private void addPages() {
        ICmsService cms = RouteCenter.cmsRouter();
        if (cms != null) {
            addPage(R.string.main_tab_news, cms.getColumnFragment(getString(R.string.main_tab_news_column)));
        }
        IClueService clue = RouteCenter.clueRouter();
        if (clue != null) {
            addPage(R.string.main_tab_clue, clue.getClueMainFragment());
        }
        IServiceAccountsService accounts = RouteCenter.serviceAccountRouter();
        if (accounts != null) {
            addPage(R.string.main_tab_service, accounts.getServiceMainFragment(false));
        }
        IProcameraService procamera = RouteCenter.procameraRouter();
        if (procamera != null) {
            addPage(R.string.main_tab_video, procamera.paikeActHomeFragment(false, false, true));
        }
    }

    private void addPage(int title, Fragment fragment) {
        // A module that returns no fragment gets no tab, and the tabs after it move down one
        // position.
        if (fragment == null) {
            return;
        }
        pages.add(fragment);
        tabLayout.addTab(tabLayout.newTab().setText(title), false);
    }

    private void showPage(int index) {
        // Throws IndexOutOfBoundsException for an index outside pages; tab clicks always give a
        // valid index, and setSelectedItem checks its own.
        Fragment fragment = pages.get(index);
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : pages) {
            if (f == fragment) {
                // The first showing adds the fragment to main_tab_content; later showings just
                // unhide it.
                if (f.isAdded()) ft.show(f); else ft.add(R.id.main_tab_content, f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        // commitNow runs the transaction at once, so isAdded is already true the next time
        // showPage looks at this fragment.
        ft.commitNow();
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // Selecting only an unselected tab keeps onTabSelected from calling showPage again without
        // end.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    public void setSelectedItem(int index) {
        // An index outside the pages is ignored without error.
        if (index >= 0 && index < pages.size()) {
            showPage(index);
        }
    }

    public int getSelectedItem() {
        // TabLayout returns -1 when no tab is selected, which is the case when no page was added.
        return tabLayout.getSelectedTabPosition();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so whether the screen closes is up to the home
        // router.
        RouteCenter.homeRouter().mainOnBackPressed();
    }
}
