/*
 * Looks up MutiAttentionFragment's pager and tab strip in the inflated view when constructed, and
 * clears both fields on unbind. It reads the ids through R.id, while R2 holds copies of the same
 * values.
 */
package com.norrenia.usercenter.ui.fragment.attentionfans;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.core.widget.procamera.PagerSlidingTabStrip;
import com.norrenia.usercenter.R;

/**
 * Binds @BindView(4555) = R2.id.view_pager and @BindView(4556) = R2.id.fragment_tab_layout.
 */
public class MutiAttentionFragment_ViewBinding implements Unbinder {
  private MutiAttentionFragment target;

  public MutiAttentionFragment_ViewBinding(MutiAttentionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The string names the field in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.fragmentTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'fragmentTabLayout'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    MutiAttentionFragment target = this.target;
    // A second unbind throws, because the first one nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.fragmentTabLayout = null;
  }
}
