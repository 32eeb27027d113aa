/*
 * Opens DefaultFragmentActivity through each start overload with a fragment class name and checks
 * that the hosted fragment always gets non-null arguments. Each overload's value lands under its
 * own key, and the int value also becomes the status bar colour. HostedFragment counts touches and
 * back presses, so the test can show that both reach the fragment before the activity acts.
 */
package com.norrenia.core.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ds.fragmentbackhandler.FragmentBackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultFragmentActivityTest {

    /** A hosted page that swallows one back press and records touches. */
    public static class HostedFragment extends Fragment implements FragmentBackHandler, DefaultFragmentActivity.ViewClickLister {
        /**
         * Counts of onBackPressed and AreaClick calls, read by the test.
         */
        int backPresses;
        int touches;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public boolean onBackPressed() {
            // Pre-increment: the first press makes 1 and returns true (consumed). The second makes
            // 2 and returns false, so the activity handles back itself and finishes.
            return ++backPresses == 1;
        }

        @Override
        public void AreaClick(MotionEvent ev) {
            touches++;
        }
    }

    private DefaultFragmentActivity open() {
        // Asserts the component first, so a start overload that launched a different screen fails
        // here instead of at setup.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DefaultFragmentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DefaultFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void fragmentAlwaysGetsArguments() {
        // With a null bundle the fragment still gets an arguments bundle.
        DefaultFragmentActivity.start(RuntimeEnvironment.getApplication(), HostedFragment.class.getName(), (Bundle) null);
        assertNotNull(open().fragment.getArguments());

        // The int overload stores 0xFF112233, an opaque colour, under KEY_WHITEBAR and also
        // applies it to the status bar.
        DefaultFragmentActivity.start(RuntimeEnvironment.getApplication(), HostedFragment.class.getName(), 0xFF112233);
        DefaultFragmentActivity activity = open();
        assertEquals(0xFF112233, activity.fragment.requireArguments().getInt(DefaultFragmentActivity.KEY_WHITEBAR));
        assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());

        // The Intent overload copies its extras into the arguments, here a long under
        // "cue_notice_id".
        DefaultFragmentActivity.start(RuntimeEnvironment.getApplication(), HostedFragment.class.getName(), new Intent().putExtra("cue_notice_id", 7L));
        assertEquals(7L, open().fragment.requireArguments().getLong("cue_notice_id"));
    }

    @Test
    public void backAndTouchesGoToTheFragmentFirst() {
        // The long overload puts 5 under KEY_PARAM.
        DefaultFragmentActivity.start(RuntimeEnvironment.getApplication(), HostedFragment.class.getName(), 5L);
        DefaultFragmentActivity activity = open();
        HostedFragment fragment = (HostedFragment) activity.fragment;
        assertEquals(5L, fragment.requireArguments().getLong(DefaultFragmentActivity.KEY_PARAM));

        // A single ACTION_DOWN at (1, 1) reaches AreaClick exactly once.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, fragment.touches);

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(2, fragment.backPresses);
        assertTrue(activity.isFinishing());
    }
}
