/*
 * Top bar that lets the user pick a location column from the CMS tree under the root code and
 * remembers the choice. Tapping the location area calls showLocationChosePop, which builds a
 * full-screen popup on first use and toggles it afterwards. Picking an item updates the label,
 * saves the column's machine code to SPUtils and passes the column to the registered listener.
 * getLocationColumn reads that saved code back to show the current location, falling back to the
 * first child column.
 */
package com.norrenia.cms.widget.homepage.viewfactory;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cms.R;
import com.norrenia.cms.widget.homepage.AbsHomePageTopBar;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.common_components.img.ImageOptions;
import com.norrenia.core.common_components.theme.LocalThemeConfig;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.List;
import java.util.function.Consumer;

public class LinyiHomePageTopBar extends AbsHomePageTopBar {
    /**
     * Code of the parent column: its children fill the popup grid, and its own name titles the
     * popup.
     */
    private static final String ROOT_CODE = "linyi_pindao";
    private TextView linyi_tv_location_name;
    private ImageView mIvLogo;
    private static final String LOCATION_COLUMN_KEY = "location_column_key";
    private PopupWindow popupWindow;
    BaseQuickAdapter<ColumnCmsEntry, BaseViewHolder> adapter;
    private TextView item_tv_location_now;
    /**
     * Holds a single listener; each set replaces the previous one, and null turns notification
     * off.
     */
    private Consumer<ColumnCmsEntry> locationChangeListener;

    public void setLocationChangeListener(Consumer<ColumnCmsEntry> locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    public LinyiHomePageTopBar(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.linyi_honmepager_top_bar, this, true);
        linyi_tv_location_name = findViewById(R.id.linyi_tv_location_name);
        mIvLogo = findViewById(R.id.linyi_iv_logo);
        findViewById(R.id.linyi_ll_topbar_location).setOnClickListener(v -> showLocationChosePop(v));
        findViewById(R.id.linyi_ll_topbar_search).setOnClickListener(v -> onSearchClick());
    }

    @Override
    public void onThemeChanged(LocalThemeConfig localThemeConfig) {
        super.onThemeChanged(localThemeConfig);
        int topTextColor = localThemeConfig.topTxtColor;

        Context context = getContext();
        String logoUrl = localThemeConfig.topIconUrl;
        // Same logo handling as the other bars: nothing changes when the URL is empty, and the
        // load size is the view's size at call time, which is zero before layout.
        if (!TextUtils.isEmpty(logoUrl) && context != null) {
            if (mIvLogo != null) {
                mIvLogo.setVisibility(VISIBLE);
                ImageManager.getImageLoader().loadImage(mIvLogo, logoUrl,
                        new ImageOptions.Builder().setSize(new Size(mIvLogo.getWidth(), mIvLogo.getHeight())).build());
            }
        }
    }

    private void onLocationChange(ColumnCmsEntry itemData) {
        // If no listener is set, the item is dropped here; the caller still updates the label and
        // the saved code.
        if (itemData != null && locationChangeListener != null) {
            locationChangeListener.accept(itemData);
        }
    }
    public void showLocationChosePop(View view) {
        List<ColumnCmsEntry> data = ColumnBasicListManager.getInstance().findColumnListByCodes(ROOT_CODE);
        ColumnCmsEntry topMenu = ColumnBasicListManager.getInstance().findColumnByMachine(ROOT_CODE);
        // Checked on every tap, before the popup is built or shown, so an empty tree produces only
        // the toast.
        if (data == null || data.size() < 1) {
            ToastUtils.toastMsgFunction(getContext(), "未获取到数据");
            return;
        }
        // Built once and reused: later taps skip this block, so the titles, grid and adapter keep
        // what the first call set up.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_location_all, null);
            ImageView image_finish = contentView.findViewById(R.id.image_finish);
            item_tv_location_now = contentView.findViewById(R.id.tv_location_now);
            TextView tv_location_title = contentView.findViewById(R.id.tv_location_title);
            TextView tv_location_now_title = contentView.findViewById(R.id.tv_location_now_title);
            TextView tv_location_all_title = contentView.findViewById(R.id.tv_location_all_title);
            RecyclerView recyclerView = contentView.findViewById(R.id.recycler_location_all);
            // Without a top column, the three titles keep their layout text. Otherwise the second
            // and third titles put a fixed prefix before the same name.
            if (topMenu != null) {
                tv_location_title.setText(topMenu.getName());
                tv_location_now_title.setText("当前" + topMenu.getName());
                tv_location_all_title.setText("全部" + topMenu.getName());
            }
            // Full-screen and focusable, so touches go to the popup while it is showing.
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //添加pop窗口关闭事件
            popupWindow.setOutsideTouchable(true);
            //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
            popupWindow.setFocusable(true);
            //设置动画
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            image_finish.setOnClickListener(v -> popupWindow.dismiss());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The adapter keeps the list object passed on this first call. Later calls fetch data
            // only for the empty check and then redraw this adapter.
            adapter = new BaseQuickAdapter<ColumnCmsEntry, BaseViewHolder>(R.layout.item_location_all, data) {
                @Override
                protected void convert(BaseViewHolder helper, ColumnCmsEntry item) {
                    helper.setText(R.id.tv_location_item, item.getName());
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, itemView, position) -> {
                // Reads through the field, because the lambda's own adapter parameter shadows it.
                ColumnCmsEntry itemData = this.adapter.getData().get(position);
                if (itemData != null) {
                    onLocationChange(itemData);
                    linyi_tv_location_name.setText(itemData.getName());
                    saveLocationColumnMachineCode(itemData);
                }
                // Dismissed on every item tap, including when the item is null.
                popupWindow.dismiss();
            });
        } else {
            // A tap while the popup is showing closes it and returns, so the location area toggles
            // the popup.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
        }
        adapter.notifyDataSetChanged();
        // Refreshed before every show, so the current-location line reflects the last saved
        // choice.
        item_tv_location_now.setText(getLocationColumnName());
        //设置位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void saveLocationColumnMachineCode(ColumnCmsEntry data) {
        // Persists only the machine code; getLocationColumn looks the column up again by this
        // code.
        SPUtils.put(LOCATION_COLUMN_KEY, data.getMachine_code());
    }

    private String getLocationColumnMachineCode() {
        return SPUtils.get(LOCATION_COLUMN_KEY, "");
    }

    /**
     * Resolves the saved column. For example, a saved code that no longer matches any column falls
     * through to the first child of the root, and with no children the result is null.
     */
    private ColumnCmsEntry getLocationColumn() {
        String codeMachine = getLocationColumnMachineCode();
        if (!TextUtils.isEmpty(codeMachine)) {
            ColumnCmsEntry data = ColumnBasicListManager.getInstance().findColumnByMachine(codeMachine);
            if (data != null) {
                return data;
            }
        }
        List<ColumnCmsEntry> data = ColumnBasicListManager.getInstance().findColumnListByCodes(ROOT_CODE);
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    private String getLocationColumnName() {
        // Returns an empty string when no column resolves; when one does, the lookup runs twice.
        return getLocationColumn() != null ? getLocationColumn().getName() : "";
    }
}
