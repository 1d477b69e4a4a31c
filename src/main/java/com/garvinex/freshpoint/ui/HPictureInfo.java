/*
 * Holds a picture's address together with its width and height, all kept as strings exactly as
 * set, with no parsing.
 */
package com.garvinex.freshpoint.ui;

/**
 * 图片 (地址与宽高)
 */
public class HPictureInfo {
	private String pic; //图片地址
	private String width; //宽
	private String height; //高

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
