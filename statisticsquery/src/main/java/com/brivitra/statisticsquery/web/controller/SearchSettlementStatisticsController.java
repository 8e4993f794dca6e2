/*
 * Exposes settlement statistics by passing each validated condition to
 * SearchTransactionStatisticsService and wrapping the result. Three endpoints share
 * SearchSettlementStatisticsLineCondition, so one request body can feed the channel line chart,
 * the summary and the summary list. The store page uses its own condition and returns a paged
 * response. The controller keeps no state beyond the injected service.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.ResponseUtils;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.service.SearchTransactionStatisticsService;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStatisticsLineCondition;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStorePageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementPayChannelIdStatisticsDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsListDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStoreStatisticsPageDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 结算相关统计
 */
@RestController
public class SearchSettlementStatisticsController implements SearchSettlementStatisticsInterface {

    /**
     * The only collaborator; every endpoint in this controller delegates to it.
     */
    @Autowired
    private SearchTransactionStatisticsService searchTransactionStatisticsService;

    /**
     * 图表 - 按日查询多个支付渠道金额（折线图）
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<SettlementPayChannelIdStatisticsDayDTO>> searchSettlementPayChannelStatisticsLine(@Validated @RequestBody SearchSettlementStatisticsLineCondition condition){
        // Daily amounts per pay channel come from searchSettlementPayChannelLine and are wrapped
        // without changes.
        List<SettlementPayChannelIdStatisticsDayDTO> dto = searchTransactionStatisticsService.searchSettlementPayChannelLine(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 结算门店分页
     *
     * @param condition
     * @return
     */
    @Override
    public UnderlinePageResponse searchSettlementStorePage(@Validated @RequestBody SearchSettlementStorePageCondition condition){
        // The Page in the response is the one from the request body, paired with the result items
        // under the label "list".
        PagingResult<SettlementStoreStatisticsPageDTO> pagingResult = searchTransactionStatisticsService.searchSettlementStorePage(condition);
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 结算统计
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<SettlementStatisticsDTO> searchSettlementStatistics(@Validated @RequestBody SearchSettlementStatisticsLineCondition condition){
        // Same condition as the line chart, reduced by the service to a single summary DTO.
        SettlementStatisticsDTO dto = searchTransactionStatisticsService.searchSettlementStatistics(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 结算统计列表
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<SettlementStatisticsListDTO>> searchSettlementStatisticsList(@Validated @RequestBody SearchSettlementStatisticsLineCondition condition){
        // Same condition again, but returned as a list of summary rows rather than a single DTO.
        List<SettlementStatisticsListDTO> dtoList = searchTransactionStatisticsService.searchSettlementStatisticsList(condition);
        return ResponseUtils.successCamel(dtoList);
    }
}
