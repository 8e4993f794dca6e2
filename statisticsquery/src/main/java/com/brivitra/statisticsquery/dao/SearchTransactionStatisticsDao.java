/*
 * Declares four settlement lookups; three take SearchSettlementStatisticsLineCondition, so one
 * filter can drive the per-day channel line, the summary and the list together.
 */
package com.brivitra.statisticsquery.dao;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.statisticsquery.dao.dto.OrderPayChannelIdStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.service.model.SearchSettlementStorePageDTO;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStatisticsLineCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsListDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStoreStatisticsPageDTO;

import java.util.List;

/**
 * Settlement figures read from the transaction search index.
 */
public interface SearchTransactionStatisticsDao {

    /**
     * Returns one row per pay channel per day, with that day's order count and amount.
     */
    List<OrderPayChannelIdStatisticsDayInfoDTO> searchSettlementPayChannelLine(SearchSettlementStatisticsLineCondition condition);

    /**
     * Takes its own store condition and a Page, and wraps the requested page of store rows in a
     * PagingResult.
     */
    PagingResult<SettlementStoreStatisticsPageDTO> searchSettlementStoreStatisticsPage(SearchSettlementStorePageDTO condition, Page page);

    /**
     * Returns a single summary object rather than rows.
     */
    SettlementStatisticsDTO searchSettlementStatistics(SearchSettlementStatisticsLineCondition condition);

    List<SettlementStatisticsListDTO> searchSettlementStatisticsList(SearchSettlementStatisticsLineCondition condition);
}
