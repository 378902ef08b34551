/*
 * Update-check result with a check int, a version string and an optional TUpdateApkInfoBean, made
 * Parcelable so it can cross Android component boundaries. writeToParcel writes check, newVersion,
 * a 1 or 0 presence flag and then md5, link, title, type and content, and the Parcel constructor
 * reads them back in that same order. Field initializers give newVersion and each new info object
 * default values, which the Parcel path then overwrites.
 */
package com.lorvelia.tubroker.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * check, newVersion and info are parcelled, so a restored update dialog keeps the notes and link.
 */
public class TUpdateApkBean implements Parcelable {

    private int check;

    private String newVersion = "v1.0.0";
    private TUpdateApkInfoBean info;

    public TUpdateApkBean() {

    }

    /**
     * Reads must follow the order used in writeToParcel.
     */
    protected TUpdateApkBean(Parcel in) {
        check = in.readInt();
        newVersion = in.readString();
        // A flag of 1 means an info block follows; with 0, info stays null and nothing more is
        // read, which matches the write side.
        if (in.readInt() == 1) {
            // A new info object starts with its defaults, but all five of its fields are then
            // overwritten from the parcel, including with null strings.
            info = new TUpdateApkInfoBean();
            info.md5 = in.readString();
            info.link = in.readString();
            info.title = in.readString();
            info.type = in.readInt();
            info.content = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(check);
        dest.writeString(newVersion);
        // The presence flag lets a null info round-trip: writing 0 and skipping the block keeps
        // the reader and writer aligned.
        dest.writeInt(info != null ? 1 : 0);
        if (info != null) {
            dest.writeString(info.md5);
            dest.writeString(info.link);
            dest.writeString(info.title);
            dest.writeInt(info.type);
            dest.writeString(info.content);
        }
    }

    @Override
    public int describeContents() {
        // 0 marks that no file descriptors are flattened into the parcel.
        return 0;
    }

    /**
     * Android needs this public static CREATOR field to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<TUpdateApkBean> CREATOR = new Creator<TUpdateApkBean>() {
        @Override
        public TUpdateApkBean createFromParcel(Parcel in) {
            return new TUpdateApkBean(in);
        }

        @Override
        public TUpdateApkBean[] newArray(int size) {
            return new TUpdateApkBean[size];
        }
    };

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public TUpdateApkInfoBean getInfo() {
        return info;
    }

    public void setInfo(TUpdateApkInfoBean info) {
        this.info = info;
    }

    public static class TUpdateApkInfoBean {
        private String md5 = "60E2C3AB8BB4C078438F654E39C7B6A0";
        private String link = "https://raw.githubusercontent.com/WVector/AppUpdateDemo/master/apk/sample-debug.apk";

        private String title;

        private int type = 1;

        private String content = "1.优化用户体验\n2.增加新功能，支付功能\n3.修复部分Bug\n4.修复部分Bug\n5.修复部分Bug";

        public String getMd5() {
            return md5;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
