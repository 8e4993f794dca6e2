package com.brivitra.statisticsquery.service;

import com.brivitra.microservice.common.PageResponse;
import com.brivitra.statisticsquery.service.condition.SearchLaterStatisticsCondition;
import com.brivitra.statisticsquery.service.condition.SearchStatisticsChartsCondition;
import com.brivitra.statisticsquery.service.condition.SearchTransactionAbnormalMerchantCondition;
import com.brivitra.statisticsquery.service.dto.LaterStatisticsDTO;
import com.brivitra.statisticsquery.service.dto.StatisticsLineDTO;
import com.brivitra.statisticsquery.service.dto.TransactionAbnormalMerchantDTO;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 统计接口
 **/
@RequestMapping("/api/sq/transaction-statistics")
public interface SearchTransactionStatisticsInterface {

    /**
     * 查询最近统计版块信息
     */
    @RequestMapping("/search-later-statistics")
    LaterStatisticsDTO searchLaterStatistics(@Validated @RequestBody SearchLaterStatisticsCondition condition);

    /**
     * 查询参与计算的用户的交易统计图表信息
     */
    @RequestMapping("/search-transaction-line")
    List<StatisticsLineDTO> searchTransactionLine(@Validated @RequestBody SearchStatisticsChartsCondition condition);

    /**
     *  查询交易异常信息
     */
    @RequestMapping("/search-transaction-abnormal-merchant")
    PageResponse<TransactionAbnormalMerchantDTO> searchTransactionAbnormalMerchant(@Validated @RequestBody SearchTransactionAbnormalMerchantCondition condition);
}
