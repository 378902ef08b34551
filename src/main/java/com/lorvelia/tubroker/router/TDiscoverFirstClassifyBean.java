/*
 * Router payload with a classify id, filled by Gson in TRouterUtil.
 */
package com.lorvelia.tubroker.router;

public class TDiscoverFirstClassifyBean {

    private String classifyId;

    public String getClassifyId() {
        return classifyId;
    }
}
