/*
 * Stand-in for the maker's commons library (com.brivitra.commons.request.PageRequest), which no
 * registry serves: base of the paged request bodies.
 */
package com.brivitra.commons.request;

public class PageRequest {

    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
