package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.statisticsquery.web.controller.condition.SearchDayWeekMonthOrderStatisticsCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchLastTwoDayOrderStatisticsCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderAmountRankingCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsAllCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.dto.LastOrderStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderAmountRankingDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderDayWeekMonthStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsAllDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDTO;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 订单统计 - 部分数字统计接口
 */
@RequestMapping("/api/sq/orderstatistics")
public interface SearchOrderStatisticsInterface {

    /**
     * 查询前两天总收款
     */
    @RequestMapping(value = "/search-last-two-day-order-statistics")
    CamelResponse<LastOrderStatisticsDTO> searchLastTwoDayOrderStatistics(@Validated @RequestBody SearchLastTwoDayOrderStatisticsCondition condition);

    /**
     * 查询本日/本周/本月收款
     */
    @RequestMapping(value = "/search-day-week-month-statistics")
    CamelResponse<OrderDayWeekMonthStatisticsDTO> searchDayWeekMonthStatistics(@Validated @RequestBody SearchDayWeekMonthOrderStatisticsCondition condition);

    /**
     * 查询订单金额统计
     */
    @RequestMapping(value = "/search-order-statistics")
    CamelResponse<OrderStatisticsDTO> searchOrderStatistics(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 查询所有的值
     */
    @RequestMapping(value = "/search-order-statistics-all")
    CamelResponse<OrderStatisticsAllDTO> searchOrderStatisticsAll(@Validated @RequestBody SearchOrderStatisticsAllCondition condition);

    /**
     * 查询订单金额排行榜
     */
    @RequestMapping(value = "/search-order-amount-ranking")
    CamelResponse<List<OrderAmountRankingDTO>> searchOrderAmountRanking(@Validated @RequestBody SearchOrderAmountRankingCondition condition);
}
