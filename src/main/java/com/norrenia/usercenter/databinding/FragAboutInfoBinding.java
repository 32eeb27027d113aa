/*
 * Binds the views of the frag_about_info layout to typed fields, following the same
 * inflate-then-bind path as the other bindings. bind looks up each required child by id, casts the
 * root to RelativeLayout and throws with the first missing view's resource name. The binding only
 * holds view references and sets no text or listeners itself.
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrenia.usercenter.R;

public final class FragAboutInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts it to RelativeLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appCopyright;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout checkVersionLl;

  @NonNull
  public final TextView checkVersionText;

  @NonNull
  public final LinearLayout internetLicenseLl;

  @NonNull
  public final TextView internetLicenseTextV;

  @NonNull
  public final TextView jbrxTextV;

  @NonNull
  public final LinearLayout versionIntro;

  private FragAboutInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView appCopyright,
      @NonNull TextView appVersion, @NonNull LinearLayout checkVersionLl,
      @NonNull TextView checkVersionText, @NonNull LinearLayout internetLicenseLl,
      @NonNull TextView internetLicenseTextV, @NonNull TextView jbrxTextV,
      @NonNull LinearLayout versionIntro) {
    this.rootView = rootView;
    this.appCopyright = appCopyright;
    this.appVersion = appVersion;
    this.checkVersionLl = checkVersionLl;
    this.checkVersionText = checkVersionText;
    this.internetLicenseLl = internetLicenseLl;
    this.internetLicenseTextV = internetLicenseTextV;
    this.jbrxTextV = jbrxTextV;
    this.versionIntro = versionIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAboutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters here; attaching with a null parent makes the
    // following addView throw.
    View root = inflater.inflate(R.layout.frag_about_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAboutInfoBinding bind(@NonNull View rootView) {
    // Look up every required view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out with id set to that view, so only the first missing one is
    // named.
    missingId: {
      id = R.id.app_copyright;
      TextView appCopyright = rootView.findViewById(id);
      if (appCopyright == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.check_version_ll;
      LinearLayout checkVersionLl = rootView.findViewById(id);
      if (checkVersionLl == null) {
        break missingId;
      }

      id = R.id.check_version_text;
      TextView checkVersionText = rootView.findViewById(id);
      if (checkVersionText == null) {
        break missingId;
      }

      id = R.id.internet_license_ll;
      LinearLayout internetLicenseLl = rootView.findViewById(id);
      if (internetLicenseLl == null) {
        break missingId;
      }

      id = R.id.internet_license_textV;
      TextView internetLicenseTextV = rootView.findViewById(id);
      if (internetLicenseTextV == null) {
        break missingId;
      }

      id = R.id.jbrx_textV;
      TextView jbrxTextV = rootView.findViewById(id);
      if (jbrxTextV == null) {
        break missingId;
      }

      id = R.id.version_intro;
      LinearLayout versionIntro = rootView.findViewById(id);
      if (versionIntro == null) {
        break missingId;
      }

      // Built only after all lookups succeed, so every field of the new instance is non-null.
      return new FragAboutInfoBinding((RelativeLayout) rootView, appCopyright, appVersion,
          checkVersionLl, checkVersionText, internetLicenseLl, internetLicenseTextV, jbrxTextV,
          versionIntro);
    }
    // Turns the failing numeric id into its resource name for the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
