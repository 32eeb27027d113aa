/*
 * Binds the third_change_fragment layout by view id. inflate parses the layout and hands the root
 * to bind, which looks up nine required views and builds a holder with final fields for them. A
 * missing view aborts binding with a NullPointerException naming the resource, and getRoot returns
 * the LinearLayout root.
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrenia.usercenter.R;

public final class ThirdChangeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final TextView thQqName;

  @NonNull
  public final ImageView thQqOper;

  @NonNull
  public final TextView thWeiboName;

  @NonNull
  public final ImageView thWeiboOper;

  @NonNull
  public final TextView thWeixinName;

  @NonNull
  public final ImageView thWeixinOper;

  /**
   * Called only from bind after every view has been found, so every field passed in is non-null.
   */
  private ThirdChangeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull TextView thQqName,
      @NonNull ImageView thQqOper, @NonNull TextView thWeiboName, @NonNull ImageView thWeiboOper,
      @NonNull TextView thWeixinName, @NonNull ImageView thWeixinOper) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.thQqName = thQqName;
    this.thQqOper = thQqOper;
    this.thWeiboName = thWeiboName;
    this.thWeiboOper = thWeiboOper;
    this.thWeixinName = thWeixinName;
    this.thWeixinOper = thWeixinOper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ThirdChangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root to the parent afterwards when
    // asked. A given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.third_change_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdChangeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // first view not found, which the error reports. Lookups stop at that first missing view.
    missingId: {
      id = R.id.img1;
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = (ImageView) rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = (ImageView) rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.th_qq_name;
      TextView thQqName = (TextView) rootView.findViewById(id);
      if (thQqName == null) {
        break missingId;
      }

      id = R.id.th_qq_oper;
      ImageView thQqOper = (ImageView) rootView.findViewById(id);
      if (thQqOper == null) {
        break missingId;
      }

      id = R.id.th_weibo_name;
      TextView thWeiboName = (TextView) rootView.findViewById(id);
      if (thWeiboName == null) {
        break missingId;
      }

      id = R.id.th_weibo_oper;
      ImageView thWeiboOper = (ImageView) rootView.findViewById(id);
      if (thWeiboOper == null) {
        break missingId;
      }

      id = R.id.th_weixin_name;
      TextView thWeixinName = (TextView) rootView.findViewById(id);
      if (thWeixinName == null) {
        break missingId;
      }

      id = R.id.th_weixin_oper;
      ImageView thWeixinOper = (ImageView) rootView.findViewById(id);
      if (thWeixinOper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException.
      return new ThirdChangeFragmentBinding((LinearLayout) rootView, img1, img2, img3, thQqName,
          thQqOper, thWeiboName, thWeiboOper, thWeixinName, thWeixinOper);
    }
    // Turns the numeric id into its full resource name, so a failure at th_qq_name reports that
    // entry's name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
