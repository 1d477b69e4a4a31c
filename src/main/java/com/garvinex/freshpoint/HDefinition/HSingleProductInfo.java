/*
 * Carries one page of product results: the total count, the pageRow and pageCount values and the
 * HProductInfo list for the page, each set and read back unchanged.
 */
package com.garvinex.freshpoint.HDefinition;

import com.garvinex.freshpoint.ui.HProductInfo;

import java.util.List;

public class HSingleProductInfo {
    private  int count;//商品总条数
    private  int pageRow;
    private  int pageCount;//总页数
    private List<HProductInfo> list;

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }
    public void setPageRow(int row) {
        this.pageRow = row;
    }
    public int getPageRow() {
        return pageRow;
    }
    public void setPageCount(int count) {
        this.pageCount = count;
    }
    public int getPageCount() {
        return pageCount;
    }
    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setProductInfoList(List<HProductInfo> list){this.list = list; }
    public List<HProductInfo> getProductInfoList(){return this.list; }
}
