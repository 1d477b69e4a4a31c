/*
 * Carries one picture's address together with its width and height, with plain getters, setters
 * and a toString that prints all three. Width and height are held as text, so code that lays out
 * the picture must parse them into numbers itself.
 */
package com.garvinex.freshpoint.business;

/**
 * 大家选分页item
 */
public class BiggerChoiceItem {
    private String Picture;
    private String PictureWidth;
    private String PictureHeight;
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

    @Override
    public String toString() {
        return "BiggerChoiceItem{" +
                "Picture='" + Picture + '\'' +
                ", PictureWidth='" + PictureWidth + '\'' +
                ", PictureHeight='" + PictureHeight + '\'' +
                '}';
    }
}
