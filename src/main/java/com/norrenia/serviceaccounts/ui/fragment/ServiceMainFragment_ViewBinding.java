/*
 * Binds the tab strip, the view pager and the two search buttons of ServiceMainFragment's layout
 * into its fields, and clears them in unbind.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.core.widget.procamera.PagerSlidingTabStrip;
import com.norrenia.serviceaccounts.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ServiceMainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ServiceMainFragment target;

  public ServiceMainFragment_ViewBinding(ServiceMainFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in the message.
    target.fragmentTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'fragmentTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.buttonSearch1 = Utils.findRequiredViewAsType(source, R.id.button_search1, "field 'buttonSearch1'", QMUIRoundButton.class);
    target.buttonSearch2 = Utils.findRequiredViewAsType(source, R.id.button_search2, "field 'buttonSearch2'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    ServiceMainFragment target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.fragmentTabLayout = null;
    target.mViewPager = null;
    target.buttonSearch1 = null;
    target.buttonSearch2 = null;
  }
}
