/*
 * Stand-in for the maker's commons library (com.brivitra.commons.request.Page), which no registry
 * serves: the page a caller asks for, numbered from 1.
 */
package com.brivitra.commons.request;

public class Page {

    private int pageNO = 1;
    private int everyPageCount = 10;

    public int getPageNO() {
        return pageNO;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public int getEveryPageCount() {
        return everyPageCount;
    }

    public void setEveryPageCount(int everyPageCount) {
        this.everyPageCount = everyPageCount;
    }

    /** Index of the first item of this page. */
    public int getFirstResult() {
        return (pageNO - 1) * everyPageCount;
    }
}
