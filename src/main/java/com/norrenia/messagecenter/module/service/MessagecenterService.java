/*
 * Opens the message centre, either on request or when an activity was launched from a tapped push.
 * startMessageAct checks the launch intent for EXTRA_OPEN_MESSAGE_CENTER, removes the flag and
 * calls navigationMyMessageMainFragment. That method shows MessageListFragment in a white-top-bar
 * activity, but only once the login check passes.
 */
package com.norrenia.messagecenter.module.service;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.home.R;
import com.norrenia.messagecenter.ui.fragment.MessageListFragment;
import com.norrenia.modulecommon.messagecenter.IMessagecenterService;

/**
 * Message-centre module service.
 */
public class MessagecenterService implements IMessagecenterService {

    /** Launch-intent extra of a tapped push: open the message centre. */
    public static final String EXTRA_OPEN_MESSAGE_CENTER = "open_message_center";

    /**
     * No set-up is needed when the service is registered.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void startMessageAct(AppCompatActivity activity) {
        // The flag is removed before navigating. Later calls with the same intent, such as when
        // the activity runs this again, then do not open the message centre a second time.
        Intent intent = activity.getIntent();
        if (intent != null && intent.getBooleanExtra(EXTRA_OPEN_MESSAGE_CENTER, false)) {
            intent.removeExtra(EXTRA_OPEN_MESSAGE_CENTER);
            navigationMyMessageMainFragment(activity);
        }
    }

    @Override
    public void navigationMyMessageMainFragment(Context context) {
        // The route runs only when checkLogin returns true. Otherwise nothing opens from here.
        if (AppUserManager.getInstance().checkLogin(context)) {
            WhiteTopBarActRouter.routeAct(context, MessageListFragment.class.getName(), context.getString(R.string.message_center_title));
        }
    }
}
