/*
 * Binds the views of the frag_change_main_info layout to typed final fields. These cover the head
 * image, the name, nickname and signature rows, their arrows, and the confirm button and text.
 * There are two ways in: inflate creates the tree and then delegates to bind, or the caller runs
 * bind on a tree it already inflated. bind looks up every id once. It either builds the holder or
 * throws naming the first id it could not find, and no field changes after construction.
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

import com.norrenia.core.widget.CircleImageView;
import com.norrenia.usercenter.R;

public final class FragChangeMainInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot. bind casts the view it is given to
   * LinearLayout, so this is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headArrow;

  @NonNull
  public final ImageView nameArrow;

  @NonNull
  public final LinearLayout personHeadLayout;

  /**
   * Typed as the project's CircleImageView, so the lookup in bind only succeeds if the layout
   * declares person_img_img with that class.
   */
  @NonNull
  public final CircleImageView personImgImg;

  @NonNull
  public final TextView personName;

  @NonNull
  public final LinearLayout personNameLayout;

  @NonNull
  public final TextView personNickTx;

  @NonNull
  public final TextView personSign;

  @NonNull
  public final LinearLayout personSignLayout;

  @NonNull
  public final TextView personSignTx;

  @NonNull
  public final ImageView signArrow;

  @NonNull
  public final TextView verityComfirmBtn;

  @NonNull
  public final TextView verityComfirmDesc;

  private FragChangeMainInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView headArrow,
      @NonNull ImageView nameArrow, @NonNull LinearLayout personHeadLayout,
      @NonNull CircleImageView personImgImg, @NonNull TextView personName,
      @NonNull LinearLayout personNameLayout, @NonNull TextView personNickTx,
      @NonNull TextView personSign, @NonNull LinearLayout personSignLayout,
      @NonNull TextView personSignTx, @NonNull ImageView signArrow,
      @NonNull TextView verityComfirmBtn, @NonNull TextView verityComfirmDesc) {
    this.rootView = rootView;
    this.headArrow = headArrow;
    this.nameArrow = nameArrow;
    this.personHeadLayout = personHeadLayout;
    this.personImgImg = personImgImg;
    this.personName = personName;
    this.personNameLayout = personNameLayout;
    this.personNickTx = personNickTx;
    this.personSign = personSign;
    this.personSignLayout = personSignLayout;
    this.personSignTx = personSignTx;
    this.signArrow = signArrow;
    this.verityComfirmBtn = verityComfirmBtn;
    this.verityComfirmDesc = verityComfirmDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is created detached and gets no layout params derived from a parent.
   */
  @NonNull
  public static FragChangeMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragChangeMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the inflater can build layout params
    // from the parent while attaching stays in this method's hands. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.frag_change_main_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the lookups see the same inflated tree whether or
    // not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragChangeMainInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below with id still holding the id
    // that failed. Reaching the return means all thirteen views were found.
    missingId: {
      id = R.id.head_arrow;
      // findViewById searches the root and its descendants. Checks run in field order, so if both
      // head_arrow and name_arrow are absent, only head_arrow is reported.
      ImageView headArrow = rootView.findViewById(id);
      if (headArrow == null) {
        break missingId;
      }

      id = R.id.name_arrow;
      ImageView nameArrow = rootView.findViewById(id);
      if (nameArrow == null) {
        break missingId;
      }

      id = R.id.person_head_layout;
      LinearLayout personHeadLayout = rootView.findViewById(id);
      if (personHeadLayout == null) {
        break missingId;
      }

      id = R.id.person_img_img;
      CircleImageView personImgImg = rootView.findViewById(id);
      if (personImgImg == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_name_layout;
      LinearLayout personNameLayout = rootView.findViewById(id);
      if (personNameLayout == null) {
        break missingId;
      }

      id = R.id.person_nick_tx;
      TextView personNickTx = rootView.findViewById(id);
      if (personNickTx == null) {
        break missingId;
      }

      id = R.id.person_sign;
      TextView personSign = rootView.findViewById(id);
      if (personSign == null) {
        break missingId;
      }

      id = R.id.person_sign_layout;
      LinearLayout personSignLayout = rootView.findViewById(id);
      if (personSignLayout == null) {
        break missingId;
      }

      id = R.id.person_sign_tx;
      TextView personSignTx = rootView.findViewById(id);
      if (personSignTx == null) {
        break missingId;
      }

      id = R.id.sign_arrow;
      ImageView signArrow = rootView.findViewById(id);
      if (signArrow == null) {
        break missingId;
      }

      id = R.id.verity_comfirm_btn;
      TextView verityComfirmBtn = rootView.findViewById(id);
      if (verityComfirmBtn == null) {
        break missingId;
      }

      id = R.id.verity_comfirm_desc;
      TextView verityComfirmDesc = rootView.findViewById(id);
      if (verityComfirmDesc == null) {
        break missingId;
      }

      // The given root must itself be a LinearLayout; any other root type fails this cast with
      // ClassCastException rather than the missing-view error.
      return new FragChangeMainInfoBinding((LinearLayout) rootView, headArrow, nameArrow,
          personHeadLayout, personImgImg, personName, personNameLayout, personNickTx, personSign,
          personSignLayout, personSignTx, signArrow, verityComfirmBtn, verityComfirmDesc);
    }
    // getResourceName yields the package:type/entry form of the id, so the message names the
    // resource instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial holder, because every public field is declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
