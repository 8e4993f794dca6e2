/*
 * Count and amount of the orders that fall under one status code.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 按订单状态统计
 */
@Data
public class OrderStatisticsStatusDTO {
    private Byte status;
    private Long orderCount;
    private BigDecimal orderAmount;
}
