/*
 * Binds the RecyclerView with id recycler_content into SubCommentFragment's field and clears it in
 * unbind.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.serviceaccounts.R;

public class SubCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind.
   */
  private SubCommentFragment target;

  public SubCommentFragment_ViewBinding(SubCommentFragment target, View source) {
    this.target = target;
    // Throws if the layout has no matching RecyclerView.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubCommentFragment target = this.target;
    // Repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerContent = null;
  }
}
