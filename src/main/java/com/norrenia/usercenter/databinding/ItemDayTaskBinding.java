/*
 * Holds typed references to the progress bar and the title, state, hint and progress text views of
 * one item_day_task row, rooted at a ConstraintLayout. inflate builds the row and hands it to
 * bind. bind looks up all five ids in a fixed order and either constructs the holder or throws
 * naming the first missing one.
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrenia.usercenter.R;

public final class ItemDayTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar prgDaytaskProgress;

  @NonNull
  public final TextView tvDaytaskHint;

  @NonNull
  public final TextView tvDaytaskProgress;

  @NonNull
  public final TextView tvDaytaskState;

  @NonNull
  public final TextView tvDaytaskTitle;

  /**
   * Private, so only bind creates instances, and it does so only after all five views were found.
   */
  private ItemDayTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar prgDaytaskProgress, @NonNull TextView tvDaytaskHint,
      @NonNull TextView tvDaytaskProgress, @NonNull TextView tvDaytaskState,
      @NonNull TextView tvDaytaskTitle) {
    this.rootView = rootView;
    this.prgDaytaskProgress = prgDaytaskProgress;
    this.tvDaytaskHint = tvDaytaskHint;
    this.tvDaytaskProgress = tvDaytaskProgress;
    this.tvDaytaskState = tvDaytaskState;
    this.tvDaytaskTitle = tvDaytaskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the inflater uses the parent only for layout params. If
    // attachToParent is true, the row is added below instead, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_day_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayTaskBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id. For example, if tv_daytask_state
    // is absent, the three views before it were found, tv_daytask_title is never looked up, and
    // the message names tv_daytask_state.
    missingId: {
      id = R.id.prg_daytask_progress;
      ProgressBar prgDaytaskProgress = rootView.findViewById(id);
      if (prgDaytaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_daytask_hint;
      TextView tvDaytaskHint = rootView.findViewById(id);
      if (tvDaytaskHint == null) {
        break missingId;
      }

      id = R.id.tv_daytask_progress;
      TextView tvDaytaskProgress = rootView.findViewById(id);
      if (tvDaytaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_daytask_state;
      TextView tvDaytaskState = rootView.findViewById(id);
      if (tvDaytaskState == null) {
        break missingId;
      }

      id = R.id.tv_daytask_title;
      TextView tvDaytaskTitle = rootView.findViewById(id);
      if (tvDaytaskTitle == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ItemDayTaskBinding((ConstraintLayout) rootView, prgDaytaskProgress, tvDaytaskHint,
          tvDaytaskProgress, tvDaytaskState, tvDaytaskTitle);
    }
    // Converts the failed id into its resource name so the exception text identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
