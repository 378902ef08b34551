/*
 * Robolectric tests of the store tab. Before each test, TMainActivity is built, its store tab is
 * clicked, the main looper is idled, and the X5 WebView is found inside the TStoreFragment's view.
 * Each test then calls page-finished or error callbacks on the client the fragment set on the
 * underlying android WebView. It checks the URL asked for, the store_ptr view's visibility and the
 * error view's reload. StubServerFixture.start runs once for the whole class, ahead of every
 * test's setup.
 */
package com.lorvelia.tubroker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The X5 engine is not on this machine, so the X5 WebView runs on the system WebView, which
 * Robolectric does not fetch pages with: the page is the URL asked for, and the engine's callbacks
 * are played through the client the fragment set.
 */
@RunWith(RobolectricTestRunner.class)
public class TStoreFragmentTest {
    private static final String STORE_URL = "https://m.store.example/application_admission/index.html";
    private TMainActivity main;
    private WebView webView;

    @BeforeClass
    public static void startServer() {
        StubServerFixture.start();
    }

    @Before
    public void openStoreTab() {
        main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        main.findViewById(R.id.app_activity_main_tab_store).performClick();
        // Runs the work the tab click queued on the main looper, so the fragment's views exist
        // before find searches for them.
        shadowOf(Looper.getMainLooper()).idle();
        webView = (WebView) find(R.id.web_view);
    }

    /**
     * getView gives the android WebView that the X5 view wraps; its shadow hands back the client
     * the fragment registered, whose callbacks the tests invoke.
     */
    private WebViewClient engineClient() {
        return shadowOf((android.webkit.WebView) webView.getView()).getWebViewClient();
    }

    private View find(int id) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TStoreFragment) return f.getView().findViewById(id);
        }
        // Fails the test when no TStoreFragment is attached.
        throw new AssertionError("no store tab");
    }

    private int shown(int id) {
        return find(id).getVisibility();
    }

    @Test
    public void loadsTheStorePageWhenTheTabIsFirstShown() {
        assertEquals(STORE_URL, webView.getUrl());
        engineClient().onPageFinished((android.webkit.WebView) webView.getView(), STORE_URL);
        assertEquals(View.VISIBLE, shown(R.id.store_ptr));
    }

    @Test
    public void aFailedPageKeepsTheErrorViewAndReloads() {
        android.webkit.WebView engine = (android.webkit.WebView) webView.getView();
        // The error comes first and the finish second, for the same URL, so the test checks that
        // the finish does not hide the error view.
        engineClient().onReceivedError(engine, -2, "net::ERR_NAME_NOT_RESOLVED", STORE_URL);
        engineClient().onPageFinished(engine, STORE_URL);
        View error = find(R.id.app_item_common_loaderror_tv);
        assertEquals(View.VISIBLE, ((View) error.getParent()).getVisibility());
        // Moves the last loaded URL away from STORE_URL, so the check below passes only if the
        // click loaded the store page again.
        engine.loadUrl("about:blank");
        error.performClick();
        assertEquals(STORE_URL, shadowOf(engine).getLastLoadedUrl());
    }
}
