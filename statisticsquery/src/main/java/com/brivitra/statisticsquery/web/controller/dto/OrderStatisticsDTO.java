/*
 * Only the count and amount of orders and of refunds; no paid-in or discount figures appear here.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单统计总计
 */
@Data
public class OrderStatisticsDTO {
    private Long orderCount;
    private BigDecimal orderAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
}
