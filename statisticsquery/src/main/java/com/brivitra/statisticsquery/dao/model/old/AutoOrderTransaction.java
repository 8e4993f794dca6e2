/*
 * Lombok @Data bean of one transaction under an orderId: pay channel, Byte entry, type and status
 * codes, a BigDecimal amount, end time and timestamps.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderTransaction {
    private Long id;
    private Long orderId;
    private Long payChannelId;
    private Byte payEntry;
    private Byte type;
    private Byte status;
    private BigDecimal amount;
    private Date endTime;
    private Date createTime;
    private Date updateTime;
}
