/*
 * Maps a message category string to the click handler that decides which screen opens when a
 * message is tapped. createMessageClick switches over the category constants below and creates a
 * new handler object for most groups. For the EthicalMessageClick group it passes the category
 * itself as the key. It falls back to the shared DefaultClick for the listed plain categories and
 * for any unknown string. DefaultClick opens a generic detail screen with the message title and
 * content, and it is the only handler here kept as a lazily created single instance.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.messagecenter.ui.fragment.DefaultMessageClickFragment;

public class MessageClickFactory {

    /**
     * Category strings are compared by exact, case-sensitive equality in createMessageClick. The
     * private ones are used only inside this class.
     */
    private static final String CATEGORY_CONTENT_LIKED = "content_liked"; //点赞
    private static final String CATEGORY_CONTENT_COLLECTED = "content_collected"; //收藏
    private static final String CATEGORY_CONTENT_SHARED = "content_shared"; //分享
    private static final String CATEGORY_CONTENT_COMMENT_REPLIED = "content_comment_replied"; //评论回复
    private static final String CATEGORY_CONTENT = "content";
    private static final String CATEGORY_NOTICE = "notice"; //系统消息
    private static final String CATEGORY_COUPON = "coupon"; //代金券
    private static final String CATEGORY_COMMODITY = "commodity"; //商品上下架通知
    private static final String CATEGORY_FOLLOWED = "followed"; //关注对象
    private static final String CATEGORY_PAIKE_CONTENT = "paike_content";
    private static final String CATEGORY_CONTENT_AUDIT_SUCCESS = "content_audit_success"; // 微社区审核通过
    private static final String CATEGORY_CONTENT_AUDIT_FAILED = "content_audit_failed"; // 微社区审核被拒绝
    private static final String CATEGORY_THREAD_ASSIGN = "thread_assign";

    /**
     * These two use hyphens rather than underscores, so an incoming category must match this
     * spelling to reach ReportMessageClick.
     */
    private static final String CATEGORY_MALICE_REPORT = "malice-report"; //恶意举报
    private static final String CATEGORY_SUCCEED_REPORT = "succeed-report"; //举报成功

    private static final String CATEGORY_START_SHOW = "start_show"; //演出开始
    private static final String CATEGORY_SHOW = "show";

    private static final String CATEGORY_REPLY_AUDIT_PASS = "reply_audit_pass";
    private static final String CATEGORY_REPLY_AUDIT_REJECT = "reply_audit_reject";
    private static final String CATEGORY_THREAD_COMMENTED = "thread_commented";
    private static final String CATEGORY_OFFICIAL_COMMENTED = "thread_official_commented";
    private static final String CATEGORY_THREAD = "thread";

    /**
     * Package-private, unlike most constants here, so other classes in this package can refer to
     * them.
     */
    static final String CATEGORY_CMS_CONTENT_AUDIT_SUCCESS = "cms_content_audit_success"; // 审核通过
    static final String CATEGORY_CMS_CONTENT_AUDIT_FAILED = "cms_content_audit_failed"; //审核被拒绝
    static final String CATEGORY_CMS_CONTENT_AUDIT_SEND_BACK = "cms_content_audit_send_back"; //审核被打回
    static final String CATEGORY_CMS_CONTENT_TO_AUDIT = "cms_content_to_audit"; //待审核
    static final String CATEGORY_CMS_COMMENTED = "cms_commented"; // 后台评论推送

    private static final String CATEGORY_LOTTERY_DRAWN = "lottery-drawn"; //抽奖

    /**
     * Package-private so that EthicalMessageClick can switch on the same strings after receiving
     * one as its key. Each one is also listed in the EthicalMessageClick case group of
     * createMessageClick.
     */
    static final String CATEGORY_WISH_DESIGNATE = "wish_designate"; // 心愿被指定的messageCategory
    static final String CATEGORY_NEW_WISH = "new_wish"; // 有新的心愿被提交，需要管理员审核
    static final String CATEGORY_WISH_CANCELED = "wish_canceled"; // 心愿认领人取消了心愿或心愿过期
    static final String CATEGORY_ACTIVITY_CANCELED = "activity_canceled"; // 活动认领取消了活动或活动过期
    static final String CATEGORY_NEW_ACTIVITY = "new_activity"; // 有新的活动被提交，需要管理员审核
    static final String CATEGORY_NEW_ORGANIZATION_APPLICATION = "new_organization_application"; // 有新的组织注册申请被提交，需要管理员审核
    static final String CATEGORY_NEW_VOLUNTEER = "new_volunteer"; // 有新的志愿者注册申请被提交，需要管理员审核
    static final String CATEGORY_AUDIT_RESULT = "wish_audit_result"; //心愿审核结果
    static final String CATEGORY_ACTIVITY_AUDIT_RESULT = "activity_audit_result"; //活动审核结果
    static final String CATEGORY_ORGANIZATION_APPLICATION_RESULT = "organization_application_result"; //组织审核结果
    static final String CATEGORY_REGISTER_VOLUNTEER_RESULT = "register_volunteer_result"; //志愿者注册审核结果
    static final String CATEGORY_WISH_AUDIT_LOG = "wish_audit_log"; //心愿操作日志
    static final String CATEGORY_ACTIVITY_CANCELED_BY_CREATOR = "activity_canceled_by_creator"; // 创建者取消了活动

    /**
     * Dotted names. Both route to ThreadMessageClick together with the other thread categories.
     */
    private static final String CATEGORY_FOLLOW_THREAD_POSTED = "follow.thread-posted";
    private static final String CATEGORY_FOLLOW_COLUMN_THREAD_POSTED = "follow.column-thread-posted";


    /**
     * A null category throws NullPointerException at the string switch, so callers must pass a
     * non-null value. For example, "wish_canceled" yields new
     * EthicalMessageClick("wish_canceled"), while "unknown_type" yields the DefaultClick instance.
     */
    public static AbsOnMessageClick createMessageClick(String category) {
        // Starting from DefaultClick means that cases which only break, such as CATEGORY_NOTICE,
        // return the default handler without another assignment.
        AbsOnMessageClick messageClick = DefaultClick.getInstance();
        switch (category) {
            case CATEGORY_CONTENT_LIKED:
            case CATEGORY_CONTENT_COLLECTED:
            case CATEGORY_CONTENT_SHARED:
            case CATEGORY_CONTENT_COMMENT_REPLIED:
            case CATEGORY_CONTENT_AUDIT_SUCCESS:
                // These five categories share one handler class, and a fresh instance is created
                // on every call.
                messageClick = new ContentChangeMessageClick();
                break;
            case CATEGORY_CONTENT:
                messageClick = new ContentMessageClick();
                break;
            case CATEGORY_NOTICE:
            case CATEGORY_COUPON:
            case CATEGORY_COMMODITY:
            case CATEGORY_CONTENT_AUDIT_FAILED:
                // these keep the default detail page
                break;
            case CATEGORY_FOLLOWED:
                messageClick = new FollowedMessageClick();
                break;
            case CATEGORY_PAIKE_CONTENT:
                messageClick = new PaikeMessageClick();
                break;
            case CATEGORY_SHOW:
            case CATEGORY_START_SHOW:
                messageClick = new ShowMessageClick();
                break;
            case CATEGORY_REPLY_AUDIT_PASS:
            case CATEGORY_REPLY_AUDIT_REJECT:
            case CATEGORY_THREAD_COMMENTED:
            case CATEGORY_OFFICIAL_COMMENTED:
            case CATEGORY_THREAD:
            case CATEGORY_THREAD_ASSIGN:
            case CATEGORY_FOLLOW_THREAD_POSTED:
            case CATEGORY_FOLLOW_COLUMN_THREAD_POSTED:
                messageClick = new ThreadMessageClick();
                break;
            case CATEGORY_MALICE_REPORT:
            case CATEGORY_SUCCEED_REPORT:
                messageClick = new ReportMessageClick();
                break;
            case CATEGORY_CMS_CONTENT_AUDIT_FAILED:
            case CATEGORY_CMS_CONTENT_TO_AUDIT:
            case CATEGORY_CMS_CONTENT_AUDIT_SUCCESS:
            case CATEGORY_CMS_CONTENT_AUDIT_SEND_BACK:
            case CATEGORY_CMS_COMMENTED:
                messageClick = new SupplementMessageClick();
                break;
            case CATEGORY_LOTTERY_DRAWN:
                messageClick = new LotteryDrawnMessageClick();
                break;
            case CATEGORY_WISH_DESIGNATE:
            case CATEGORY_NEW_WISH:
            case CATEGORY_WISH_CANCELED:
            case CATEGORY_ACTIVITY_CANCELED:
            case CATEGORY_NEW_ACTIVITY:
            case CATEGORY_NEW_ORGANIZATION_APPLICATION:
            case CATEGORY_NEW_VOLUNTEER:
            case CATEGORY_AUDIT_RESULT:
            case CATEGORY_ACTIVITY_AUDIT_RESULT:
            case CATEGORY_ORGANIZATION_APPLICATION_RESULT:
            case CATEGORY_REGISTER_VOLUNTEER_RESULT:
            case CATEGORY_WISH_AUDIT_LOG:
            case CATEGORY_ACTIVITY_CANCELED_BY_CREATOR:
                // The category is passed through as the key, because EthicalMessageClick picks its
                // page by switching on it again.
                messageClick = new EthicalMessageClick(category);
                break;
            default:
                // Unknown strings get the same shared instance as the explicit default group.
                messageClick = DefaultClick.getInstance();
                break;
        }

        return messageClick;
    }

    private static class DefaultClick implements AbsOnMessageClick {

        /**
         * volatile makes the write in getInstance visible to other threads as a fully constructed
         * object, which the double-checked locking below relies on.
         */
        private static volatile DefaultClick instance;

        @Override
        public void onMessageClick(Context context, AbsMessageBean bean) {
            // Only the title and content are passed, so the detail screen gets no id or extension
            // data.
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            bundle.putString("content", bean.getContent());
            // routeAct receives the fixed string "消息详情" here, not the message title that the other
            // handlers pass.
            WhiteTopBarActRouter.routeAct(context, DefaultMessageClickFragment.class.getName(),"消息详情","",bundle);
        }

        public static DefaultClick getInstance() {
            // The first, unlocked check skips synchronization once the instance exists. The second
            // check inside the lock stops two threads that both saw null from each creating an
            // instance.
            if (instance == null) {
                synchronized (DefaultClick.class) {
                    if (instance == null) {
                        instance = new DefaultClick();
                    }
                }
            }
            return instance;
        }
    }

}
