/*
 * Runs two Robolectric checks on web screens: the app's common web activity and the TorvaRio
 * activity. Each is built from an Intent and taken through setup, so onCreate, onStart and
 * onResume have run before any view is read. The first test reads the title bar and the WebView
 * placed as the first child of the container. The second reads the requested orientation and the
 * WebView's URL, then counts the goBack and reload calls that the back and refresh buttons make,
 * through the ShadowWebView of the platform view under the Tencent WebView.
 */
package com.lorvelia.tubroker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.tubroker.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import torvario.tbs.tencent.com.torvario.TorvaRio;
import torvario.tbs.tencent.com.torvario.TorvaRioMainActivity;

@RunWith(RobolectricTestRunner.class)
public class TCommonWebActivityTest {

    @Test
    public void commonWebShowsTitleAndLoadsUrl() {
        // The screen takes its page address and its title bar text from the "url" and "title"
        // extras.
        Intent intent = new Intent().putExtra("url", "https://m.broker-app.example/help/userpromotion.html")
                .putExtra("title", "兔经纪用户协议");
        TCommonWebActivity activity = Robolectric.buildActivity(TCommonWebActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.app_item_common_titleBar_tv);
        assertEquals("兔经纪用户协议", title.getText().toString());
        ViewGroup container = activity.findViewById(R.id.app_activity_common_web_container);
        assertEquals("https://m.broker-app.example/help/userpromotion.html", ((WebView) container.getChildAt(0)).getUrl());
    }

    @Test
    public void torvaRioLoadsUrlInAskedOrientationAndKeepsButtons() {
        Bundle data = new Bundle();
        data.putString("url", "https://m.broker-app.example/game.html");
        // The orientation goes in as the enum's ordinal, so the LANDSCAPE entry here must come out
        // as SCREEN_ORIENTATION_LANDSCAPE in the check below.
        data.putInt("screenorientation", TorvaRio.eTORVARIO_SCREENDIR.eTORVARIO_SCREENDIR_LANDSCAPE.ordinal());
        // TorvaRio reads its settings from a Bundle under the "data" extra, not from top-level
        // extras.
        TorvaRioMainActivity activity = Robolectric.buildActivity(TorvaRioMainActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        WebView web = (WebView) ((ViewGroup) activity.findViewById(torvario.tbs.tencent.com.torvario.R.id.mywebview)).getChildAt(0);
        assertEquals("https://m.broker-app.example/game.html", web.getUrl());
        // getView gives the platform WebView under the Tencent one, and its shadow records goBack
        // and reload calls so the buttons can be checked without a real engine.
        ShadowWebView engine = shadowOf((android.webkit.WebView) web.getView());
        View back = activity.findViewById(torvario.tbs.tencent.com.torvario.R.id.btnBack);
        back.performClick();
        // Back with no history must not call goBack, and the shadow reports canGoBack as false
        // until it is told otherwise.
        assertEquals(0, engine.getGoBackInvocations());
        engine.setCanGoBack(true);
        back.performClick();
        activity.findViewById(torvario.tbs.tencent.com.torvario.R.id.btnRefresh).performClick();
        // Once setCanGoBack(true) is set, the second back press reaches goBack, so the count is 1,
        // and a single refresh tap reloads once.
        assertEquals(1, engine.getGoBackInvocations());
        assertEquals(1, engine.getReloadInvocations());
    }
}
