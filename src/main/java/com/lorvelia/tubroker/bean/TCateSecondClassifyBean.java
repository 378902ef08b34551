/*
 * Read-only second-level category entry that pairs an int category id and a name with the parent
 * category's id, which is kept as a string.
 */
package com.lorvelia.tubroker.bean;

/**
 * 分类二级的数据
 */

public class TCateSecondClassifyBean {
    private String parentClassifyId;// 一级分类的id
    private int classifyId;// 当前分类的id
    private String classifyName;// 当前分类的名称

    public String getParentClassifyId() {
        return parentClassifyId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }


}
