/*
 * Base of the start-up account checks. check reads the signed-in account and the current top
 * activity, then asks the subclass whether the user lacks something. If so, it shows a dialog
 * whose positive button hands off to the subclass's route through the user-center service. The
 * dialog is kept in a field so that a second check while it is showing does nothing. Subclasses
 * supply only the title and message resource ids and the two abstract methods.
 */
package com.norrenia.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulecommon.usercenter.model.Account;

/**
 * A start-up check of the signed-in user's account that asks, in a dialog, to complete it through
 * the user-center service.
 */
abstract class CheckBindManager {

    /**
     * String resource ids, passed to the dialog builder's setTitle and setMessage.
     */
    private final int title;
    private final int message;
    private AlertDialog dialog;

    CheckBindManager(int title, int message) {
        this.title = title;
        this.message = message;
    }

    /** Whether the signed-in user's account lacks what this check asks for. */
    abstract boolean needsBinding(Account.UserBean user);

    /**
     * Opens the screen that completes the account; called only from the dialog's positive button.
     */
    abstract void route(IUserCenterService userCenter, Activity activity);

    public void check() {
        Account account = AppUserManager.getInstance().getUser();
        Activity activity = CoreApp.getInstance().getTopActivity();
        // The null tests come before needsBinding, so short-circuiting guarantees that subclasses
        // always receive a non-null user.
        if (!AppUserManager.getInstance().isLogin() || account == null || account.getUser() == null
                || activity == null || dialogIsShowing() || !needsBinding(account.getUser())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.bind_go, (d, which) -> {
                    // If the router returns null, the tap only closes the dialog, as both buttons
                    // dismiss it.
                    IUserCenterService userCenter = RouteCenter.userCenterRouter();
                    if (userCenter != null) {
                        route(userCenter, activity);
                    }
                })
                .setNegativeButton(R.string.bind_later, null)
                .show();
    }

    /**
     * False before the first dialog has been shown, and again after it is dismissed.
     */
    public boolean dialogIsShowing() {
        return dialog != null && dialog.isShowing();
    }
}
