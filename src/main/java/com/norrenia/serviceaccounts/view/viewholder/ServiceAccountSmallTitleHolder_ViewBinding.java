/*
 * Binds the head image, account name, follower count and follow views of
 * ServiceAccountSmallTitleHolder's layout into its fields, and clears them in unbind.
 */
package com.norrenia.serviceaccounts.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.core.widget.CircleImageView;
import com.norrenia.serviceaccounts.R;

public class ServiceAccountSmallTitleHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ServiceAccountSmallTitleHolder target;

  public ServiceAccountSmallTitleHolder_ViewBinding(ServiceAccountSmallTitleHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not a CircleImageView; the
    // quoted field name appears in the message.
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mHeadImage'", CircleImageView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", TextView.class);
    target.mFollowCount = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'mFollowCount'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceAccountSmallTitleHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mHeadImage = null;
    target.mAccountName = null;
    target.mFollowCount = null;
    target.mFollow = null;
  }
}
