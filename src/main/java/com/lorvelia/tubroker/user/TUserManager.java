/*
 * Singleton that caches the user parsed from the JSON string kept by TSpUtil, and parses again
 * only when that string changes. saveUser and clearUserInfo update memory and storage together.
 * The next getUser then sees matching JSON and keeps the in-memory object, including coordinates
 * set on it.
 */
package com.lorvelia.tubroker.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvelia.tubroker.bean.me.TLoginBean;
import com.lorvelia.tubroker.utils.TSpUtil;

/**
 * 当前用户: 保存在 TSpUtil 的用户文件里, 重启后仍在. 未登录时 getUser() 给一个空用户, 不返回 null.
 * 内存里的用户 (含定位写入的坐标) 在保存的内容不变时一直沿用.
 */
public class TUserManager {
    private static final TUserManager INSTANCE = new TUserManager();
    private TUser mUser;
    private String mUserJson;

    private TUserManager() {
    }

    public static TUserManager getInstance() {
        return INSTANCE;
    }

    public synchronized TUser getUser() {
        String json = TSpUtil.getUserInfo();
        if (mUser == null || !json.equals(mUserJson)) {
            mUserJson = json;
            try {
                // Gson returns null for empty input and throws on malformed JSON. Both cases end
                // as an empty TUser, so getUser never returns null.
                mUser = new Gson().fromJson(json, TUser.class);
            } catch (JsonSyntaxException e) {
                mUser = null;
            }
            if (mUser == null) {
                mUser = new TUser();
            }
        }
        return mUser;
    }

    /** 有 id 和 ticket 才算登录 */
    public boolean isUserLogin() {
        TUser user = getUser();
        return !TextUtils.isEmpty(user.getId()) && !TextUtils.isEmpty(user.getTicket());
    }

    public synchronized void saveUser(TLoginBean bean) {
        mUser = bean.getUser() == null ? new TUser() : bean.getUser();
        // Keeping the serialised form lets the next getUser match storage and reuse this object.
        mUserJson = new Gson().toJson(mUser);
        TSpUtil.saveUserInfo(mUserJson);
    }

    public synchronized void clearUserInfo() {
        mUser = new TUser();
        mUserJson = "";
        TSpUtil.saveUserInfo("");
    }
}
