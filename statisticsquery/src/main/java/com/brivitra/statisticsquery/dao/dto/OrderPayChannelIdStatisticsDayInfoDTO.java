package com.brivitra.statisticsquery.dao.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Order count and amount of one payChannelId on one day; date is the day start.
 */
@Data
public class OrderPayChannelIdStatisticsDayInfoDTO {
    private Date date;

    private Integer payChannelId;

    private Long orderCount;

    private BigDecimal orderAmount;
}
