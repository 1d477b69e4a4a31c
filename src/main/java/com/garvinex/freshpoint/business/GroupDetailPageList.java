/*
 * Read contract for one paged result: count, page total, page size and the item list, plus header
 * values such as flags, title, picture and description.
 */
package com.garvinex.freshpoint.business;

import java.util.List;

/**
 * 大家选分类请求
 */
public interface GroupDetailPageList<T> {

    public int getCount();
    public int getPages();
    public int getPageSize();
    public List<T> getPecialList();

    String getIsHot();
    String getIsNew();
    String getIsFlash();
    String getMainTitle();
    String getPicture() ;//    图片
    String getPictureWidth();//    图片宽
    String getPictureHeight() ;//    图片高
    String getDetailContent() ;

}
