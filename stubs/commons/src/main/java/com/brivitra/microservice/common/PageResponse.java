/*
 * Stand-in for the maker's microservice library (com.brivitra.microservice.common.PageResponse), which
 * no registry serves. Only an other-version interface names it, as a return type.
 */
package com.brivitra.microservice.common;

public class PageResponse<T> {
}
