package com.lorvelia.tubroker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.tubroker.ui.activity.TSplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import stubserver.StubServer;

/**
 * The host's part of the start (README): starts the server replacement, then the app from its
 * launcher activity, follows each screen it opens and prints what the screen shows. The system
 * property "clicks" lists view ids to tap, in order, where a screen opens nothing by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class TLauncher {

    private static StubServer server;

    /** Before the application starts, so that it reads the setting. */
    @BeforeClass
    public static void startServer() {
        server = StubServer.start(Integer.getInteger("port", 8080));
        StubServerFixture.pointAt(server);
    }

    @Test
    public void start() throws Exception {
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(System.getProperty("clicks", "").split(",")));
        clicks.remove("");
        Activity activity = Robolectric.buildActivity(TSplashActivity.class).setup().get();
        while (activity != null) {
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            StringBuilder shown = new StringBuilder();
            collect(activity.getWindow().getDecorView(), shown);
            System.out.println("== " + activity.getClass().getSimpleName() + ":" + shown);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    StringBuilder dialogShows = new StringBuilder();
                    collect(dialog.getWindow().getDecorView(), dialogShows);
                    System.out.println("   dialog:" + dialogShows);
                }
            }
            Intent next = next(activity);
            while (next == null && !clicks.isEmpty()) {
                String id = clicks.poll();
                View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
                System.out.println("-- tap " + id);
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                next = next(activity);
            }
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /** The next screen of the app that the activity opened; one outside the app is only named. */
    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            System.out.println("-- opens outside the app: " + next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
