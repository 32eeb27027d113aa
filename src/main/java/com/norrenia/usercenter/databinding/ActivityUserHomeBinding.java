/*
 * Binds the views of the activity_user_home layout to typed fields so callers reach them without
 * their own findViewById calls. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up each required child by id and builds an instance only when every one is
 * found. The root must be a LinearLayout, because bind casts it to one. Once an instance exists,
 * every field holds a non-null view of the declared type, and getRoot gives the view to install as
 * content.
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.widget.CircleImageView;
import com.norrenia.core.widget.EnhanceTabLayout;
import com.norrenia.core.widget.zoom.ZoomHeaderCoordinatorLayout;
import com.norrenia.usercenter.R;
import com.fivehundredpx.android.blur.BlurringView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityUserHomeBinding implements ViewBinding {
  /**
   * The inflated or supplied root, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout, so a layout with a different root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, it is assigned once in the constructor and is never null,
   * because bind refuses to construct the binding when any lookup fails.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout barTopFloatVew;

  @NonNull
  public final EnhanceTabLayout changeBarTablayout;

  @NonNull
  public final ImageView cmyUserLevel;

  @NonNull
  public final ImageView cmyUserReport;

  @NonNull
  public final LinearLayout hsvContent;

  @NonNull
  public final HorizontalScrollView hsvView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ZoomHeaderCoordinatorLayout mainContent;

  /**
   * Paired by the layout with changeBarTablayout; the binding only holds both references, and any
   * wiring between them is left to the caller.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView perHomeAddattrionBtn;

  @NonNull
  public final TextView personInfoAttentionBtn;

  @NonNull
  public final LinearLayout personalHeaderLl;

  /**
   * A blur view type from the imported blur library; it is looked up like any other view, and no
   * blur source is set here.
   */
  @NonNull
  public final BlurringView roomHomeFilter;

  @NonNull
  public final RelativeLayout scrollBottomView;

  @NonNull
  public final ImageButton sliderFgBack;

  @NonNull
  public final ImageButton sliderFgShare;

  @NonNull
  public final TextView sliderPersonAttationTwo;

  @NonNull
  public final CircleImageView sliderPersonImg;

  @NonNull
  public final TextView sliderPersonMark;

  @NonNull
  public final TextView sliderPersonName;

  @NonNull
  public final TextView sliderPersonNameTwo;

  @NonNull
  public final TextView sliderPersonsId;

  @NonNull
  public final TextView sliderRenzhengMark;

  @NonNull
  public final ImageView topBangrondView;

  /**
   * The TextView fields ending in NumText are plain references; the binding writes no text to
   * them, so their contents come from whoever owns the binding.
   */
  @NonNull
  public final TextView userConcernNumText;

  @NonNull
  public final LinearLayout userConcernView;

  @NonNull
  public final TextView userContentNumText;

  @NonNull
  public final TextView userFansNumText;

  @NonNull
  public final LinearLayout userFansView;

  @NonNull
  public final TextView userStoreNumText;

  @NonNull
  public final LinearLayout userStoreView;

  /**
   * Last of the required views; a layout missing it still fails in bind, even after every earlier
   * lookup succeeded.
   */
  @NonNull
  public final TextView userZanNumText;

  /**
   * Private so instances come only from bind, which guarantees every argument has already been
   * found and is non-null.
   */
  private ActivityUserHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout barTopFloatVew, @NonNull EnhanceTabLayout changeBarTablayout,
      @NonNull ImageView cmyUserLevel, @NonNull ImageView cmyUserReport,
      @NonNull LinearLayout hsvContent, @NonNull HorizontalScrollView hsvView,
      @NonNull ImageView img1, @NonNull ZoomHeaderCoordinatorLayout mainContent,
      @NonNull ViewPager pager, @NonNull ImageView perHomeAddattrionBtn,
      @NonNull TextView personInfoAttentionBtn, @NonNull LinearLayout personalHeaderLl,
      @NonNull BlurringView roomHomeFilter, @NonNull RelativeLayout scrollBottomView,
      @NonNull ImageButton sliderFgBack, @NonNull ImageButton sliderFgShare,
      @NonNull TextView sliderPersonAttationTwo, @NonNull CircleImageView sliderPersonImg,
      @NonNull TextView sliderPersonMark, @NonNull TextView sliderPersonName,
      @NonNull TextView sliderPersonNameTwo, @NonNull TextView sliderPersonsId,
      @NonNull TextView sliderRenzhengMark, @NonNull ImageView topBangrondView,
      @NonNull TextView userConcernNumText, @NonNull LinearLayout userConcernView,
      @NonNull TextView userContentNumText, @NonNull TextView userFansNumText,
      @NonNull LinearLayout userFansView, @NonNull TextView userStoreNumText,
      @NonNull LinearLayout userStoreView, @NonNull TextView userZanNumText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.barTopFloatVew = barTopFloatVew;
    this.changeBarTablayout = changeBarTablayout;
    this.cmyUserLevel = cmyUserLevel;
    this.cmyUserReport = cmyUserReport;
    this.hsvContent = hsvContent;
    this.hsvView = hsvView;
    this.img1 = img1;
    this.mainContent = mainContent;
    this.pager = pager;
    this.perHomeAddattrionBtn = perHomeAddattrionBtn;
    this.personInfoAttentionBtn = personInfoAttentionBtn;
    this.personalHeaderLl = personalHeaderLl;
    this.roomHomeFilter = roomHomeFilter;
    this.scrollBottomView = scrollBottomView;
    this.sliderFgBack = sliderFgBack;
    this.sliderFgShare = sliderFgShare;
    this.sliderPersonAttationTwo = sliderPersonAttationTwo;
    this.sliderPersonImg = sliderPersonImg;
    this.sliderPersonMark = sliderPersonMark;
    this.sliderPersonName = sliderPersonName;
    this.sliderPersonNameTwo = sliderPersonNameTwo;
    this.sliderPersonsId = sliderPersonsId;
    this.sliderRenzhengMark = sliderRenzhengMark;
    this.topBangrondView = topBangrondView;
    this.userConcernNumText = userConcernNumText;
    this.userConcernView = userConcernView;
    this.userContentNumText = userContentNumText;
    this.userFansNumText = userFansNumText;
    this.userFansView = userFansView;
    this.userStoreNumText = userStoreNumText;
    this.userStoreView = userStoreView;
    this.userZanNumText = userZanNumText;
  }

  /**
   * Returns the same root view passed to bind, typed as LinearLayout to satisfy the ViewBinding
   * contract.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent; with a null parent the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent is used only to resolve the root's layout
    // parameters, and attachment, if requested, is done separately below.
    View root = inflater.inflate(R.layout.activity_user_home, parent, false);
    // Adds the root to the parent before binding, so the parent gains the view even when bind then
    // throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works both on freshly inflated views and on an existing hierarchy whose root is a
   * LinearLayout, such as one inflated elsewhere.
   */
  @NonNull
  public static ActivityUserHomeBinding bind(@NonNull View rootView) {
    // Look up every required view; the first one missing is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the constructor call and goes straight to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      // Assigning id before each lookup is what lets the error path name the failing view, for
      // example the id of cmy_user_level when only that view is absent.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      // findViewById searches the root and all its descendants and returns the first match, so a
      // duplicate id elsewhere in the tree could satisfy this check.
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bar_top_float_vew;
      LinearLayout barTopFloatVew = rootView.findViewById(id);
      if (barTopFloatVew == null) {
        break missingId;
      }

      id = R.id.change_bar_tablayout;
      EnhanceTabLayout changeBarTablayout = rootView.findViewById(id);
      if (changeBarTablayout == null) {
        break missingId;
      }

      id = R.id.cmy_user_level;
      ImageView cmyUserLevel = rootView.findViewById(id);
      if (cmyUserLevel == null) {
        break missingId;
      }

      id = R.id.cmy_user_report;
      ImageView cmyUserReport = rootView.findViewById(id);
      if (cmyUserReport == null) {
        break missingId;
      }

      id = R.id.hsv_content;
      LinearLayout hsvContent = rootView.findViewById(id);
      if (hsvContent == null) {
        break missingId;
      }

      id = R.id.hsv_view;
      HorizontalScrollView hsvView = rootView.findViewById(id);
      if (hsvView == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.main_content;
      ZoomHeaderCoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.per_home_addattrion_btn;
      ImageView perHomeAddattrionBtn = rootView.findViewById(id);
      if (perHomeAddattrionBtn == null) {
        break missingId;
      }

      id = R.id.person_info_attention_btn;
      TextView personInfoAttentionBtn = rootView.findViewById(id);
      if (personInfoAttentionBtn == null) {
        break missingId;
      }

      id = R.id.personal_header_ll;
      LinearLayout personalHeaderLl = rootView.findViewById(id);
      if (personalHeaderLl == null) {
        break missingId;
      }

      id = R.id.room_home_filter;
      BlurringView roomHomeFilter = rootView.findViewById(id);
      if (roomHomeFilter == null) {
        break missingId;
      }

      id = R.id.scroll_bottom_view;
      RelativeLayout scrollBottomView = rootView.findViewById(id);
      if (scrollBottomView == null) {
        break missingId;
      }

      id = R.id.slider_fg_back;
      ImageButton sliderFgBack = rootView.findViewById(id);
      if (sliderFgBack == null) {
        break missingId;
      }

      id = R.id.slider_fg_share;
      ImageButton sliderFgShare = rootView.findViewById(id);
      if (sliderFgShare == null) {
        break missingId;
      }

      id = R.id.slider_person_attation_two;
      TextView sliderPersonAttationTwo = rootView.findViewById(id);
      if (sliderPersonAttationTwo == null) {
        break missingId;
      }

      id = R.id.slider_person_img;
      CircleImageView sliderPersonImg = rootView.findViewById(id);
      if (sliderPersonImg == null) {
        break missingId;
      }

      id = R.id.slider_person_mark;
      TextView sliderPersonMark = rootView.findViewById(id);
      if (sliderPersonMark == null) {
        break missingId;
      }

      id = R.id.slider_person_name;
      TextView sliderPersonName = rootView.findViewById(id);
      if (sliderPersonName == null) {
        break missingId;
      }

      id = R.id.slider_person_name_two;
      TextView sliderPersonNameTwo = rootView.findViewById(id);
      if (sliderPersonNameTwo == null) {
        break missingId;
      }

      id = R.id.slider_persons_id;
      TextView sliderPersonsId = rootView.findViewById(id);
      if (sliderPersonsId == null) {
        break missingId;
      }

      id = R.id.slider_renzheng_mark;
      TextView sliderRenzhengMark = rootView.findViewById(id);
      if (sliderRenzhengMark == null) {
        break missingId;
      }

      id = R.id.top_bangrond_view;
      ImageView topBangrondView = rootView.findViewById(id);
      if (topBangrondView == null) {
        break missingId;
      }

      id = R.id.user_concern_num_text;
      TextView userConcernNumText = rootView.findViewById(id);
      if (userConcernNumText == null) {
        break missingId;
      }

      id = R.id.user_concern_view;
      LinearLayout userConcernView = rootView.findViewById(id);
      if (userConcernView == null) {
        break missingId;
      }

      id = R.id.user_content_num_text;
      TextView userContentNumText = rootView.findViewById(id);
      if (userContentNumText == null) {
        break missingId;
      }

      id = R.id.user_fans_num_text;
      TextView userFansNumText = rootView.findViewById(id);
      if (userFansNumText == null) {
        break missingId;
      }

      id = R.id.user_fans_view;
      LinearLayout userFansView = rootView.findViewById(id);
      if (userFansView == null) {
        break missingId;
      }

      id = R.id.user_store_num_text;
      TextView userStoreNumText = rootView.findViewById(id);
      if (userStoreNumText == null) {
        break missingId;
      }

      id = R.id.user_store_view;
      LinearLayout userStoreView = rootView.findViewById(id);
      if (userStoreView == null) {
        break missingId;
      }

      id = R.id.user_zan_num_text;
      TextView userZanNumText = rootView.findViewById(id);
      if (userZanNumText == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null, so the constructor receives no null
      // argument; the cast here is where a non-LinearLayout root fails.
      return new ActivityUserHomeBinding((LinearLayout) rootView, appbar, barTopFloatVew,
          changeBarTablayout, cmyUserLevel, cmyUserReport, hsvContent, hsvView, img1, mainContent,
          pager, perHomeAddattrionBtn, personInfoAttentionBtn, personalHeaderLl, roomHomeFilter,
          scrollBottomView, sliderFgBack, sliderFgShare, sliderPersonAttationTwo, sliderPersonImg,
          sliderPersonMark, sliderPersonName, sliderPersonNameTwo, sliderPersonsId, sliderRenzhengMark,
          topBangrondView, userConcernNumText, userConcernView, userContentNumText, userFansNumText,
          userFansView, userStoreNumText, userStoreView, userZanNumText);
    }
    // Converts the numeric id of the first missing view into its resource name so the exception
    // message points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, not as a null field
    // left for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
