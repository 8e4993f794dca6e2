/*
 * Stand-in for the maker's commons library (com.brivitra.commons.log.AccessLogData), which no registry
 * serves: records one HTTP call (request number, method, URI, query, elapsed time) for the access log.
 */
package com.brivitra.commons.log;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;

public class AccessLogData {

    private final String requestNO = UUID.randomUUID().toString().replace("-", "");
    private final String method;
    private final String uri;
    private final String query;
    private long beginMillis;

    public AccessLogData(HttpServletRequest request) {
        this.method = request.getMethod();
        this.uri = request.getRequestURI();
        this.query = request.getQueryString();
    }

    public String getRequestNO() {
        return requestNO;
    }

    public void execBegin(Logger log) {
        beginMillis = System.currentTimeMillis();
        log.info("begin {} {}{}", method, uri, query == null ? "" : "?" + query);
    }

    public void execEnd(Object result, Logger log) {
        log.info("end {} {} in {} ms: {}", method, uri, System.currentTimeMillis() - beginMillis, result);
    }
}
