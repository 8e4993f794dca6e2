package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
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

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 订单统计 - 图表接口
 */
@RequestMapping("/api/sq/orderstatisticscharts")
public interface SearchOrderStatisticsChartsInterface {

    /**
     * 订单状态占比饼图
     */
    @RequestMapping(value = "/search-order-status-pie")
    CamelResponse<List<OrderStatisticsStatusDTO>> searchOrderStatusPie(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 支付渠道占比饼图
     */
    @RequestMapping(value = "/search-order-pay-entry-pie")
    CamelResponse<List<OrderStatisticsPayEntryDTO>> searchOrderPayEntryPie(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 终端类型占比饼图
     */
    @RequestMapping(value = "/search-order-pay-terminal-pie")
    CamelResponse<List<OrderStatisticsPayTerminalDTO>> searchOrderPayTerminalPie(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 商家实收折线图
     */
    @RequestMapping(value = "/search-real-income-statistics-line")
    CamelResponse<List<OrderStatisticsRealIncomeDayDTO>> searchRealIncomeStatisticsLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 订单笔数和金额折线图
     */
    @RequestMapping(value = "/search-order-statistics-line")
    CamelResponse<List<OrderStatisticsPayDayDTO>> searchOrderStatisticsLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 退款单笔数和金额折线图
     */
    @RequestMapping(value = "/search-refund-order-statistics-line")
    CamelResponse<List<OrderStatisticsRefundDayDTO>> searchRefundOrderStatisticsLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 按日折线统计订单支付渠道
     */
    @RequestMapping(value = "/search-order-pay-entry-line")
    CamelResponse<List<OrderStatisticsPayEntryDayDTO>> searchOrderPayEntryLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 按日折线统计第三方渠道
     */
    @RequestMapping(value = "/search-order-pay-channel-line")
    CamelResponse<List<OrderStatisticsPayChannelIdDayDTO>> searchOrderPayChannelLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 按日折线统计终端类型
     */
    @RequestMapping(value = "/search-order-pay-terminal-line")
    CamelResponse<List<OrderStatisticsPayTerminalDayDTO>> searchOrderPayTerminalLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);

    /**
     * 按日折线统计分佣
     */
    @RequestMapping(value = "/search-order-commission-line")
    CamelResponse<List<OrderStatisticsCommissionDayDTO>> searchOrderCommissionLine(@Validated @RequestBody SearchOrderStatisticsChartsCondition condition);
}
