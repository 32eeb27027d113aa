/*
 * Static helpers for service-account screens. They open the camera after a permission check, style
 * like buttons, and build list text from a label, topic links and <em>-marked content. They also
 * gate publishing behind a column picker, a permission check and a phone-number check. Shared
 * state such as the column cache and the current user is read from managers rather than held here.
 * The publish path runs publishWithColumnDialog, then routePublish, which calls
 * checkNeedVerifyPhone before starting the publish screen.
 */
package com.norrenia.serviceaccounts.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norrenia.core.CoreApp;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.utils.Util;
import com.norrenia.core.utils.UtilHelp;
import com.norrenia.core.widget.RoundRectBackgroundSpan;
import com.norrenia.core.widget.procamera.DeleteNoticePopupWindow;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.dialog.PublishSelectionListDialog;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.manager.ConfigManager;
import com.norrenia.serviceaccounts.manager.UserInfoManager;
import com.norrenia.serviceaccounts.net.response.AllRecommendResponse;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.net.response.TopicModel;
import com.norrenia.serviceaccounts.ui.fragment.AcvityCameraTabFragment;
import com.norrenia.serviceaccounts.ui.fragment.ServiceAccountPubFileFragment;
import com.norrenia.serviceaccounts.ui.fragment.TopicContentListFragment;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public interface ExtensionMethods {

    static void openCamera(Context context, long columnId) {
        // Requests storage, camera and audio permissions in one batch. The library calls
        // onPermissionGranted only when all of them are granted; a denial shows a short toast.
        TedPermission.with(context)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The activity starts inside the duration callback, so the video limit is
                        // known before the camera screen opens with the column id, type 1 and that
                        // duration.
                        ConfigManager.getInstance().getVideoLimitDurationObserve(duration -> {
                            Intent intent = new Intent();
                            intent.putExtra("id",columnId);
                            intent.putExtra("type", 1);
                            intent.putExtra("duration", duration);
                            DefaultFragmentActivity.start(context,AcvityCameraTabFragment.class.getName(), intent);
                        });
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(context, context.getString(R.string.message_has_no_permission), Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(context.getResources().getString(R.string.denied_message))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .check();
    }

    /**
     * Attitude 1 uses the tinted complete icon and purple text. Other attitudes use the plain icon and
     * grey text. iconOnLeft puts the icon on the left when true and on the right when
     * false.
     */
    static void dianZanViewStatus(TextView view, int attitude, boolean iconOnLeft) {
        if (attitude == 1) {
            Drawable drawable = UtilHelp.tintDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_dianzan_complete), ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.public_purple_bkg)));
            view.setCompoundDrawablesWithIntrinsicBounds(iconOnLeft ? drawable : null, null, iconOnLeft ? null : drawable, null);
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.public_purple_bkg));
            return;
        }
        // Resource id 0 means no drawable on that side, so the icon appears only on the side
        // iconOnLeft selects.
        view.setCompoundDrawablesWithIntrinsicBounds(iconOnLeft ? R.drawable.ic_dianzan : 0, 0, iconOnLeft ? 0 : R.drawable.ic_dianzan, 0);
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_66000000));

    }

    static boolean isNeedCheckComment(long columnId) {
        ColumnResponse colum = ColumnCacheManager.findColumn(columnId);
        // A column missing from the cache counts as not needing a check.
        return colum != null ? colum.isCheck() : false;
    }

    /**
     * Builds the text in this order: an optional colored label, one clickable #name# link per
     * topic, then the content with its <em> parts colored. With showStyleType true, only flag 1
     * gives a label. Otherwise template types 1 and 2 each give a label, and any other value gives
     * none.
     */
    static void contentAddTemplateTypeAndTopics(TextView textView, AllRecommendResponse.Commend commend, boolean showStyleType) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String label = null;

        if (showStyleType) {
            if (commend.getFlag() == 1) {
                label = textView.getContext().getString(R.string.label_top);
            }
        } else {
            if (commend.getTemplateType() == 1) {
                label = textView.getContext().getString(R.string.label_wenzheng);
            } else if (commend.getTemplateType() == 2) {
                label = textView.getContext().getString(R.string.title_baoliao);
            }
        }

        if (!TextUtils.isEmpty(label)) {
            // This append overload applies the span only to the text being appended, so the
            // label's background does not spread to what follows.
            builder.append(label, new RoundRectBackgroundSpan(textView.getContext(), Color.parseColor(showStyleType ? "#FFF64F46" : "#FF2A70E9")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (CollectionUtil.isValid(commend.getTopics())) {
            for (TopicModel topicModel : commend.getTopics()) {
                // Each topic gets its own span. The anonymous class captures topicModel, so a tap
                // opens the content list for that topic's id.
                builder.append("#" + topicModel.getName() + "#", new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        final Bundle bundle = new Bundle();
                        bundle.putLong("topicId", topicModel.getId());
                        DefaultFragmentActivity.start(textView.getContext(),
                                TopicContentListFragment.class.getName(),
                                bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link in the same color as the template label and without the
                        // default underline.
                        ds.setColor(Color.parseColor("#FF2A70E9"));
                        ds.setUnderlineText(false);
                    }
                }, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // getContent must not be null. For example, "a<em>b</em>c<em>d" splits into "a", "b</em>c"
        // and "d". The builder appends "a", then "b" colored and "c" plain, then "d" colored with
        // an empty tail.
        if (commend.getContent().contains("<em>")) {
            final String[] split = commend.getContent().split("<em>");
            builder.append(split[0]);
            for (int i = 1; i < split.length; i++) {
                final String[] split2 = split[i].split("</em>");
                // A segment with no closing tag has no text after it, so it is colored to its end.
                final String endStr = split2.length > 1 ? split2[1] : "";
                builder.append(split2[0], new ForegroundColorSpan(CoreApp.getAppInstance().getResources().getColor(com.norrenia.core.R.color.public_purple_bkg)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(endStr);
            }
        } else {
            builder.append(commend.getContent());
        }

        textView.setText(builder);
        // isEmpty checks the builder's length, so a result with no label, no topics and no content
        // hides the view.
        textView.setVisibility(TextUtils.isEmpty(builder) ? View.GONE : View.VISIBLE);
    }

    static boolean checkNeedVerifyPhone(View v, long columnId) {
        ColumnResponse columnMode = ColumnCacheManager.getColumnById(columnId);
        // Returns true only when the cached column requires phone verification and a current user
        // exists with no phone number. In that case a confirm popup anchored to v is shown, and
        // confirming routes to the add-phone screen. Callers must stop their action when this
        // returns true.
        if (columnMode != null && columnMode.ismVerifyPhone()) {
            Account.UserBean user = AppUserManager.getInstance().getUser().getUser();
            if (user != null && TextUtils.isEmpty(user.getPhone_number())) {  //需要埙证手机号
                DeleteNoticePopupWindow deleteNoticePopupWindow = new DeleteNoticePopupWindow(v.getContext(), v);
                deleteNoticePopupWindow.initPop("当前需要绑定手机号才能继续操作，确定继续?", "取消", "确定");
                deleteNoticePopupWindow.setOnPopItemClickListener(() -> {
                    RouteCenter.userCenterRouter().routeAddPhoneFragment(v.getContext());
                });
                return true;
            }
        }
        return false;
    }

    static void publishWithColumnDialog(Context context) {
        // The picker needs a support fragment manager, so any context that is not an
        // AppCompatActivity returns without showing anything.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        PublishSelectionListDialog dialog = new PublishSelectionListDialog();
        // The dialog is sized to the full screen width and half the screen height.
        dialog.setSize(Util.getScreenWidth(context), Util.getScreenHeight(context) / 2);
        dialog.setOnItemClickListener((position, model) -> {
            // Choosing a column routes to publishing with that column's id, then closes the
            // picker.
            routePublish(context, model.getId());
            dialog.dismiss();
        });
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "PublishSelectionListDialog");

    }

    static void routePublish(Context context, long columnId) {
        // The permission result arrives in the callback. The context must be an Activity, because
        // its content view is cast from it to anchor the phone popup.
        UserInfoManager.hasPermission(columnId, ".post", value -> {
            if (!value) {
                ToastUtils.toastMsgFunction(context, context.getString(R.string.string_disallow_publish_topic));
            } else {
                // Stops here when phone verification is needed, leaving the user in the popup from
                // checkNeedVerifyPhone.
                if (checkNeedVerifyPhone(((Activity) context).findViewById(android.R.id.content), columnId)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", columnId);
                DefaultFragmentActivity.start(context, ServiceAccountPubFileFragment.class.getName(), intent);
            }
        });

    }
}
