/*
 * Turns one CMS column entry into a ScrollItem that pairs the column's display name with the
 * fragment that shows it. A single shared instance switches on the entry's key, and a few keys
 * branch again on the list type or on child columns. The isShop flag is passed to some fragment
 * factories and moves the pager tabs, while type reaches only the tv and radio fragments. A null
 * entry gets an untitled plain Fragment, and any entry left unmatched gets a
 * CmsColumnEmptyFragment, so a ScrollItem always comes back. The "news" and "recommend" keys with
 * the "home" machine code also write the home news id into the ColumnBasicListManager singleton as
 * a side effect.
 */
package com.ds.app.business;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.norrenia.liveshop.ui.fragment.MainLiveShopFragment;
import com.norrenia.procamera.ui.fragment.PaikeActNewPageHomeFragment;
import com.ds.app.App;
import com.ds.app.fragment.BnBrodcastFragment;
import com.ds.app.fragment.CMSGridListFragment;
import com.ds.app.fragment.CmsColumnEmptyFragment;
import com.ds.app.fragment.ColumnHorizontalFragment;
import com.ds.app.fragment.ColumnPlayFragment;
import com.ds.app.fragment.ColumnsPagerFragment;
import com.ds.app.fragment.CommunityRecycleUpPtrFragment;
import com.ds.app.fragment.DepartmentGridFragment;
import com.ds.app.fragment.GanZiHaoBasicFragment;
import com.ds.app.fragment.GridVideoFragment;
import com.ds.app.fragment.HandServiceFragment;
import com.ds.app.fragment.HeadLinePtrFragment;
import com.ds.app.fragment.HostListFragment;
import com.ds.app.fragment.LifeServicePlayFragment;
import com.ds.app.fragment.LinkFragment;
import com.ds.app.fragment.LiveTvFragment;
import com.ds.app.fragment.MattsColumnsFragment;
import com.ds.app.fragment.NewsCultureFragment;
import com.ds.app.fragment.NewsTwoListFragment;
import com.ds.app.fragment.SpecialTopicListFragment;
import com.ds.app.fragment.ThirdLifeServiceFragment;
import com.ds.app.fragment.VodGridFragment;
import com.ds.app.fragment.WebShopFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.ds.app.model.ScrollItem;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;

public class ColumnFragmentManager {

    /**
     * Created lazily by getInstance; the class holds no other state, so all callers share one
     * mapper that keeps nothing between calls.
     */
    private static ColumnFragmentManager instance;

    /**
     * The only key kept in a constant; it is used as a case label that routes to
     * NewsCultureFragment.
     */
    private static final String PARENT_COLUMN = "parent_column" ;

    private ColumnFragmentManager() {
    }

    /**
     * Builds the instance on the first call with a plain null check and no locking.
     */
    public static ColumnFragmentManager getInstance() {
        if (instance == null)
            instance = new ColumnFragmentManager();
        return instance;
    }

    /**
     * Passes isShop as false, so every fragment that takes the flag gets its non-shop form and
     * pager tabs go on top.
     */
    public ScrollItem getScrollItemByCategory(ColumnCmsEntry columnCmsEntry ,int type) {
        return getScrollItemByCategory(columnCmsEntry  , type ,false);
    }

    /**
     * Never returns null: each path either builds a ScrollItem or falls through to the
     * empty-fragment fallback at the end.
     */
    public ScrollItem getScrollItemByCategory(ColumnCmsEntry columnCmsEntry , int type,boolean isShop) {
        ScrollItem scrollItem = null;
        // A missing entry still yields a usable item with an empty title and a bare Fragment.
        if (columnCmsEntry == null) {
            return new ScrollItem("", new Fragment());
        }
        // The column key selects the fragment; unknown keys get an empty fragment below
        ColumnCmsEntry childColumn;
        long columnId;
        String columnMachineCode;
        // getKey must not be null, because a switch on a null String throws NullPointerException.
        switch (columnCmsEntry.getKey()) {
            case "news":
            case "recommend":
                // Defaults to the entry's own id and machine code; the first child keyed "list"
                // overrides both. For example, id 10 with children "banner" (id 11) and "list" (id
                // 12) gives columnId 12.
                columnId = columnCmsEntry.getId();
                columnMachineCode = columnCmsEntry.getMachine_code();
                if (columnCmsEntry.getDlist() != null && !columnCmsEntry.getDlist().isEmpty()) {
                    for (ColumnCmsEntry childColumnCms : columnCmsEntry.getDlist()) {
                        if (TextUtils.equals("list", childColumnCms.getKey())) {
                            columnId = childColumnCms.getId();
                            columnMachineCode = childColumnCms.getMachine_code();
                            break;
                        }
                    }
                }
                // For a "home" entry the machine code goes back to "home" even when a "list" child
                // was found, but columnId keeps the child's id. So id 10 with a "list" child id 12
                // passes 12 and "home", and 12 is stored as the home news id.
                if (TextUtils.equals("home", columnCmsEntry.getMachine_code())) {
                    columnMachineCode = columnCmsEntry.getMachine_code();
                    ColumnBasicListManager.getInstance().setHomeNewsId(columnId);
                }
                // Slider and dynamic ids always come from the parent entry here, unlike the
                // navigationbar case, which takes them from the child.
                scrollItem = new ScrollItem(columnCmsEntry.getName(), HeadLinePtrFragment.newInstance(columnId, columnMachineCode, columnCmsEntry.getSliderId(), columnCmsEntry.getDynamicId() , isShop));
                break;
            case "juzhen":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), NewsTwoListFragment.newInstance(columnCmsEntry));
                break;

            case "bianmin":
                // "normal" gives HandServiceFragment and "grid" gives CMSGridListFragment. Any
                // other list type, including null, falls to LifeServicePlayFragment, since both
                // comparisons tolerate null.
                if (TextUtils.equals(columnCmsEntry.getList_type(), "normal")) {
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), HandServiceFragment.newInstance(columnCmsEntry.getMachine_code()));
                } else if ("grid".equals(columnCmsEntry.getList_type())) {
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), CMSGridListFragment.newInstance(columnCmsEntry.getMachine_code() , isShop));
                } else {
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), LifeServicePlayFragment.newInstance(columnCmsEntry.getMachine_code()));
                }
                break;
            case "fuwu":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), ThirdLifeServiceFragment.newInstance(columnCmsEntry.getMachine_code() , isShop));
                break;
            case "short_video":
                if ("grid".equals(columnCmsEntry.getList_type())) {
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), GridVideoFragment.newInstance(columnCmsEntry , isShop));
                } else {
                    // The non-grid branch uses the four-argument HeadLinePtrFragment factory, so
                    // isShop is not passed on.
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), HeadLinePtrFragment.newInstance(columnCmsEntry.getId(), columnCmsEntry.getMachine_code(), columnCmsEntry.getSliderId(), columnCmsEntry.getDynamicId()));
                }
                break;
            case "navigationbar":
                String title = columnCmsEntry.getName();
                // The first child column, if any, supplies all list parameters
                childColumn = columnCmsEntry;
                columnId = columnCmsEntry.getId();
                columnMachineCode = columnCmsEntry.getMachine_code();
                if (columnCmsEntry.getDlist() != null && !columnCmsEntry.getDlist().isEmpty()) {
                    childColumn = columnCmsEntry.getDlist().get(0);
                    columnId = childColumn.getId();
                    columnMachineCode = childColumn.getMachine_code();
                }
                // The title stays the parent's name while all list data comes from the first
                // child. A parent "Nav" with children A (id 5) and B (id 6) lists A with A's
                // slider and dynamic ids.
                scrollItem = new ScrollItem(title, HeadLinePtrFragment.newInstance(columnId, columnMachineCode, childColumn.getSliderId(), childColumn.getDynamicId()));
                break;

            case "tv":
                // type is forwarded only here and in the radio case; every other fragment ignores
                // it.
                scrollItem = new ScrollItem(columnCmsEntry.getName(), LiveTvFragment.newInstance(columnCmsEntry.getId() , type));
                break;
            case "radio":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), BnBrodcastFragment.newInstance(columnCmsEntry.getId() , type));
                break;
            // 播主
            case "host":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), new HostListFragment());
                break;
            // 视频
            case "vod":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), VodGridFragment.newInstance(columnCmsEntry.getMachine_code()));
                break;
            case PARENT_COLUMN:
                scrollItem = new ScrollItem(columnCmsEntry.getName(), NewsCultureFragment.newInst(columnCmsEntry.getMachine_code()));
                break;

            // A list type other than the three checked below leaves scrollItem null, so the column
            // falls back to the empty fragment.
            case "menu_column":
                if ("horizontal_column".equals(columnCmsEntry.getList_type())) {
                    // isShop true places the pager tabs at the bottom; false places them at the
                    // top.
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), ColumnsPagerFragment.newInstance(columnCmsEntry.getId() , isShop ? ColumnsPagerFragment.ShowType.show_bottom : ColumnsPagerFragment.ShowType.show_top));
                } else if ("grid".equals(columnCmsEntry.getList_type())) {
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), DepartmentGridFragment.newInstance(columnCmsEntry.getMachine_code()));
                } else if ("matts".equals(columnCmsEntry.getList_type())) {
                    scrollItem = new ScrollItem(columnCmsEntry.getName(), MattsColumnsFragment.newInstance(columnCmsEntry.getMachine_code(), isShop));
                }
                break;
            case "link":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), LinkFragment.newInstance(columnCmsEntry.getColumn_url() , columnCmsEntry.getColumn_url_js()));
                break;
            case "shows":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), ColumnPlayFragment.newInstance(columnCmsEntry.getMachine_code()));
                break;
            case "community":
                // If any step of the user lookup throws, for example on a null user, the id stays
                // 0 and the community fragment is still built.
                long currentUserId = 0;
                try {
                    currentUserId = App.getInstance().getUser_2().getUser().getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scrollItem = new ScrollItem(columnCmsEntry.getName(), CommunityRecycleUpPtrFragment.newInstance(columnCmsEntry.getCommunity_id() , currentUserId));
                break;
            case "inner_horizontal":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), ColumnHorizontalFragment.newInstance(columnCmsEntry.getId()));
                break;
            case "zhuanti":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), SpecialTopicListFragment.newInstance(columnCmsEntry.getId()));
                break;
            case "attention":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), GanZiHaoBasicFragment.newInstance(columnCmsEntry.getMachine_code() , columnCmsEntry.getId() , isShop));
                break;
            case "live":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), new MainLiveShopFragment());
                break;
            case "eshop":
                scrollItem = new ScrollItem(columnCmsEntry.getName(), new WebShopFragment());
                break;
            case "paike_activity":
                // Always passes false, whatever isShop is.
                scrollItem = new ScrollItem(columnCmsEntry.getName(), PaikeActNewPageHomeFragment.newInstance(false));
                break;
        }

        // Reached for keys that match no case and for menu_column entries with an unmatched list
        // type; the tab keeps the entry's name.
        if (scrollItem == null) {
            scrollItem = new ScrollItem(columnCmsEntry.getName(), new CmsColumnEmptyFragment());
        }
        return scrollItem;
    }
}
