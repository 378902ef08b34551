/*
 * Persists app settings and caches in two private SharedPreferences files, opening them on every
 * call through TApplication's context. FILE_USER_INFO holds the search history, the user info
 * string, the first-init flag and the latest located and selected cities, with the cities stored
 * as Gson JSON of TLocation. FILE_DISTRICT_CACHE holds a Gson JSON district list under each cityId
 * key, plus a millisecond timestamp string under DISTRICT_CACHE_TIME_STAMP followed by the cityId.
 * Every write uses commit, so it finishes synchronously on the calling thread. A caller can check
 * getDistrictInfoTimestamp for a cached list under 30 days old before reading getDistrictInfo,
 * though neither method depends on the other.
 */
package com.lorvelia.tubroker.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tubroker.TApplication;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.bean.TLocation;

import java.math.BigDecimal;
import java.util.List;

public class TSpUtil {

    public static final String SEARCH_STORE_LIST_HISTORY = "search_store_list_history";
    public static final String KEY_LATEST_SELECTED_CITY = "key_latest_selected_city";
    public static final String KEY_LATEST_LOCATED_CITY = "key_latest_located_city";
    public static final String FILE_USER_INFO = "file_user_info";
    public static final String USER_INFO = "user_info";
    public static final String FILE_DISTRICT_CACHE = "file_district_cache";
    public static final String DISTRICT_CACHE_TIME_STAMP = "district_cache_timestamp";
    public static final String IS_FIRST_INIT = "is_first_init";

    public static void saveSearchStoreHistory(String value) {
        SharedPreferences.Editor edit = getSharePreferences(FILE_USER_INFO).edit();
        edit.putString(SEARCH_STORE_LIST_HISTORY, value);
        // commit writes synchronously and blocks the caller until the value is stored.
        edit.commit();
    }

    public static String getSearchStoreHistory() {
        return getSharePreferences(FILE_USER_INFO).getString(SEARCH_STORE_LIST_HISTORY, "");
    }

    @SuppressLint("CommitPrefEdits")
    public static void saveLatestLocatedCity(String value) {
        SharedPreferences.Editor edit = getSharePreferences(FILE_USER_INFO).edit();
        edit.putString(KEY_LATEST_LOCATED_CITY, value);
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public static void saveLatestSelectedCity(String value) {
        SharedPreferences.Editor edit = getSharePreferences(FILE_USER_INFO).edit();
        edit.putString(KEY_LATEST_SELECTED_CITY, value);
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public static void saveIsFirstInitApp(boolean value) {
        SharedPreferences.Editor edit = getSharePreferences(FILE_USER_INFO).edit();
        edit.putBoolean(IS_FIRST_INIT, value);
        edit.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public static void saveUserInfo(String value) {
        SharedPreferences.Editor edit = getSharePreferences(FILE_USER_INFO).edit();
        edit.putString(USER_INFO, value);
        edit.commit();
    }

    public static boolean getIsFirstInitApp() {
        // Defaults to true until saveIsFirstInitApp(false) has been stored.
        return getSharePreferences(FILE_USER_INFO).getBoolean(IS_FIRST_INIT, true);
    }

    public static TLocation getLatestLocatedCity() {
        String string = getSharePreferences(FILE_USER_INFO).getString(KEY_LATEST_LOCATED_CITY, "");
        // Logs the raw stored string, even when it is empty.
        Log.e("location", string);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // Malformed JSON yields null instead of an exception.
            return gson.fromJson(string, TLocation.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static TLocation getLatestSelectedCity() {
        String string = getSharePreferences(FILE_USER_INFO).getString(KEY_LATEST_SELECTED_CITY, "");
        Log.e("location", string);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(string, TLocation.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String getUserInfo() {
        return getSharePreferences(FILE_USER_INFO).getString(USER_INFO, "");
    }

    /**
     * 保存区县信息
     *
     * @param data
     */
    public static void saveDistrictInfo(String cityId, List<TDistrictBean> data) {
        if (null == data) {
            // A null list leaves any existing cache for that city untouched.
            return;
        }
        Gson gson = new Gson();
        SharedPreferences.Editor edit = getSharePreferences(FILE_DISTRICT_CACHE).edit();
        // The list is stored under the bare cityId, alongside the prefixed timestamp keys in the
        // same file.
        edit.putString(cityId, gson.toJson(data));
        edit.commit();
    }

    public static void saveDistrictInfoTimestamp(String cityId, String timestamp) {
        SharedPreferences.Editor edit = getSharePreferences(FILE_DISTRICT_CACHE).edit();
        // The key is the prefix plus cityId, so cityId "7" uses "district_cache_timestamp7".
        edit.putString(DISTRICT_CACHE_TIME_STAMP + cityId, timestamp);
        edit.commit();
    }

    /**
     * 区县缓存是否仍在30天有效期内
     */
    public static boolean getDistrictInfoTimestamp(String cityId) {
        String timestamp = getSharePreferences(FILE_DISTRICT_CACHE).getString(DISTRICT_CACHE_TIME_STAMP + cityId, "");
        if (TextUtils.isEmpty(timestamp)) {
            // No stored timestamp: no valid cache.
            return false;
        }
        // The stored text must be a decimal number of milliseconds; non-numeric text makes
        // BigDecimal throw NumberFormatException, and longValue drops any fraction.
        BigDecimal bigDecimal = new BigDecimal(timestamp);
        // The L suffix keeps the product in long: 30 days is 2,592,000,000 ms, above the int
        // maximum of 2,147,483,647; the check passes up to and including exactly 30 days.
        return System.currentTimeMillis() - bigDecimal.longValue() <= 30L * 24 * 60 * 60 * 1000;
    }

    /**
     * 获取区县信息
     *
     * @return
     */
    public static List<TDistrictBean> getDistrictInfo(String cityId) {
        Gson gson = new Gson();
        String districtStr = getSharePreferences(FILE_DISTRICT_CACHE).getString(cityId, "");
        if (TextUtils.isEmpty(districtStr)) {
            return null;
        }
        // Unlike the city getters, malformed JSON here is not caught, so JsonSyntaxException
        // reaches the caller.
        List<TDistrictBean> districtBeans = gson.fromJson(districtStr, new TypeToken<List<TDistrictBean>>(){}.getType());
        return districtBeans;
    }

    private static SharedPreferences getSharePreferences(String fileName) {
        // MODE_PRIVATE limits the file to this app.
        return TApplication.getAppContext().
                getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
