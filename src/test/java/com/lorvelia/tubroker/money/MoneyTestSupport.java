package com.lorvelia.tubroker.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.StubServerFixture;
import com.lorvelia.tubroker.bean.me.TLoginBean;
import com.lorvelia.tubroker.net.api.TNetApi;
import com.lorvelia.tubroker.ui.activity.TLoginActivity;
import com.lorvelia.tubroker.user.TUserManager;

import java.io.IOException;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Shared steps of the money tests: a session of a seeded user, the screen an activity opens, the texts a view shows. */
public final class MoneyTestSupport {

    /** Logs the phone in at the server (code sent, then login with the printed code) and keeps the user as the app does. */
    public static void login(StubServer server, String phone) {
        post(server, TNetApi.Path.GET_VERIFY_CODE, "{\"phoneNum\":\"" + phone + "\"}");
        JsonObject answer = post(server, TNetApi.Path.LOGIN,
                "{\"phoneNum\":\"" + phone + "\",\"verifCode\":\"" + server.issuedCode(phone) + "\"}");
        TUserManager.getInstance().saveUser(new Gson().fromJson(answer.get("result"), TLoginBean.class));
    }

    /** Logs the phone in on the login screen that toLogin opens, as a user does: code fetched, then typed in. */
    public static void loginOnScreen(StubServer server, Intent toLogin, String phone) {
        TLoginActivity login = Robolectric.buildActivity(TLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.me_activity_login_et_phone_num)).setText(phone);
        login.findViewById(R.id.me_activity_login_tv_fetch_verif_code).performClick();
        View notReceived = login.findViewById(R.id.me_activity_login_tv_not_receive_verif_code);
        StubServerFixture.idleUntil(() -> notReceived.getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.me_activity_login_et_verif_code)).setText(server.issuedCode(phone));
        login.findViewById(R.id.me_activity_login_btn_login).performClick();
        StubServerFixture.idleUntil(login::isFinishing);
    }

    private static JsonObject post(StubServer server, String path, String args) {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"args\":" + args + "}")).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start an Intent that matches (the main screen also asks for permissions). */
    public static Intent nextStarted(Activity activity, Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        StubServerFixture.idleUntil(() -> {
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(activity).getNextStartedActivity()) {
                if (wanted.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Texts of the visible TextViews under view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
