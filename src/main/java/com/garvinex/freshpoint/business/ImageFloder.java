package com.garvinex.freshpoint.business;

/**
 * 图片文件夹: its path, first image and image count
 */
public class ImageFloder {
	private String dir; //文件夹路径
	private String firstImagePath; //第一张图片
	private String name; //文件夹名称
	private int count; //图片数

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
		this.name = dir.substring(dir.lastIndexOf("/") + 1);
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
