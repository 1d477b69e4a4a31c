/*
 * Concrete paged result that can be handed to GroupMessageData, since it implements
 * GroupDetailPageList; it is an Entity storing paging numbers, header fields and a typed item
 * list. Count, pages and pageSize are plain fields set by their setters; nothing derives them from
 * the list, so they match the list only if the caller keeps them in step.
 */
package com.garvinex.freshpoint.business;

import java.util.ArrayList;
import java.util.List;

public class GroupResultList<T> extends Entity implements GroupDetailPageList<T> {
    private int count;
    private int pages;
    /**
     * Left at 0 unless setPageSize is called, and GroupMessageData then reports EMPTY even when
     * the list holds items: three items added with pageSize 0 still give state 0.
     */
    private int pageSize;
    private String  IsHot; //	是否最热
    private String  IsNew; //	是否最新
    private String  IsFlash; //	是否闪购
    private String  MainTitle;
    private String Picture ;//    图片
    private List<T> list;
    private String PictureWidth ;//    图片宽
    private String PictureHeight ;//    图片高
    private String DetailContent;//描述


    /**
     * Starts with an empty ArrayList so getList and getPecialList return a usable list until
     * setList replaces it, possibly with null; the int paging fields start at 0.
     */
    public GroupResultList() {
        super();
        list = new ArrayList<T>();
    }

    public String getIsHot() {
        return IsHot;
    }

    public void setIsHot(String isHot) {
        IsHot = isHot;
    }

    public String getIsNew() {
        return IsNew;
    }

    public void setIsNew(String isNew) {
        IsNew = isNew;
    }

    public String getIsFlash() {
        return IsFlash;
    }

    public void setIsFlash(String isFlash) {
        IsFlash = isFlash;
    }

    public String getMainTitle() {
        return MainTitle;
    }

    public void setMainTitle(String mainTitle) {
        MainTitle = mainTitle;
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

    public String getDetailContent() {
        return DetailContent;
    }

    public void setDetailContent(String detailContent) {
        DetailContent = detailContent;
    }

    public List<T> getList() {
        return list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public int getPages() {
        return this.pages;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Returns the same list object as getList, so items added through either one appear in both.
     */
    @Override
    public List<T> getPecialList() {
        return this.list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
