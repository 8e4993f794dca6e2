/*
 * Count and amount for one payTerminal code, used by the payTerminalList fields.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 按支付终端统计
 */
@Data
public class OrderStatisticsPayTerminalDTO {
    private Byte payTerminal;
    private Long orderCount;
    private BigDecimal orderAmount;
}
