package com.brivitra.statisticsquery.web.controller;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 交易补偿接口
 */
@RequestMapping("/api/sq/comptransaction")
public interface CompensationTransactionInterface {
    /**
     * 交易信息补偿
     */
    @RequestMapping(value = "/compen-transaction-info/{transactionNumber}")
    void compenTransactionInfo(@PathVariable(name = "transactionNumber") String transactionNumber);
}
