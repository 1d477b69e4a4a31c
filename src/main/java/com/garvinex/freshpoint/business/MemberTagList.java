/*
 * Serializable tag record whose id and name are ORMLite columns, plus a picture with width and
 * height and a UMeng string that live only in the object.
 */
package com.garvinex.freshpoint.business;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class MemberTagList implements Serializable {
    /**
     * The key is supplied by the caller, not generated, so creating two tags with the same Id
     * collides; an unset int Id is 0.
     */
    @DatabaseField(id = true) // id = true 表示为主键
    private int Id; //标签编号
    @DatabaseField
    private String Name;// 标签名称
    private String Picture;// 标签图片地址
    private String PictureWidth;// 标签图片宽
    private String PictureHeight;//标签图片高
    private String UMeng ="";//好友UMeng账号

    public String getUMeng() {
        return UMeng;
    }

    public void setUMeng(String UMeng) {
        this.UMeng = UMeng;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getPictureWidth() {
        return PictureWidth;
    }

    public void setPictureWidth(String pictureWidth) {
        PictureWidth = pictureWidth;
    }

    public String getPictureHeight() {
        return PictureHeight;
    }

    public void setPictureHeight(String pictureHeight) {
        PictureHeight = pictureHeight;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Omits UMeng and wraps the int Id in quotes like the text fields.
     */
    @Override
    public String toString() {
        return "MemberTagList{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", Picture='" + Picture + '\'' +
                ", PictureWidth='" + PictureWidth + '\'' +
                ", PictureHeight='" + PictureHeight + '\'' +
                '}';
    }
}
