package com.brivitra.statisticsquery.dao.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Order and refund totals of one interval; date is the interval start.
 */
@Data
public class OrderStatisticsInfoDTO {
    private Date date;

    private Long orderCount;

    private BigDecimal orderAmount;

    private Long refundCount;

    private BigDecimal refundAmount;

    private BigDecimal paidInAmount;

    private BigDecimal refundPaidInAmount;
}
