/*
 * Stand-in for the maker's commons library (com.brivitra.commons.response.ResponseUtils), which no
 * registry serves: builds the success envelopes.
 */
package com.brivitra.commons.response;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResponseUtils {

    private ResponseUtils() {
    }

    public static <T> CamelResponse<T> successCamel(T data) {
        CamelResponse<T> response = new CamelResponse<>();
        response.setData(data);
        return response;
    }

    /** One page: its number and size, the total over all pages, the page count and the items under key. */
    public static UnderlinePageResponse successPage(Page page, PagingResult<?> pagingResult, String key, List<?> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page_no", page.getPageNO());
        data.put("every_page_count", page.getEveryPageCount());
        data.put("total_count", pagingResult.getTotal());
        data.put("total_page", page.getEveryPageCount() <= 0 ? 0
                : (pagingResult.getTotal() + page.getEveryPageCount() - 1) / page.getEveryPageCount());
        data.put(key, items);
        UnderlinePageResponse response = new UnderlinePageResponse();
        response.setData(data);
        return response;
    }
}
