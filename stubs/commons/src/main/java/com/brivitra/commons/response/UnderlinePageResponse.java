/*
 * Stand-in for the maker's commons library (com.brivitra.commons.response.UnderlinePageResponse), which
 * no registry serves: the envelope of one page, keys with underscores (err_code, data.total_count ...).
 */
package com.brivitra.commons.response;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.Map;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class UnderlinePageResponse extends Response {

    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
