/*
 * Message center contract: one method starts the message activity from an AppCompatActivity, and
 * the other opens the user's message fragment from any Context.
 */
package com.norrenia.modulecommon.messagecenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.modulecommon.BaseService;

public interface IMessagecenterService extends BaseService {

    void startMessageAct(AppCompatActivity activity);

    void navigationMyMessageMainFragment(Context context);
}
