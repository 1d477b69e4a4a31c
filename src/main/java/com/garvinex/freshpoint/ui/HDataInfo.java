/*
 * Holds paging state for a list fetched from the network: total items, page size, total pages and
 * current page. curPage starts at 1 and the rest at 0 until set, and none is computed from the
 * others.
 */
package com.garvinex.freshpoint.ui;

//访问网络得到的数据信息
public class HDataInfo {
    private int itemCount; //产品总数
    private int pageSize;  //每页大小
    private int pageCount;//总页数
    private int curPage = 1;//当前页

    public void setItemCount(int i) {
        itemCount = i;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setPageSize(int i) {
        pageSize = i;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageCount(int i) {
        pageCount = i;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setCurPage(int i) {
        curPage = i;
    }

    public int getCurPage() {
        return curPage;
    }
}
