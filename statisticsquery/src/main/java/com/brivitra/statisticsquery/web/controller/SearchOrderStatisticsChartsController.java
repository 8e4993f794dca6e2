/*
 * Serves the order chart endpoints, where each method takes a validated
 * SearchOrderStatisticsChartsCondition from the request body. It passes that condition whole to
 * one service call and wraps the returned list with ResponseUtils.successCamel. The order status
 * pie is the only chart that goes to SearchOrderService. The payment entry, terminal, real income,
 * count, refund, channel and commission charts all go to SearchOrderStatisticsService. Pie
 * endpoints return category lists, and line endpoints return the per-day DTO types. No state is
 * kept between calls.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.ResponseUtils;
import com.brivitra.statisticsquery.service.SearchOrderService;
import com.brivitra.statisticsquery.service.SearchOrderStatisticsService;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsCommissionDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayChannelIdDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRealIncomeDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRefundDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsStatusDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单统计 - 图表相关
 */
@RestController
public class SearchOrderStatisticsChartsController implements SearchOrderStatisticsChartsInterface {

    /**
     * Backs every chart here except the order status pie.
     */
    @Autowired
    private SearchOrderStatisticsService searchOrderStatisticsService;

    /**
     * Used only for the order status pie.
     */
    @Autowired
    private SearchOrderService searchOrderService;

    /**
     * 订单状态占比饼图
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsStatusDTO>> searchOrderStatusPie(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition) {
        // Status shares come from searchOrderStatus on the order service rather than from the
        // statistics service.
        List<OrderStatisticsStatusDTO> dto = searchOrderService.searchOrderStatus(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 支付渠道占比饼图
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsPayEntryDTO>> searchOrderPayEntryPie(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition) {
        // Passes the condition unchanged; the grouping by payment entry happens inside the
        // service.
        List<OrderStatisticsPayEntryDTO> dto = searchOrderStatisticsService.searchOrderPayEntry(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 终端类型占比饼图
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsPayTerminalDTO>> searchOrderPayTerminalPie(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition) {
        // Same shape as the payment entry pie, but the service groups by terminal type.
        List<OrderStatisticsPayTerminalDTO> dto = searchOrderStatisticsService.searchOrderPayTerminal(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 商家实收折线图
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsRealIncomeDayDTO>> searchRealIncomeStatisticsLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition) {
        // Returns the service's list of daily real income entries as is; this controller does not
        // fill missing days or sort.
        List<OrderStatisticsRealIncomeDayDTO> dto = searchOrderStatisticsService.searchRealIncomeStatisticsLine(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 订单笔数和金额折线图
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsPayDayDTO>> searchOrderStatisticsLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition){
        // The endpoint name says Statistics, but the call is searchOrderCountAndAmountLine, whose
        // daily DTOs carry both the order count and amount series.
        List<OrderStatisticsPayDayDTO> dto = searchOrderStatisticsService.searchOrderCountAndAmountLine(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 退款单笔数和金额折线图
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsRefundDayDTO>> searchRefundOrderStatisticsLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition){
        // Refund counterpart of the order line: daily refund counts and amounts come from
        // searchRefundCountAndAmountLine.
        List<OrderStatisticsRefundDayDTO> dto = searchOrderStatisticsService.searchRefundCountAndAmountLine(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 按日折线统计订单支付渠道
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsPayEntryDayDTO>> searchOrderPayEntryLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition){
        // Daily series per payment entry, the line form of the payment entry pie.
        List<OrderStatisticsPayEntryDayDTO> dto = searchOrderStatisticsService.searchOrderPayEntryLine(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 按日折线统计第三方渠道
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsPayChannelIdDayDTO>> searchOrderPayChannelLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition){
        // Daily series keyed by pay channel id, from searchOrderPayChannelLine.
        List<OrderStatisticsPayChannelIdDayDTO> dto = searchOrderStatisticsService.searchOrderPayChannelLine(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 按日折线统计终端类型
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsPayTerminalDayDTO>> searchOrderPayTerminalLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition){
        // Daily series per terminal type, the line form of the terminal pie.
        List<OrderStatisticsPayTerminalDayDTO> dto = searchOrderStatisticsService.searchOrderPayTerminalLine(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 图表 - 按日折线统计分佣
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<List<OrderStatisticsCommissionDayDTO>> searchOrderCommissionLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition){
        // Whatever list the service returns, empty or not, is wrapped without further checks here.
        List<OrderStatisticsCommissionDayDTO> dto = searchOrderStatisticsService.searchOrderCommissionLine(condition);
        return ResponseUtils.successCamel(dto);
    }

}
