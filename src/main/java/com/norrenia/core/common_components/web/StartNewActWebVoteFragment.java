/*
 * Web fragment that, as the top bar's right-click listener, reads a ShareContent from its "object"
 * argument and opens a share popup anchored on the clicked view.
 */
package com.norrenia.core.common_components.web;

import android.view.View;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.thirdloginandshare.share.ShareContent;

/** Web page opened in its own activity; the bar's right icon shares the "object" ShareContent. */
public class StartNewActWebVoteFragment extends VoteWebFragment implements WhiteTopBarActivity.OnRightClickListener {

    @Override
    public void onRightClick(View v) {
        // With no arguments or no "object" entry the click does nothing; a value of another
        // Serializable type would fail the cast.
        ShareContent shareContent = getArguments() == null ? null : (ShareContent) getArguments().getSerializable("object");
        if (shareContent == null) {
            return;
        }
        BlackNumSharePopupWindow popupWindow = new BlackNumSharePopupWindow(getContext(), null, shareContent, null);
        popupWindow.showShareLayout();
        // The popup is anchored to the tapped icon.
        popupWindow.show(v);
    }
}
