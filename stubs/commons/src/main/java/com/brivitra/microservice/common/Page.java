/*
 * Stand-in for the maker's microservice library (com.brivitra.microservice.common.Page), which no
 * registry serves. Only an other-version condition extends it and names none of its members.
 */
package com.brivitra.microservice.common;

public class Page {
}
