/*
 * Stand-in for the maker's commons library (com.brivitra.commons.response.Response), which no registry
 * serves: the errCode/errMsg envelope; "0" means success.
 */
package com.brivitra.commons.response;

public class Response {

    public static final String SUCCESS_CODE = "0";

    private String errCode = SUCCESS_CODE;
    private String errMsg = "success";

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
