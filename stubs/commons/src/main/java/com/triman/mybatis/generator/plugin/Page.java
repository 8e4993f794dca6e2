/*
 * Stand-in for the private MyBatis Generator paging plugin (com.triman.mybatis.generator.plugin.Page),
 * which no registry serves: the offset and limit that an Example's selectByExample turns into LIMIT.
 */
package com.triman.mybatis.generator.plugin;

public class Page {

    private int offset;
    private int limit;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
