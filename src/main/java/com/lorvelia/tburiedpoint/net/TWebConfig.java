/*
 * Constant endpoint strings for the select and upload calls, with test and online hosts and path
 * and method names held in nested interfaces.
 */
package com.lorvelia.tburiedpoint.net;

public interface TWebConfig {

    /**
     * 测试域名
     */
    String SELECT_HOST_TEST=  "http://192.168.11.102:1000";
    /**
     * 在线域名
     */
    String SELECT_HOST_ONLINE = "https://apigw.buriedpoint.example/cgi/hmapi/circleChoose/";

    /**
     * Upload hosts are full endpoints that are posted to unchanged, while the select host needs
     * Method.ADD appended to form a URL.
     */
    String UPLOAD_HOST_TEST="http://192.168.11.102:48887/reportData";
    String UPLOAD_HOST_ONLINE="https://usertracking.buriedpoint.example/reportData";

    /**
     * 基础业务方法
     */
    public interface Service {

        String SELECT = "/biz/bdc-prd-hma/app";
    }

    public interface Method {

        String ADD = "insertOrUpdate";
    }

}
