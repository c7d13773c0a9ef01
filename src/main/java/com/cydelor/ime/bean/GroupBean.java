/*
 * Describes a named group with a numeric groupId, a language type, a creation time and a separate
 * boxed id that Gson names "_id". There are three constructors: one for a new group without the
 * "_id" value, one that sets every field, and an empty one.
 */
package com.cydelor.ime.bean;

import com.google.gson.annotations.SerializedName;

public class GroupBean {
    @SerializedName("_id")
    private Long id;
    private int groupId;
    private String groupName;
    private int languageType;
    private long createTime;

    /**
     * Leaves id null. createTime arrives as a Long and is unboxed into the long field, so passing
     * null throws NullPointerException. The argument order differs from the full constructor: the
     * name comes first and groupId last.
     */
    public GroupBean(String groupName, Long createTime, int languageType, int groupId) {
        this.groupId = groupId;
        this.languageType = languageType;
        this.groupName = groupName;
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Long getId() {
        return id;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public GroupBean(Long id, int groupId, String groupName, int languageType, long createTime) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.languageType = languageType;
        this.createTime = createTime;
    }

    public GroupBean() {
    }
}
