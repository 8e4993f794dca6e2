package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 本日/本周/本月收款: figures of the period [startDate, endDate) that holds the given day
 */
@Data
public class OrderDayWeekMonthStatisticsDTO {
    private Byte timeType;
    private Date startDate;
    private Date endDate;
    private Long orderCount;
    private BigDecimal orderAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal paidInAmount;
    private BigDecimal refundPaidInAmount;
}
