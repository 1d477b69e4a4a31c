package com.garvinex.freshpoint.business;

/**
 * 图片标签: three texts and where the label stands (pc = share of the picture, -1 when unset; px = pixels)
 */
public class LabelInfo {
	public String title1Text;
	public String title2Text;
	public String title3Text;
	public float pcX;
	public float pcY;
	public int pxX;
	public int pxY;
}
