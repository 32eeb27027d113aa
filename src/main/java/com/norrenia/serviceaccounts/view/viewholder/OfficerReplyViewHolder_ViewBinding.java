/*
 * Connects an OfficerReplyViewHolder to its layout. The constructor finds each required view by id
 * and stores it, cast to the right type, in the holder's fields. The five clickable views also get
 * a DebouncingOnClickListener that forwards the click to onViewClicked. Those clickable views are
 * also kept in this object's own fields, so unbind can remove their listeners after it has cleared
 * the holder's fields. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.norrenia.serviceaccounts.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrenia.core.widget.CircleImageView;
import com.norrenia.serviceaccounts.R;

public class OfficerReplyViewHolder_ViewBinding implements Unbinder {
  private OfficerReplyViewHolder target;

  /**
   * These five references let unbind remove the listeners even after it has set the matching
   * holder fields to null.
   */
  private View viewImageAvatar;

  private View viewTextDianzan;

  private View viewTextReply;

  private View viewImageMore;

  private View viewTextReplyChange;

  public OfficerReplyViewHolder_ViewBinding(final OfficerReplyViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view. The description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'onViewClicked'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", CircleImageView.class);
    viewImageAvatar = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset has been posted back
    // to the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'textTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_dianzan, "field 'textDianzan' and method 'onViewClicked'");
    target.textDianzan = Utils.castView(view, R.id.text_dianzan, "field 'textDianzan'", TextView.class);
    viewTextDianzan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textRootContent = Utils.findRequiredViewAsType(source, R.id.text_root_content, "field 'textRootContent'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_reply, "field 'textReply' and method 'onViewClicked'");
    target.textReply = Utils.castView(view, R.id.text_reply, "field 'textReply'", TextView.class);
    viewTextReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_more, "field 'imageMore' and method 'onViewClicked'");
    target.imageMore = Utils.castView(view, R.id.image_more, "field 'imageMore'", ImageView.class);
    viewImageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_reply_change, "field 'textReplyChange' and method 'onViewClicked'");
    target.textReplyChange = Utils.castView(view, R.id.text_reply_change, "field 'textReplyChange'", TextView.class);
    viewTextReplyChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OfficerReplyViewHolder target = this.target;
    // Fails fast if the bindings were already released, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.textName = null;
    target.textTag = null;
    target.textDianzan = null;
    target.textRootContent = null;
    target.textContent = null;
    target.textTime = null;
    target.textReply = null;
    target.imageMore = null;
    target.textReplyChange = null;

    // The listeners are removed through the stored view references, which also releases their hold
    // on the holder.
    viewImageAvatar.setOnClickListener(null);
    viewImageAvatar = null;
    viewTextDianzan.setOnClickListener(null);
    viewTextDianzan = null;
    viewTextReply.setOnClickListener(null);
    viewTextReply = null;
    viewImageMore.setOnClickListener(null);
    viewImageMore = null;
    viewTextReplyChange.setOnClickListener(null);
    viewTextReplyChange = null;
  }
}
