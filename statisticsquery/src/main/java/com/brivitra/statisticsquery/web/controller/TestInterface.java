/*
 * Declares a Spring MVC contract under /api/sq/test with one method that binds the request body
 * and returns a boolean.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.statisticsquery.web.controller.condition.TestCongition;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/api/sq/test")
public interface TestInterface {
    /**
     * With no method attribute, this path accepts any HTTP verb.
     */
    @RequestMapping("/sync_order_date")
    boolean syncOrderData(@RequestBody TestCongition condition);
}
