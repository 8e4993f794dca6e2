package com.brivitra.statisticsquery.dao.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Order count and amount of one payTerminal on one day; date is the day start.
 */
@Data
public class OrderPayTerminalStatisticsDayInfoDTO {
    private Date date;

    private Byte payTerminal;

    private Long orderCount;

    private BigDecimal orderAmount;
}
