/*
 * Holds one recommendation picture's address and its pixel size; width and height stay 0 until
 * set, so a caller working out an aspect ratio must check them first.
 */
package com.garvinex.freshpoint.business;

import java.io.Serializable;

/**
 * 用户推荐图片
 */
public class UserRecommentPicture implements Serializable {
	private String Picture; //图片地址
	private int PictureWidth; //图片宽
	private int PictureHeight; //图片高

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public int getPictureWidth() {
		return PictureWidth;
	}

	public void setPictureWidth(int pictureWidth) {
		PictureWidth = pictureWidth;
	}

	public int getPictureHeight() {
		return PictureHeight;
	}

	public void setPictureHeight(int pictureHeight) {
		PictureHeight = pictureHeight;
	}
}
