/*
 * Calls ShareViewModel.shareWxProgram under Robolectric, where the chat client is absent. It
 * checks that the user gets the not-installed toast and that the refreshing flag is switched on
 * and then off again.
 */
package com.lorvelia.tubroker.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvelia.app.mvvm.TLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sharing a store's mini-program card; WeChat is not installed here. */
@RunWith(RobolectricTestRunner.class)
public class ShareViewModelTest {

    @Test
    public void sharingWithoutTheChatClientSaysSoAndEndsTheShareInProgress() {
        final List<Boolean> refreshing = new ArrayList<>();
        ShareViewModel model = new ShareViewModel();
        model.attach(RuntimeEnvironment.getApplication());
        // A TLiveData whose onChange records every value in order, so the test sees each change of
        // the refreshing flag and not only the last one.
        model.setIsRefreshing(new TLiveData<Boolean>(null) {
            @Override
            public void onChange(Boolean data) {
                refreshing.add(data);
            }
        });
        model.shareWxProgram("https://m.example/shop/1", "gh_0001", "pages/shop?id=1", "木语家具南山店", "", "");
        // Runs whatever the share queued on the paused main looper, so the toast and any later
        // flag change exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true, false), refreshing);
    }
}
