/*
 * Stand-in for the maker's microservice library (com.brivitra.microservice.common.Result), which no
 * registry serves: the errCode/errMsg answer of a command; "0" means success.
 */
package com.brivitra.microservice.common;

public class Result {

    private String errCode;
    private String errMsg;

    public Result(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
