package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionListAndStatisticsCondition;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionStatisticsCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionList;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionStatisticsList;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 支付交易统计接口
 */
@RequestMapping("/api/sq/transactionstatistics")
public interface SearchTransactionStatisticsInterface {

    /**
     * 交易分页列表查询以及统计
     */
    @RequestMapping(value = "/search-statistics-transaction-page")
    CamelResponse<TransactionList> searchTransactionStatistics(@Validated @RequestBody SearchTransactionListAndStatisticsCondition searchTransactionListAndStatisticsCondition);

    /**
     * 交易统计查询
     */
    @RequestMapping(value = "/search-transaction-statistics")
    CamelResponse<TransactionStatisticsList> searchTransactionStatisticsByModel(@Validated @RequestBody SearchTransactionStatisticsCondition searchTransactionStatisticsCondition);
}
