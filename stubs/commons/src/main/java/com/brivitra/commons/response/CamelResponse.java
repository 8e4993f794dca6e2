/*
 * Stand-in for the maker's commons library (com.brivitra.commons.response.CamelResponse), which no
 * registry serves: the envelope with its data, keys in camel case.
 */
package com.brivitra.commons.response;

public class CamelResponse<T> extends Response {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
