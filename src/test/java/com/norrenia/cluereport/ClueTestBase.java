package com.norrenia.cluereport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.test.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the clue screen tests: the stand-in server, sign-in, hosts, taps and reading the screen. */
public abstract class ClueTestBase {
    protected Application app;
    /** The activities this test started, destroyed after it so that their bus listeners don't outlive it. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUpServer() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        AppUserManager.getInstance().logout();
    }

    @After
    public void destroyActivities() {
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
    }

    /** Signs in as the seed user 1 (张三) with the token the server issued. */
    protected void login() {
        AppUserManager.getInstance().login("token-zhangsan", new Gson().fromJson(
                "{\"user\":{\"id\":1,\"nickname\":\"张三\",\"mobile\":\"13800000001\"}}", Account.class));
    }

    /** Runs the main looper (and its frames) until the condition holds. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Starts the activity that the code asked for last, the way Android would. */
    protected Activity startNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain host activity showing the fragment, as a tab page is shown. */
    protected FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(controller);
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Shows the fragment and leaves it at once, then lets the reply to its request (a log line) arrive. */
    protected void leaveBeforeTheReply(Fragment fragment, String request) {
        int mark = TestServer.start().log.size();
        host(fragment).getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        await(() -> TestServer.start().log.stream().skip(mark).anyMatch(request::equals));
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Every text on screen under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the row's view with the id (the row itself for 0). */
    protected static void tapRow(RecyclerView list, int position, int viewId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " not shown");
        (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the content to its end and pulls up, as the user asks for the next page. */
    protected static void pullUp(SmartRefreshLayout layout) {
        View content = layout.getChildAt(0);
        content.scrollTo(0, 1000000);
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    /** Drags the content down and lets go, as the user asks for a refresh. */
    protected static void pullDown(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Points the app at a port that nothing listens on, as when the network is down, for a second of requests. */
    protected void whileServerDown(Runnable requests) {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("pref_port", String.valueOf(closed.getLocalPort())).commit();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        requests.run();
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        TestServer.start();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
