/*
 * Untyped success callback; receivers read the code themselves, as TDatabaseRunnable does.
 */
package com.lorvelia.tburiedpoint.net.okhttp.response;

public interface TResponseListener extends TBaseResponseListener {

    void onResponse(TResponse response);
}
