/*
 * Hosts a fragment whose class name travels in the intent. The static start methods build that
 * intent, copying the given extras, adding the fragment name and optionally a status bar color or
 * a long parameter, then launch it through startIntent. onCreate applies the color, asks
 * initContentView for the container id, which subclasses override to add bars, and then either
 * creates the fragment or finds the one the FragmentManager restored. Touch events and the back
 * key reach the fragment first when it implements ViewClickLister or FragmentBackHandler.
 */
package com.norrenia.core.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.norrenia.core.R;

/**
 * Hosts one fragment named by class name, full screen. The Intent extras become the fragment's
 * arguments (never null).
 */
public class DefaultFragmentActivity extends BaseActivity {
    /**
     * These keys end up in the fragment's arguments too, because every intent extra is copied
     * there.
     */
    public static final String KEY_FRAGMENT_NAME = "com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_name";
    public static final String KEY_WHITEBAR = "com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_whitebar";
    public static final String KEY_PARAM = "com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_PRRAM";

    /**
     * Receives every touch event of the activity before normal dispatch, whatever view it lands
     * on.
     */
    public interface ViewClickLister {
        void AreaClick(MotionEvent ev);
    }

    protected Fragment fragment;

    /**
     * With null args, the intent carries only the fragment name.
     */
    public static void start(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent();
        if (args != null) {
            intent.putExtras(args);
        }
        start(context, fragmentName, intent);
    }

    /**
     * Only the extras of the given Intent are used; its action and component are ignored.
     */
    public static void start(Context context, String fragmentName, Intent extras) {
        Intent intent = new Intent(context, DefaultFragmentActivity.class);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        startIntent(context, intent);
    }

    /**
     * The color goes under KEY_WHITEBAR and is applied to the status bar; a value of 0 leaves the
     * status bar untouched.
     */
    public static void start(Context context, String fragmentName, int topBarColor) {
        Bundle args = new Bundle();
        args.putInt(KEY_WHITEBAR, topBarColor);
        start(context, fragmentName, args);
    }

    /**
     * The fragment reads this value back from its arguments under KEY_PARAM.
     */
    public static void start(Context context, String fragmentName, long param) {
        Bundle args = new Bundle();
        args.putLong(KEY_PARAM, param);
        start(context, fragmentName, args);
    }

    static void startIntent(Context context, Intent intent) {
        // A non-activity context such as the Application can only start an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Creates the named fragment with a copy of the intent extras as its arguments. */
    static Fragment newFragment(Activity activity) {
        Intent intent = activity.getIntent();
        // The fragment gets its own Bundle built from the intent extras, or an empty one when
        // there are none, so getArguments never returns null.
        Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        // The cast requires the activity to be this class or a subclass.
        Fragment f = ((DefaultFragmentActivity) activity).getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), intent.getStringExtra(KEY_FRAGMENT_NAME));
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means no color, so a fully transparent color (0x00000000) cannot be requested this
        // way.
        int color = getIntent().getIntExtra(KEY_WHITEBAR, 0);
        if (color != 0) {
            getWindow().setStatusBarColor(color);
        }
        int containerId = initContentView();
        // After recreation the FragmentManager has already restored the fragment, so creating
        // another would stack a duplicate; it is looked up by container id instead. commitNow
        // attaches the new fragment before onCreate returns.
        if (savedInstanceState == null) {
            fragment = newFragment(this);
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(containerId);
        }
    }

    /** Sets the content and returns the id of the fragment container. */
    protected int initContentView() {
        // The window's content frame, so the fragment fills the screen without any layout of our
        // own.
        return android.R.id.content;
    }

    /** Content with a title bar (back arrow, title) above the fragment container. */
    protected int initTopBarContentView(String title) {
        setContentView(R.layout.core_act_top_bar);
        findViewById(R.id.core_top_bar_back).setOnClickListener(v -> onBackPressed());
        setTitleText(title);
        // The bar layout's container is returned, so the fragment sits below the bar.
        return R.id.core_top_bar_container;
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.core_top_bar_title);
        // Null when the current layout has no title view, for example when the base class used the
        // window content frame.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fragment instanceof ViewClickLister) {
            ((ViewClickLister) fragment).AreaClick(ev);
        }
        // The event always continues to normal dispatch, whatever the fragment does with it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true to consume back; otherwise the activity handles it as usual.
        if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
