/*
 * Read-only paging contract: total count, page count, page size and item list.
 */
package com.garvinex.freshpoint.business;

import java.util.List;

public interface PageList<T> {

    public int getCount();
    public int getPages();
    public int getPageSize();
    public List<T> getPecialList();

}
