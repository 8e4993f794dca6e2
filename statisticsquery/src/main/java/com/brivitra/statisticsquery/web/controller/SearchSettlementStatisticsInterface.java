package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStatisticsLineCondition;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStorePageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementPayChannelIdStatisticsDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsListDTO;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 结算统计接口
 */
@RequestMapping("/api/sq/settlementstatistics")
public interface SearchSettlementStatisticsInterface {

    /**
     * 按日查询多个支付渠道金额（折线图）
     */
    @RequestMapping(value = "/search-settlement-pay-channel-statistics-line")
    CamelResponse<List<SettlementPayChannelIdStatisticsDayDTO>> searchSettlementPayChannelStatisticsLine(@Validated @RequestBody SearchSettlementStatisticsLineCondition condition);

    /**
     * 结算门店分页
     */
    @RequestMapping(value = "/search-settlement-store-page")
    UnderlinePageResponse searchSettlementStorePage(@Validated @RequestBody SearchSettlementStorePageCondition condition);

    /**
     * 结算统计
     */
    @RequestMapping(value = "/search-settlement-statistics")
    CamelResponse<SettlementStatisticsDTO> searchSettlementStatistics(@Validated @RequestBody SearchSettlementStatisticsLineCondition condition);

    /**
     * 结算统计列表
     */
    @RequestMapping(value = "/search-settlement-statistics-list")
    CamelResponse<List<SettlementStatisticsListDTO>> searchSettlementStatisticsList(@Validated @RequestBody SearchSettlementStatisticsLineCondition condition);
}
