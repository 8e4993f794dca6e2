/*
 * One day's refund count and amount; the fields are named refundOrder*, not refund* as in the
 * other DTOs.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 每日退款笔数与金额
 */
@Data
public class OrderStatisticsRefundDayDTO {
    private Date date;
    private Long refundOrderCount;
    private BigDecimal refundOrderAmount;
}
