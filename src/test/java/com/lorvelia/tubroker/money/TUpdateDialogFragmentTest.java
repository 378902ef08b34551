/*
 * Checks the update dialog that TMainActivity and TApkUpdateManager show under the tag "dialog".
 * It covers the title and notes from the StubServer's version answer, closing the dialog, and a
 * download through TUpdateAppService that ends in an install Intent. It also covers downloads that
 * fail, either through a failing link or a body cut short. Each download test builds the service
 * with Robolectric and registers its binder for bindService. dialogView polls the fragment manager
 * until the dialog fragment has been added.
 */
package com.lorvelia.tubroker.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.apkupdate.TApkUpdateManager;
import com.lorvelia.tubroker.bean.TUpdateApkBean;
import com.lorvelia.tubroker.event.TUpdateDialogDismissEvent;
import com.lorvelia.tubroker.service.TUpdateAppService;
import com.lorvelia.tubroker.ui.activity.TMainActivity;
import com.lorvelia.tubroker.ui.fragment.TUpdateDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubserver.StubServer;

/** The update check at start, the download through the update service, and a failed download. */
@RunWith(RobolectricTestRunner.class)
public class TUpdateDialogFragmentTest {
    /**
     * Started once and shared; these tests open screens without logging anyone in.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServerFixture.start();
    }

    @Test
    public void startOffersTheNewerVersionWithItsNotesAndCloseTellsSo() {
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        // The dialog comes only after the update check answers, so it is found through dialogView,
        // which polls.
        View dialog = dialogView(main);
        assertEquals("下载1.1.0版本", text(dialog, R.id.dialog_app_update_tv_title));
        assertEquals("1.新增订单明细筛选\n2.优化提现流程", text(dialog, R.id.dialog_app_update_tv_update_info));
        // The close control is shown for this update; for the forced update below it is hidden.
        assertTrue(dialog.findViewById(R.id.dialog_app_update_ll_close).isShown());

        Dismissals dismissals = new Dismissals();
        EventBus.getDefault().register(dismissals);
        dialog.findViewById(R.id.dialog_app_update_iv_close).performClick();
        EventBus.getDefault().unregister(dismissals);
        // Closing posts exactly one TUpdateDialogDismissEvent. The fragment may be removed later,
        // so its absence is polled for.
        assertEquals(1, dismissals.count);
        StubServerFixture.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void downloadThroughTheServiceStartsTheInstallerAndTheNextStartOffersInstall() {
        Application app = RuntimeEnvironment.getApplication();
        TUpdateAppService service = Robolectric.setupService(TUpdateAppService.class);
        // Robolectric's bindService reaches a service only through a binder registered like this
        // for its component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TUpdateAppService.class), service.onBind(null));
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        View dialog = dialogView(main);
        dialog.findViewById(R.id.dialog_app_update_btn_download).performClick();
        // The main screen also starts other Intents, such as permission requests, so the install
        // Intent is picked out by its VIEW action.
        Intent install = MoneyTestSupport.nextStarted(main, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package reaches the installer through the app's FileProvider authority.
        assertEquals("com.lorvelia.tubroker.fileProvider", install.getData().getAuthority());

        TMainActivity again = Robolectric.buildActivity(TMainActivity.class).setup().get();
        // A second start finds the finished download and offers to install the same version
        // instead of downloading it again.
        assertEquals("安装1.1.0版本", text(dialogView(again), R.id.dialog_app_update_tv_title));
    }

    @Test
    public void failedDownloadOfAForcedUpdateSaysSoAndLetsTheUserClose() {
        // A forced update, as the hidden close control below shows, whose link is a download path
        // on the StubServer that this test expects to fail.
        String json = "{\"check\":1,\"newVersion\":\"9.9.9\",\"info\":{\"md5\":\"00\",\"link\":\"http://127.0.0.1:" + server.port()
                + "/download/tubroker-9.9.9.apk\",\"type\":1,\"content\":\"强制更新\"}}";
        // handed over as a restored dialog's arguments would be: through a Parcel
        Parcel parcel = Parcel.obtain();
        new Gson().fromJson(json, TUpdateApkBean.class).writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first written field and not from
        // the end of the data.
        parcel.setDataPosition(0);
        TUpdateApkBean bean = TUpdateApkBean.CREATOR.createFromParcel(parcel);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TUpdateAppService.class),
                Robolectric.setupService(TUpdateAppService.class).onBind(null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new TApkUpdateManager(host).showUpdateDialogFragment(bean);
        View dialog = dialogView(host);
        assertEquals("强制更新", text(dialog, R.id.dialog_app_update_tv_update_info));
        // Hidden at first because the update is forced.
        assertFalse(dialog.findViewById(R.id.dialog_app_update_ll_close).isShown());

        dialog.findViewById(R.id.dialog_app_update_btn_download).performClick();
        // Polled because the failure reaches the dialog only after the download request has been
        // answered.
        StubServerFixture.idleUntil(() -> "下载失败，请重试".equals(text(dialog, R.id.dialog_app_update_tv_title)));
        // Once the download fails, both close and download are offered, even though the update is
        // forced.
        assertTrue(dialog.findViewById(R.id.dialog_app_update_ll_close).isShown());
        assertTrue(dialog.findViewById(R.id.dialog_app_update_btn_download).isShown());
    }

    private static View dialogView(FragmentActivity activity) {
        StubServerFixture.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof TUpdateDialogFragment);
        return ((TUpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static class Dismissals {
        int count;

        @Subscribe
        public void on(TUpdateDialogDismissEvent event) {
            count++;
        }
    }

    @Test
    public void aFailedDownloadTakesDownItsNotificationAndStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        TUpdateAppService service = Robolectric.setupService(TUpdateAppService.class);
        View dialog = downloadFrom(service, "http://127.0.0.1:" + server.port() + "/download/tubroker-9.9.9.apk");
        StubServerFixture.idleUntil(() -> "下载失败，请重试".equals(text(dialog, R.id.dialog_app_update_tv_title)));
        // Stopping the service is polled on its own, since it need not happen on the same looper
        // pass as the title change.
        StubServerFixture.idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // No download notification is left behind, and the service's static isRunning flag has
        // been cleared.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertFalse(TUpdateAppService.isRunning);
    }

    @Test
    public void aDownloadCutOffMidwaySaysSoAndOffersItAgain() throws Exception {
        // Port 0 lets the system pick a free port; the socket listens on loopback only, with a
        // backlog of one.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    // Reads the request once without parsing it, so the client has sent it before
                    // the reply starts.
                    socket.getInputStream().read(new byte[8192]);
                    // Declares 100000 bytes but writes only 1000. The socket is then closed by the
                    // try, so the body ends short.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                    socket.getOutputStream().write(new byte[1000]);
                } catch (IOException ignored) {
                }
            }).start();
            View dialog = downloadFrom(Robolectric.setupService(TUpdateAppService.class),
                    "http://127.0.0.1:" + cut.getLocalPort() + "/download/tubroker-9.9.9.apk");
            StubServerFixture.idleUntil(() -> "下载失败，请重试".equals(text(dialog, R.id.dialog_app_update_tv_title)));
            assertTrue(dialog.findViewById(R.id.dialog_app_update_btn_download).isShown());
        }
    }

    /** Opens the dialog of a forced update from the given link and taps download, through the given service. */
    private static View downloadFrom(TUpdateAppService service, String link) {
        // The same forced-update answer as the parcel test, with the caller's link and no Parcel
        // round trip.
        TUpdateApkBean bean = new Gson().fromJson("{\"check\":1,\"newVersion\":\"9.9.9\",\"info\":{\"md5\":\"00\",\"link\":\""
                + link + "\",\"type\":1,\"content\":\"强制更新\"}}", TUpdateApkBean.class);
        Application app = RuntimeEnvironment.getApplication();
        // Registers the given service's binder so the dialog's bindService reaches it, and the
        // caller can inspect that service afterwards.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TUpdateAppService.class), service.onBind(null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new TApkUpdateManager(host).showUpdateDialogFragment(bean);
        View dialog = dialogView(host);
        dialog.findViewById(R.id.dialog_app_update_btn_download).performClick();
        return dialog;
    }
}
