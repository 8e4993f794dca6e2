/*
 * Answers the headline number queries for orders. Each endpoint validates its condition and hands
 * the whole condition, or selected fields of it, to SearchOrderStatisticsService. The resulting
 * DTO or list is wrapped with ResponseUtils.successCamel. Three endpoints unpack the condition
 * into separate date, merchant, store and store user arguments, while the other two pass the
 * condition object through. No state is kept between calls.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.ResponseUtils;
import com.brivitra.statisticsquery.service.SearchOrderService;
import com.brivitra.statisticsquery.service.SearchOrderStatisticsService;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单统计 - 部分数字统计
 */
@RestController
public class SearchOrderStatisticsController implements SearchOrderStatisticsInterface {

    /**
     * Does the work for every endpoint in this controller.
     */
    @Autowired
    private SearchOrderStatisticsService searchOrderStatisticsService;

    @Autowired
    private SearchOrderService searchOrderService;

    /**
     * 查询前两天总收款
     *
     * @param condition 查询条件
     * @return response
     */
    @Override
    public CamelResponse<LastOrderStatisticsDTO> searchLastTwoDayOrderStatistics(@Validated @RequestBody SearchLastTwoDayOrderStatisticsCondition condition){
        // Forwards nowDate with the merchant, store and store user ids; the two-day window is
        // derived from nowDate inside the service, not here.
        LastOrderStatisticsDTO dto = searchOrderStatisticsService.searchLastTwoDayOrderStatistics(condition.getNowDate(),
                condition.getMerchantId(), condition.getStoreId(), condition.getStoreUserId());
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 查询本日/本周/本月收款
     *
     * @param condition 查询条件
     * @return response
     */
    @Override
    public CamelResponse<OrderDayWeekMonthStatisticsDTO> searchDayWeekMonthStatistics(@Validated @RequestBody SearchDayWeekMonthOrderStatisticsCondition condition) {
        // Adds timeType to the same four arguments, so one endpoint covers the day, week or month
        // total chosen in the condition.
        OrderDayWeekMonthStatisticsDTO dto = searchOrderStatisticsService.searchDayWeekMonthStatistics(condition.getNowDate(),
                condition.getMerchantId(), condition.getStoreId(), condition.getStoreUserId(), condition.getTimeType());
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 查询订单金额统计
     *
     * @param condition 查询条件
     * @return response
     */
    @Override
    public CamelResponse<OrderStatisticsDTO> searchOrderStatistics(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition) {
        // Reuses the chart condition but forwards only the start and end dates, the merchant id
        // list, the store id and the store user id; other fields of that condition are not read
        // here.
        OrderStatisticsDTO dto = searchOrderStatisticsService.searchOrderStatistics(condition.getStartDate(),
                condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 查询所有的值
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<OrderStatisticsAllDTO> searchOrderStatisticsAll(@Validated @RequestBody SearchOrderStatisticsAllCondition condition){
        // The whole condition goes to searchOrderStatisticsAll, which returns every figure in one
        // DTO.
        OrderStatisticsAllDTO dto = searchOrderStatisticsService.searchOrderStatisticsAll(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 查询订单金额排行榜
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderAmountRankingDTO>> searchOrderAmountRanking(@Validated @RequestBody SearchOrderAmountRankingCondition condition){
        // The order of the ranking list is set by the service; the controller does not re-sort it.
        List<OrderAmountRankingDTO> dtoList = searchOrderStatisticsService.searchOrderAmountRanking(condition);
        return ResponseUtils.successCamel(dtoList);
    }
}
