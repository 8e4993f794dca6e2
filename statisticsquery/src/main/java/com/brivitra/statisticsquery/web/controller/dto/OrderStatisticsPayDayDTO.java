/*
 * One day's order count and amount, forming one point of a daily payment series.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 每日支付笔数与金额
 */
@Data
public class OrderStatisticsPayDayDTO {
    private Date date;
    private Long orderCount;
    private BigDecimal orderAmount;
}
