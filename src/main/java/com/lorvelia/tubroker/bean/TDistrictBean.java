/*
 * Mutable district entry that holds a name, level, type, cid and pid as strings, each read and
 * written through plain accessors that check nothing, so any value, null included, is stored as
 * given.
 */
package com.lorvelia.tubroker.bean;

public class TDistrictBean {
    private String type;
    private String cid;
    private String level;
    private String pid;
    private String districtName;

    public String getCid() {
        return cid;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getLevel() {
        return level;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
