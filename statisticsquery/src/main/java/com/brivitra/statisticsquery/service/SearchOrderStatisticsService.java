/*
 * Declares order statistics queries. They cover snapshot figures for a merchant scope at a given
 * time, range totals, amount ranking, chart series, and paged breakdowns by merchant, store user,
 * QR code, merchant pay entry and day. Several paged methods are paired with a totals method that
 * takes the same condition type and returns one DTO instead of a PagingResult. The chart methods
 * all take SearchOrderStatisticsChartsCondition; BaseService.checkDate(condition) rejects that
 * type when start is after end or earlier than one month before end, and otherwise rewrites it in
 * place.
 */
package com.brivitra.statisticsquery.service;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderAmountRankingCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderDayPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderQrcodePageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsAllCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStoreUserPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.LastOrderStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderAmountRankingDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderDayWeekMonthStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsAllDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsCommissionDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayChannelIdDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsQrcodePageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRealIncomeDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRefundDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreUserStatisticsPageDTO;

import java.util.Date;
import java.util.List;

public interface SearchOrderStatisticsService {
    /**
     * The scope: the merchant, and within it an optional store and store user.
     */
    LastOrderStatisticsDTO searchLastTwoDayOrderStatistics(Date time, Long merchantId, Long storeId, Long storeUserId);

    /**
     * This takes the same scope as above, plus the period as a RankingWay code: 1 day, 2 week,
     * 3 month.
     */
    OrderDayWeekMonthStatisticsDTO searchDayWeekMonthStatistics(Date time, Long merchantId, Long storeId, Long storeUserId, Byte timeType);

    /**
     * 订单统计总计信息
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param merchantIdList
     * @param storeId
     * @param storeUserId
     * @return
     */
    OrderStatisticsDTO searchOrderStatistics(Date startDate, Date endDate, List<Long> merchantIdList, Long storeId, Long storeUserId);

    /**
     * Carries its inputs in SearchOrderStatisticsAllCondition, unlike searchOrderStatistics, which
     * takes explicit dates, a merchant id list, a store and a store user.
     */
    OrderStatisticsAllDTO searchOrderStatisticsAll(SearchOrderStatisticsAllCondition condition);

    /**
     * Returns a list of ranking rows, and all options travel inside
     * SearchOrderAmountRankingCondition rather than as the Byte period code that
     * searchDayWeekMonthStatistics takes.
     */
    List<OrderAmountRankingDTO> searchOrderAmountRanking(SearchOrderAmountRankingCondition condition);

    /**
     * Both this method and searchOrderPayTerminal take the chart condition, but they return a List
     * rather than a PagingResult; their line counterparts are searchOrderPayEntryLine and
     * searchOrderPayTerminalLine.
     */
    List<OrderStatisticsPayEntryDTO> searchOrderPayEntry(SearchOrderStatisticsChartsCondition condition);

    /**
     * Same condition as searchOrderPayEntry; only the result type differs, giving pay-terminal
     * rows instead of pay-entry rows.
     */
    List<OrderStatisticsPayTerminalDTO> searchOrderPayTerminal(SearchOrderStatisticsChartsCondition condition);
    /**
     * 分页查询商户收款统计信息
     * @param condition
     * @return
     */
    PagingResult<OrderMerchantStatisticsPageDTO> searchOrderMerchantPage(SearchOrderMerchantPageCondition condition);
    /**
     * 分页查询商户收款统计信息总计
     * @param condition
     * @return
     */
    OrderMerchantStatisticsPageAggregateDTO searchOrderMerchantPageAggregate(SearchOrderMerchantPageCondition condition);

    /**
     * 分页查询员工收款统计信息
     * @param condition
     * @return
     */
    PagingResult<OrderStoreUserStatisticsPageDTO> searchOrderStoreUserPage(SearchOrderStoreUserPageCondition condition);

    /**
     * 分页查询码牌收款统计信息
     * @param condition
     * @return
     */
    PagingResult<OrderStatisticsQrcodePageDTO> searchOrderQrcodePage(SearchOrderQrcodePageCondition condition);

    /**
     * 分页查询商户支付通道收款统计信息
     * @param condition
     * @return
     */
    PagingResult<OrderMerchantPayEntryStatisticsPageDTO> searchOrderMerchantPayEntryPage(SearchOrderMerchantPayEntryPageCondition condition);

    /**
     * 分页查询商户支付通道收款统计信息总计
     * @param condition
     * @return
     */
    OrderMerchantPayEntryStatisticsPageAggregateDTO searchOrderMerchantPayEntryPageAggregate(SearchOrderMerchantPayEntryPageCondition condition);

    /**
     * 分页查询每日支付通道收款统计信息
     * @param condition
     * @return
     */
    PagingResult<OrderStatisticsDayPayEntryPageDTO> searchOrderDayPayEntryPage(SearchOrderDayPayEntryPageCondition condition);

    /**
     * 分页查询每日支付通道收款统计信息总计
     * @param condition
     * @return
     */
    OrderStatisticsDayPayEntryPageAggregateDTO searchOrderDayPayEntryPageAggregate(SearchOrderDayPayEntryPageCondition condition);

    /**
     * Each Line method from here to the end takes the same chart condition and returns a List of a
     * DTO whose name ends in DayDTO, so one condition object can drive every series on a chart.
     */
    List<OrderStatisticsRealIncomeDayDTO> searchRealIncomeStatisticsLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * Pairs pay count and amount in one DTO type, which searchRefundCountAndAmountLine mirrors for
     * refunds.
     */
    List<OrderStatisticsPayDayDTO> searchOrderCountAndAmountLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * Mirrors searchOrderCountAndAmountLine, with a refund DTO type.
     */
    List<OrderStatisticsRefundDayDTO> searchRefundCountAndAmountLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * Line counterpart of searchOrderPayEntry, returning day DTOs instead of
     * OrderStatisticsPayEntryDTO.
     */
    List<OrderStatisticsPayEntryDayDTO> searchOrderPayEntryLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * Groups by pay channel id, a dimension that none of the non-Line methods here uses.
     */
    List<OrderStatisticsPayChannelIdDayDTO> searchOrderPayChannelLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * Line counterpart of searchOrderPayTerminal.
     */
    List<OrderStatisticsPayTerminalDayDTO> searchOrderPayTerminalLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * Returns commission day DTOs; no paged or totals method here covers commission.
     */
    List<OrderStatisticsCommissionDayDTO> searchOrderCommissionLine(SearchOrderStatisticsChartsCondition condition);

}
