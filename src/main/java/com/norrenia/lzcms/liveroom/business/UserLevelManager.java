/*
 * Sets the visibility and picture of a user's level badge. One shared instance is created on the
 * first getInstance call, and showLevelImage hides the badge for a level id of 0 or less. Any
 * positive id shows the same drawable.
 */
package com.norrenia.lzcms.liveroom.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norrenia.lasa.app.R;

/** Shows the level badge of a user: hidden for users without a level. */
public class UserLevelManager {
    private static UserLevelManager instance;

    public static UserLevelManager getInstance() {
        if (instance == null)
            instance = new UserLevelManager();
        return instance;
    }

    public void showLevelImage(Context context, long levelId, ImageView target) {
        // A level id of 0 or any negative value counts as having no level.
        if (levelId <= 0) {
            target.setVisibility(View.GONE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        target.setImageResource(R.drawable.lzcms_user_level);
    }
}
