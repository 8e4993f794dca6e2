/*
 * Declares the HTTP contract under /api/sq/statistics for the two update endpoints: one takes a
 * validated SyncOrderDataCommand, the other a list of TransactionMQDTO, and both return a Result.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.microservice.common.Result;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;
import com.brivitra.statisticsquery.web.controller.command.SyncOrderDataCommand;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Both endpoints read a JSON request body, the second one a JSON array of transactions rather than
 * a single object; neither mapping restricts the HTTP method.
 */
@RequestMapping("/api/sq/statistics")
public interface StatisticsInterface {

    /**
     * 更新ES对应订单的数据
     */
    @RequestMapping(value = "/sync-order-data")
    Result syncOrderData(@Validated @RequestBody SyncOrderDataCommand syncOrderDataCommand);

    /**
     * 更新ES交易的数据
     * @param transactions 交易list
     */
    @RequestMapping(value = "/batch-update-transaction-es")
    Result batchUpdateTransactionEs(@Validated @RequestBody List<TransactionMQDTO> transactions);
}
