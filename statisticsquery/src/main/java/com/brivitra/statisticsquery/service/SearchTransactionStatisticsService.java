/*
 * Declares settlement statistics queries. Three of them take
 * SearchSettlementStatisticsLineCondition and return pay-channel day rows, a single summary, or a
 * summary list. One method pages settlement figures by store.
 */
package com.brivitra.statisticsquery.service;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStatisticsLineCondition;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStorePageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementPayChannelIdStatisticsDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsListDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStoreStatisticsPageDTO;

import java.util.List;

public interface SearchTransactionStatisticsService {
    /**
     * 支付通道结算统计
     * @param condition
     * @return
     */
    List<SettlementPayChannelIdStatisticsDayDTO> searchSettlementPayChannelLine(SearchSettlementStatisticsLineCondition condition);

    /**
     * This is the only method here with its own condition type and the only one returning a
     * PagingResult.
     */
    PagingResult<SettlementStoreStatisticsPageDTO> searchSettlementStorePage(SearchSettlementStorePageCondition condition);

    /**
     * Shares the line condition with searchSettlementPayChannelLine, so one condition object can
     * drive the chart, this summary and the list.
     */
    SettlementStatisticsDTO searchSettlementStatistics(SearchSettlementStatisticsLineCondition condition);

    List<SettlementStatisticsListDTO> searchSettlementStatisticsList(SearchSettlementStatisticsLineCondition condition);
}
