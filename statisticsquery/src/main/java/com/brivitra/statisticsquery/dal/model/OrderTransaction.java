/*
 * Holds one transaction on a pay channel: Byte entry, type and status codes, the BigDecimal amount
 * and its end time.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderTransaction {
    private Long id;
    private Long payChannelId;
    private Byte payEntry;
    private Byte type;
    private Byte status;
    private BigDecimal transactionAmount;
    private Date endTime;
    private Date createTime;
    private Date updateTime;
}
