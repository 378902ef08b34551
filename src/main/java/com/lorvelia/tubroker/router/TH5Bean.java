/*
 * Router payload with a page URL and title, filled by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TH5Bean {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }


}
