package com.lorvelia.tubroker.router;

import android.text.TextUtils;

import com.google.gson.Gson;

public class TRouterUtil {

    public static String parseType(String type){
        if(TextUtils.isEmpty(type)){
            return "-1";
        }
        String typeFlag="type";
        int i = type.indexOf(typeFlag);
        int i1 = type.indexOf("&");
        if(i!=-1&&i1!=-1){
            String substring = type.substring(i+typeFlag.length() + 1, i1);
            return substring;
        }
        return "-1";
    }
    public static String parseContent(String type){
        String contentFlag="content";
        int i = type.indexOf(contentFlag);
        if(i!=-1){
            String substring = type.substring(i+contentFlag.length() + 1, type.length());
            return substring;
        }
        return "";
    }

    public static TH5Bean parseH5Bean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TH5Bean jp = gson.fromJson(type, TH5Bean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }

    public static TToastBean parseToastBean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TToastBean jp = gson.fromJson(type, TToastBean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }


    public static TDiscoverFirstClassifyBean parseDiscoverFirstClassifyBean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TDiscoverFirstClassifyBean jp = gson.fromJson(type, TDiscoverFirstClassifyBean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }


    public static TStoreBean parseTStoreBean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TStoreBean jp = gson.fromJson(type, TStoreBean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }


    public static TDiscoverStoreDetailBean parseTStoreDetailBean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TDiscoverStoreDetailBean jp = gson.fromJson(type, TDiscoverStoreDetailBean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }


    public static TPromoteStoreDetailBean parseTPromoteStoreDetailBean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TPromoteStoreDetailBean jp = gson.fromJson(type, TPromoteStoreDetailBean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }


    public static TOrderDetailBean parseTOrderDetailBean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TOrderDetailBean jp = gson.fromJson(type, TOrderDetailBean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }

    public static TOrderDetailFailedReasonBean parseTOrderDetailFailedReasonBean(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }

        Gson gson = new Gson();
        try {
            TOrderDetailFailedReasonBean jp = gson.fromJson(type, TOrderDetailFailedReasonBean.class);
            return jp;
        } catch (Exception e) {
        }
        return null;
    }

}
