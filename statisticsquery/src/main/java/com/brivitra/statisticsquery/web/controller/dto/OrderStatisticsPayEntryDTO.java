/*
 * Count and amount for one payEntry code, used by several payEntryList fields.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 按支付入口统计
 */
@Data
public class OrderStatisticsPayEntryDTO {
    private Byte payEntry;
    private Long orderCount;
    private BigDecimal orderAmount;
}
