/*
 * Declares the data-binding holder for the myinfo_detail layout: typed final references to its
 * rows, arrows, radio buttons, check boxes and text views, plus one bindable Account.UserBean
 * variable. The class is abstract, and a concrete subclass supplies setUserInfo to move the bean
 * into the views. Every inflate overload ends in ViewDataBinding.inflateInternal and both bind
 * overloads end in ViewDataBinding.bind, all with R.layout.myinfo_detail. Each entry point
 * therefore yields a binding for that one layout. The overloads taking an explicit component are
 * deprecated; the rest pass DataBindingUtil.getDefaultComponent().
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrenia.core.widget.CircleButton;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.R;

public abstract class MyinfoDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addessLeft;

  @NonNull
  public final ImageView areaArrow;

  @NonNull
  public final ImageView assreaArrow;

  @NonNull
  public final ImageView backFinishPer;

  @NonNull
  public final RadioButton barManBtn;

  @NonNull
  public final RadioButton barNosexBtn;

  @NonNull
  public final RadioButton barWomanBtn;

  @NonNull
  public final TextView birthdayTxt;

  @NonNull
  public final ImageView blacklistArrow;

  @NonNull
  public final TextView blacklistBtn;

  @NonNull
  public final ImageView certificationArrow;

  @NonNull
  public final TextView certificationBtn;

  @NonNull
  public final ImageView departmentArrow;

  @NonNull
  public final LinearLayout llMaininfo;

  @NonNull
  public final ImageView mailArrow;

  @NonNull
  public final ImageView mainArrow;

  @NonNull
  public final ImageView perQqIcon;

  @NonNull
  public final ImageView perWeiboIcon;

  @NonNull
  public final ImageView perWeixinIcon;

  @NonNull
  public final TextView personAddTx;

  @NonNull
  public final RelativeLayout personAddressLayout;

  @NonNull
  public final LinearLayout personAreaLayout;

  @NonNull
  public final TextView personAreaTx;

  @NonNull
  public final RelativeLayout personBirthdayLayout;

  @NonNull
  public final RelativeLayout personBlacklistLayout;

  @NonNull
  public final TextView personBlacklistTx;

  @NonNull
  public final RelativeLayout personBottomLayout;

  @NonNull
  public final RelativeLayout personCertificationLayout;

  @NonNull
  public final TextView personCertificationTx;

  @NonNull
  public final RelativeLayout personDepartmentLayout;

  @NonNull
  public final TextView personDepartmentTx;

  /**
   * A RelativeLayout here, while the same-named field of FragChangeMainInfoBinding is a
   * LinearLayout, so code handling both bindings cannot share one type for it.
   */
  @NonNull
  public final RelativeLayout personHeadLayout;

  /**
   * Typed as CircleButton, unlike the CircleImageView of the same name in
   * FragChangeMainInfoBinding. Code that treats the avatar of both screens alike must not assume
   * one class.
   */
  @NonNull
  public final CircleButton personImgImg;

  @NonNull
  public final TextView personInfoSave;

  @NonNull
  public final Button personLogoutTx;

  @NonNull
  public final RelativeLayout personMainInfo;

  @NonNull
  public final TextView personName;

  @NonNull
  public final RelativeLayout personNameLayout;

  @NonNull
  public final TextView personNickTx;

  @NonNull
  public final RelativeLayout personPhoneLayout;

  @NonNull
  public final TextView personPwd;

  @NonNull
  public final RelativeLayout personPwdLayout;

  @NonNull
  public final LinearLayout personRenzhengLl;

  @NonNull
  public final TextView personRenzhengTx;

  @NonNull
  public final RadioGroup personSexGroup;

  @NonNull
  public final LinearLayout personSexLayout;

  @NonNull
  public final TextView personSign;

  @NonNull
  public final RelativeLayout personSignLayout;

  @NonNull
  public final TextView personSignTx;

  @NonNull
  public final CheckBox personStyleCheck;

  @NonNull
  public final RelativeLayout personStyleContainer;

  @NonNull
  public final TextView personTelephoneTx;

  @NonNull
  public final ImageView personThirdEnter;

  @NonNull
  public final RelativeLayout personThridLayout;

  @NonNull
  public final CheckBox pushSwitch;

  @NonNull
  public final TextView pushTextV;

  @NonNull
  public final ImageView pwdArrow;

  @NonNull
  public final RelativeLayout removeUserContainer;

  @NonNull
  public final ImageView renzhengArrow;

  @NonNull
  public final ImageView rigthArrow;

  @NonNull
  public final ImageView sexArrow;

  @NonNull
  public final TextView sexTxt;

  @NonNull
  public final TextView telephoneBtn;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvUpdateStateHead;

  @NonNull
  public final TextView tvUpdateStateName;

  @NonNull
  public final TextView tvUpdateStateSign;

  @Bindable
  protected Account.UserBean mUserInfo;

  /**
   * Receives the views already found in the inflated tree. _localFieldCount goes to
   * ViewDataBinding, which sizes its table of watched observable fields from it.
   */
  protected MyinfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addessLeft, ImageView areaArrow, ImageView assreaArrow, ImageView backFinishPer,
      RadioButton barManBtn, RadioButton barNosexBtn, RadioButton barWomanBtn, TextView birthdayTxt,
      ImageView blacklistArrow, TextView blacklistBtn, ImageView certificationArrow,
      TextView certificationBtn, ImageView departmentArrow, LinearLayout llMaininfo,
      ImageView mailArrow, ImageView mainArrow, ImageView perQqIcon, ImageView perWeiboIcon,
      ImageView perWeixinIcon, TextView personAddTx, RelativeLayout personAddressLayout,
      LinearLayout personAreaLayout, TextView personAreaTx, RelativeLayout personBirthdayLayout,
      RelativeLayout personBlacklistLayout, TextView personBlacklistTx,
      RelativeLayout personBottomLayout, RelativeLayout personCertificationLayout,
      TextView personCertificationTx, RelativeLayout personDepartmentLayout,
      TextView personDepartmentTx, RelativeLayout personHeadLayout, CircleButton personImgImg,
      TextView personInfoSave, Button personLogoutTx, RelativeLayout personMainInfo,
      TextView personName, RelativeLayout personNameLayout, TextView personNickTx,
      RelativeLayout personPhoneLayout, TextView personPwd, RelativeLayout personPwdLayout,
      LinearLayout personRenzhengLl, TextView personRenzhengTx, RadioGroup personSexGroup,
      LinearLayout personSexLayout, TextView personSign, RelativeLayout personSignLayout,
      TextView personSignTx, CheckBox personStyleCheck, RelativeLayout personStyleContainer,
      TextView personTelephoneTx, ImageView personThirdEnter, RelativeLayout personThridLayout,
      CheckBox pushSwitch, TextView pushTextV, ImageView pwdArrow,
      RelativeLayout removeUserContainer, ImageView renzhengArrow, ImageView rigthArrow,
      ImageView sexArrow, TextView sexTxt, TextView telephoneBtn, LinearLayout thirdContainer,
      TextView title, TextView tvUpdateStateHead, TextView tvUpdateStateName,
      TextView tvUpdateStateSign) {
    // Must come first in Java; the view fields are assigned only after ViewDataBinding has taken
    // the root and component.
    super(_bindingComponent, _root, _localFieldCount);
    this.addessLeft = addessLeft;
    this.areaArrow = areaArrow;
    this.assreaArrow = assreaArrow;
    this.backFinishPer = backFinishPer;
    this.barManBtn = barManBtn;
    this.barNosexBtn = barNosexBtn;
    this.barWomanBtn = barWomanBtn;
    this.birthdayTxt = birthdayTxt;
    this.blacklistArrow = blacklistArrow;
    this.blacklistBtn = blacklistBtn;
    this.certificationArrow = certificationArrow;
    this.certificationBtn = certificationBtn;
    this.departmentArrow = departmentArrow;
    this.llMaininfo = llMaininfo;
    this.mailArrow = mailArrow;
    this.mainArrow = mainArrow;
    this.perQqIcon = perQqIcon;
    this.perWeiboIcon = perWeiboIcon;
    this.perWeixinIcon = perWeixinIcon;
    this.personAddTx = personAddTx;
    this.personAddressLayout = personAddressLayout;
    this.personAreaLayout = personAreaLayout;
    this.personAreaTx = personAreaTx;
    this.personBirthdayLayout = personBirthdayLayout;
    this.personBlacklistLayout = personBlacklistLayout;
    this.personBlacklistTx = personBlacklistTx;
    this.personBottomLayout = personBottomLayout;
    this.personCertificationLayout = personCertificationLayout;
    this.personCertificationTx = personCertificationTx;
    this.personDepartmentLayout = personDepartmentLayout;
    this.personDepartmentTx = personDepartmentTx;
    this.personHeadLayout = personHeadLayout;
    this.personImgImg = personImgImg;
    this.personInfoSave = personInfoSave;
    this.personLogoutTx = personLogoutTx;
    this.personMainInfo = personMainInfo;
    this.personName = personName;
    this.personNameLayout = personNameLayout;
    this.personNickTx = personNickTx;
    this.personPhoneLayout = personPhoneLayout;
    this.personPwd = personPwd;
    this.personPwdLayout = personPwdLayout;
    this.personRenzhengLl = personRenzhengLl;
    this.personRenzhengTx = personRenzhengTx;
    this.personSexGroup = personSexGroup;
    this.personSexLayout = personSexLayout;
    this.personSign = personSign;
    this.personSignLayout = personSignLayout;
    this.personSignTx = personSignTx;
    this.personStyleCheck = personStyleCheck;
    this.personStyleContainer = personStyleContainer;
    this.personTelephoneTx = personTelephoneTx;
    this.personThirdEnter = personThirdEnter;
    this.personThridLayout = personThridLayout;
    this.pushSwitch = pushSwitch;
    this.pushTextV = pushTextV;
    this.pwdArrow = pwdArrow;
    this.removeUserContainer = removeUserContainer;
    this.renzhengArrow = renzhengArrow;
    this.rigthArrow = rigthArrow;
    this.sexArrow = sexArrow;
    this.sexTxt = sexTxt;
    this.telephoneBtn = telephoneBtn;
    this.thirdContainer = thirdContainer;
    this.title = title;
    this.tvUpdateStateHead = tvUpdateStateHead;
    this.tvUpdateStateName = tvUpdateStateName;
    this.tvUpdateStateSign = tvUpdateStateSign;
  }

  /**
   * Abstract: the subclass decides how the bean reaches the views and when a rebind is requested.
   * The annotation allows null, for clearing the variable.
   */
  public abstract void setUserInfo(@Nullable Account.UserBean userInfo);

  /**
   * Reads the field directly, so it returns whatever was last stored, or null if nothing was,
   * without triggering any binding work.
   */
  @Nullable
  public Account.UserBean getUserInfo() {
    return mUserInfo;
  }

  /**
   * Non-deprecated path: forwards to the component overload with the app-wide default component
   * registered through DataBindingUtil.
   */
  @NonNull
  public static MyinfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyinfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.myinfo_detail and binds it in one step. Unlike the view
    // binding classes above, attachToRoot is handed to the inflater itself rather than done with a
    // separate addView.
    return ViewDataBinding.<MyinfoDetailBinding>inflateInternal(inflater, R.layout.myinfo_detail, root, attachToRoot, component);
  }

  @NonNull
  public static MyinfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyinfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always passes a null parent and false, so the result is never attached regardless of the
    // component given.
    return ViewDataBinding.<MyinfoDetailBinding>inflateInternal(inflater, R.layout.myinfo_detail, null, false, component);
  }

  /**
   * Binds an already inflated myinfo_detail tree using the app-wide default component.
   */
  public static MyinfoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyinfoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind maps the layout id to the concrete binding class and builds it over
    // view. The cast narrows the ViewDataBinding it returns to this abstract type.
    return (MyinfoDetailBinding)bind(component, view, R.layout.myinfo_detail);
  }
}
