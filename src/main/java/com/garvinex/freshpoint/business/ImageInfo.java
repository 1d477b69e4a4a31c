/*
 * ORMLite-mapped row linking an image path to a UserInfo record.
 */
package com.garvinex.freshpoint.business;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 用户中心
 */
public class ImageInfo implements Serializable {
    /**
     * The database assigns this id when the row is created.
     */
    @DatabaseField(generatedId = true)
    private  int umageId;
    /**
     * Stored as the UserInfo's id column; foreignAutoRefresh makes reads load that UserInfo's
     * other fields too.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private UserInfo userInfo;
    /**
     * Unique constraint: creating a second row with an equal path fails in the database.
     */
    @DatabaseField(unique = true)
    private String path="";

    public int getUmageId() {
        return umageId;
    }

    public void setUmageId(int umageId) {
        this.umageId = umageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
