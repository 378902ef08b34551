/*
 * Rewrites each outgoing OkHttp request while a user is logged in: it keeps the existing headers,
 * adds uid and platform headers, appends appName, uid and ticket query parameters, and sends the
 * rebuilt request down the chain. Without a login the request passes through unchanged.
 */
package com.lorvelia.tubroker.interceptor;

import com.lorvelia.tubroker.user.TUser;
import com.lorvelia.tubroker.user.TUserManager;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Login state and the user object are read separately, so a logged-in state with a null
        // user still rewrites the request, with empty uid and ticket values.
        if (TUserManager.getInstance().isUserLogin()) {
            Headers.Builder headerBuild = request.headers().newBuilder();
            TUser user = TUserManager.getInstance().getUser();
            String id = "";
            String ticket = "";
            if (user != null) {
                id = user.getId();
                ticket = user.getTicket();
            }
            // add appends rather than replaces, so a request that already carries rpc-uid ends up
            // with two of them.
            headerBuild.add("rpc-uid", id);
            headerBuild.add("rpc-platform", "android");
            builder.headers(headerBuild.build());
            HttpUrl originalHttpUrl = request.url();
            // The parameters are joined as plain text after "?", or after "&" when the URL already
            // has a query. For example, id "7" and ticket "t" give <url>?appName=tujingji&uid=7&ticket=t.
            String url = new StringBuffer().append(originalHttpUrl).append(originalHttpUrl.query() == null ? "?" : "&").append("appName=tujingji")
                    .append("&").append("uid=" + id).append("&ticket=" + ticket).toString();
            builder.url(url);

            return chain.proceed(builder.build());
        }
        return chain.proceed(request);
    }
}
