/*
 * ORMLite entity for a locally stored user. userid is generated by the database, content must be
 * unique across rows, and headpath and token are plain columns. imageInfos is a foreign collection
 * that ORMLite fills eagerly when a user row is read.
 */
package com.garvinex.freshpoint.business;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

/**
 * 用户信息实体类
 */
public class UserInfo implements Serializable {

    // 自增长
    @DatabaseField(generatedId = true)
    private int userid;

    // 文本
    @DatabaseField(unique = true)
    private String content="";

    // 图片
    @DatabaseField
    private String headpath="";

    private boolean editor = false;

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public String getHeadpath() {
        return headpath;
    }

    public void setHeadpath(String headpath) {
        this.headpath = headpath;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A column with no initializer, so it stays null until setToken runs.
     */
    @DatabaseField
    private String token;


    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    // 关联多张图片(级联查询)
    @ForeignCollectionField(eager = true)
    private ForeignCollection<ImageInfo > imageInfos;

    /**
     * Because eager is true, ORMLite reads the related ImageInfo rows together with the user; on a
     * newly built object that was never stored, the field is null.
     */
    public ForeignCollection<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    public void setImageInfos(ForeignCollection<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
    }

    public String getContent() {
        return content;
    }

    /**
     * content is unique, so creating a second row with equal content fails in the database.
     */
    public void setContent(String content) {
        this.content = content;
    }

}
