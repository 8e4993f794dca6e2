/*
 * Holds one refund tied to an order by orderId, with merchant ids, Byte status and entry codes,
 * the amount and the refund time.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderRefund {
    private Long id;
    private Long orderId;
    private Long merchantId;
    private Long merchantUserId;
    private Byte status;
    private Byte payEntry;
    private BigDecimal refundAmount;
    private Date refundTime;
    private Date createTime;
    private Date updateTime;
}
