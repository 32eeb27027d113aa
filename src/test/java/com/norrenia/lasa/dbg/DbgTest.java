package com.norrenia.lasa.dbg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.lasa.app.fragment.ZhengShengFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest extends ClueTestBase {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
            + (v instanceof ListView && ((ListView) v).getAdapter() != null ? " count=" + ((ListView) v).getAdapter().getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void dbg() {
        login();
        Bundle args = new Bundle();
        args.putLong("id", 520);
        DefaultFragmentActivity.start(app, ZhengShengFragment.class.getName(), args);
        Activity page = startNext();
        try { await(() -> false); } catch (AssertionError e) { }
        dump(page.getWindow().getDecorView(), "");
    }
}
