/*
 * Splits a router string into a type code and a JSON content part, and deserializes that content
 * into one of the router bean classes with Gson. parseType and parseContent work on the raw string
 * by index search, and the parse methods take the extracted content. Every parse method returns
 * null for empty input or when Gson throws, so callers must null-check the result.
 */
package com.lorvelia.tubroker.router;

import android.text.TextUtils;

import com.google.gson.Gson;

public class TRouterUtil {

    /**
     * Takes the text between the first "type" plus one character and the first "&". For
     * "x?type=3&content={}" it returns "3"; null or empty input, or a missing "type" or "&", gives
     * "-1".
     */
    public static String parseType(String routerUrl){
        if(TextUtils.isEmpty(routerUrl)){
            return "-1";
        }
        String typeFlag="type";
        int typeIndex = routerUrl.indexOf(typeFlag);
        int ampersandIndex = routerUrl.indexOf("&");
        if(typeIndex!=-1&&ampersandIndex!=-1){
            // The + 1 skips the single separator after the flag, normally "=".
            String substring = routerUrl.substring(typeIndex+typeFlag.length() + 1, ampersandIndex);
            return substring;
        }
        return "-1";
    }
    /**
     * Returns everything after the first "content" plus one character. For
     * "type=3&content={"url":"a"}" that is {"url":"a"}; with no "content" it returns an empty
     * string.
     */
    public static String parseContent(String routerUrl){
        String contentFlag="content";
        int contentIndex = routerUrl.indexOf(contentFlag);
        if(contentIndex!=-1){
            String substring = routerUrl.substring(contentIndex+contentFlag.length() + 1, routerUrl.length());
            return substring;
        }
        return "";
    }

    public static TH5Bean parseH5Bean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        // A fresh Gson per call keeps the class without shared state; any parse exception is
        // dropped and null is returned.
        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TH5Bean.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static TToastBean parseToastBean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TToastBean.class);
        } catch (Exception e) {
        }
        return null;
    }


    public static TDiscoverFirstClassifyBean parseDiscoverFirstClassifyBean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TDiscoverFirstClassifyBean.class);
        } catch (Exception e) {
        }
        return null;
    }


    public static TStoreBean parseTStoreBean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TStoreBean.class);
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Despite the name, this yields a TDiscoverStoreDetailBean, which carries only a shopId.
     */
    public static TDiscoverStoreDetailBean parseTStoreDetailBean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TDiscoverStoreDetailBean.class);
        } catch (Exception e) {
        }
        return null;
    }


    public static TPromoteStoreDetailBean parseTPromoteStoreDetailBean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TPromoteStoreDetailBean.class);
        } catch (Exception e) {
        }
        return null;
    }


    public static TOrderDetailBean parseTOrderDetailBean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TOrderDetailBean.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static TOrderDetailFailedReasonBean parseTOrderDetailFailedReasonBean(String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(content, TOrderDetailFailedReasonBean.class);
        } catch (Exception e) {
        }
        return null;
    }

}
