/*
 * Stand-in for the maker's microservice library (com.brivitra.microservice.common.ResultUtils), which
 * no registry serves: builds Results.
 */
package com.brivitra.microservice.common;

public final class ResultUtils {

    private ResultUtils() {
    }

    public static Result success() {
        return new Result("0", "success");
    }

    public static Result error(String code, String msg) {
        return new Result(code, msg);
    }
}
