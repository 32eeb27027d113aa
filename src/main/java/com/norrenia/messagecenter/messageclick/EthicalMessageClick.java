/*
 * Handles taps on volunteer, wish, activity and organization notices by opening a mobile web page
 * in a white-top-bar screen. MessageClickFactory creates one instance with the message category as
 * its key. onMessageClick switches on that key and calls one private handler. Each handler builds
 * a URL from AppApiManager's mobile web base, puts it in a Bundle under
 * "BaseAndroidWebFragment_web_url" and routes to VoteWebFragment with the message title.
 * Review-list handlers use a fixed path, while detail handlers first read an id from the message's
 * JSON extension string and open nothing when that id is 0.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.messagecenter.entity.AbsMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the key, so each category string leads to one fixed way of building a page
 * URL.
 */
public class EthicalMessageClick implements AbsOnMessageClick {

    /**
     * Message category this instance was built for. It is matched against the MessageClickFactory
     * constants in onMessageClick and is not reassigned after construction.
     */
    private String key;

    /**
     * Package-private, so only code in this package, such as MessageClickFactory, creates
     * instances. The key is stored as given, including null.
     */
    EthicalMessageClick(String key) {
        this.key = key;
    }

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        // A null or empty key opens nothing. The guard also keeps the string switch below from
        // throwing NullPointerException on null.
        if (!TextUtils.isEmpty(key)) {
            // A key that matches no case leaves the switch without opening any page.
            // CATEGORY_AUDIT_RESULT holds "wish_audit_result", which is why it leads to the wish
            // handler.
            switch (key) {
                case MessageClickFactory.CATEGORY_NEW_VOLUNTEER:
                    onNewVolunteerMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_REGISTER_VOLUNTEER_RESULT:
                    onRegisterVolunteerResultMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_NEW_WISH:
                    onNewWishMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_NEW_ACTIVITY:
                    onNewActivityMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_NEW_ORGANIZATION_APPLICATION:
                    onNewOrganizationApplicationMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_WISH_DESIGNATE:
                    onWishDesignateMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_WISH_CANCELED:
                    onWishCanceledMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_ACTIVITY_CANCELED:
                    onActivityCanceledMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_ACTIVITY_CANCELED_BY_CREATOR:
                    onActivityCanceledByCreatorMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_WISH_AUDIT_LOG:
                    onWishAuditLogMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_AUDIT_RESULT:
                    onWishAuditResultMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_ACTIVITY_AUDIT_RESULT:
                    onActivityAuditResultMessage(context, bean);
                    break;
                case MessageClickFactory.CATEGORY_ORGANIZATION_APPLICATION_RESULT:
                    onOrganizationApplictionResultMessage(context, bean);
                    break;
            }
        }
    }

    /**
     * Opens the fixed volunteer register page without reading the extension string, so it works
     * even when the message carries no JSON.
     */
    private void onRegisterVolunteerResultMessage(Context context, AbsMessageBean bean) {
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/volunteer/register";
        Bundle bundle = new Bundle();
        bundle.putString("BaseAndroidWebFragment_web_url", url);
        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
    }

    /**
     * Opens the wish detail with the creator role. For an extension string {"wish_id":42} the URL
     * becomes base + "/2021civilization/wish/42?role=creator".
     */
    private void onWishAuditLogMessage(Context context, AbsMessageBean bean) {
        try {
            // optLong returns 0 when wish_id is absent or can't be read as a number, so a message
            // without the field parses without error and is then skipped below.
            long wishId = new JSONObject(bean.getExtension_str()).optLong("wish_id");
            // An id of 0 means no usable id was found, so the tap does nothing rather than opening
            // a detail page for id 0.
            if (wishId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/wish/" + wishId + "?" + "role=creator";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            // Malformed extension JSON lands here. The tap then opens nothing, and only the stack
            // trace and an error line tagged "onMessageClick: " are logged.
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            // Any other exception thrown while parsing or routing is swallowed here, so it does
            // not reach the caller of onMessageClick.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as onWishAuditLogMessage but with role=claimant. For example, wish_id 7 gives base
     * + "/2021civilization/wish/7?role=claimant".
     */
    private void onWishCanceledMessage(Context context, AbsMessageBean bean) {
        try {
            long wishId = new JSONObject(bean.getExtension_str()).optLong("wish_id");
            if (wishId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/wish/" + wishId + "?" + "role=claimant";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Reads activity_id instead of wish_id and opens the activity page with role=creator. An id of
     * 0 or bad JSON opens nothing.
     */
    private void onActivityCanceledMessage(Context context, AbsMessageBean bean) {
        try {
            long activityId = new JSONObject(bean.getExtension_str()).optLong("activity_id");
            if (activityId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/activity/" + activityId + "?" + "role=creator";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same activity path as onActivityCanceledMessage but appends role=claimant, so the
     * two cancel categories open the same activity with different role parameters.
     */
    private void onActivityCanceledByCreatorMessage(Context context, AbsMessageBean bean) {
        try {
            long activityId = new JSONObject(bean.getExtension_str()).optLong("activity_id");
            if (activityId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/activity/" + activityId + "?" + "role=claimant";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same role=creator activity URL as onActivityCanceledMessage. For activity_id 15
     * it routes to base + "/2021civilization/activity/15?role=creator".
     */
    private void onActivityAuditResultMessage(Context context, AbsMessageBean bean) {
        try {
            long activityId = new JSONObject(bean.getExtension_str()).optLong("activity_id");
            if (activityId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/activity/" + activityId + "?" + "role=creator";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Reads organization_id and opens the organization page with role=claimant. An absent id
     * leaves optLong at 0, and nothing is opened.
     */
    private void onOrganizationApplictionResultMessage(Context context, AbsMessageBean bean) {
        try {
            long organizationId = new JSONObject(bean.getExtension_str()).optLong("organization_id");
            if (organizationId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/organization/" + organizationId + "?" + "role=claimant";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the volunteer review list. Like the other review handlers, it ignores the extension
     * string and uses only the message title.
     */
    private void onNewVolunteerMessage(Context context, AbsMessageBean bean) {
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/volunteer/review";
        Bundle bundle = new Bundle();
        bundle.putString("BaseAndroidWebFragment_web_url", url);
        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
    }

    /**
     * Routes to the wish review list at a fixed path, so every new_wish message opens the same
     * page whatever its payload.
     */
    private void onNewWishMessage(Context context, AbsMessageBean bean) {
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/wish/review";
        Bundle bundle = new Bundle();
        bundle.putString("BaseAndroidWebFragment_web_url", url);
        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
    }

    /**
     * Fixed activity review page. No id is parsed, so there is no try block here.
     */
    private void onNewActivityMessage(Context context, AbsMessageBean bean) {
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/activity/review";
        Bundle bundle = new Bundle();
        bundle.putString("BaseAndroidWebFragment_web_url", url);
        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
    }

    /**
     * Fixed organization review page, reached from new_organization_application messages.
     */
    private void onNewOrganizationApplicationMessage(Context context, AbsMessageBean bean) {
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/organization/review";
        Bundle bundle = new Bundle();
        bundle.putString("BaseAndroidWebFragment_web_url", url);
        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
    }

    /**
     * Opens the wish detail with role=claimant, giving the same URL as onWishCanceledMessage for
     * the same wish_id.
     */
    private void onWishDesignateMessage(Context context, AbsMessageBean bean) {
        try {
            long wishId = new JSONObject(bean.getExtension_str()).optLong("wish_id");
            if (wishId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/wish/" + wishId + "?" + "role=claimant";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatched for the "wish_audit_result" key. It builds the role=creator wish URL, which is
     * identical to onWishAuditLogMessage's URL for the same id.
     */
    private void onWishAuditResultMessage(Context context, AbsMessageBean bean) {
        try {
            long wishId = new JSONObject(bean.getExtension_str()).optLong("wish_id");
            if (wishId != 0) {
                String url = AppApiManager.getInstance().getMobileWebUrl() + "/2021civilization/wish/" + wishId + "?" + "role=creator";
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", url);
                WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), bean.getTitle(), "", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onMessageClick: ", "消息类型错误");
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }
}
