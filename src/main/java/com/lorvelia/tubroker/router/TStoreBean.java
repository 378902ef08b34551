/*
 * Router payload with a single URL, filled by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TStoreBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
