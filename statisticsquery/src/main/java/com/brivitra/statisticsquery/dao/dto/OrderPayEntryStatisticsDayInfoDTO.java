package com.brivitra.statisticsquery.dao.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Order count and amount of one payEntry on one day; date is the day start.
 */
@Data
public class OrderPayEntryStatisticsDayInfoDTO {
    private Date date;

    private Byte payEntry;

    private Long orderCount;

    private BigDecimal orderAmount;
}
