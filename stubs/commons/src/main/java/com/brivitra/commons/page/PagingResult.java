/*
 * Stand-in for the maker's commons library (com.brivitra.commons.page.PagingResult), which no registry
 * serves: one page of items with the total number of items over all pages.
 */
package com.brivitra.commons.page;

import java.util.List;

public class PagingResult<T> {

    private final long total;
    private final List<T> items;

    public PagingResult(long total, List<T> items) {
        this.total = total;
        this.items = items;
    }

    public long getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }
}
