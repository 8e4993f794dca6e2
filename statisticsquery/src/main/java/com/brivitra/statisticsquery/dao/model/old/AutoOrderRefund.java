/*
 * Lombok @Data bean of a refund linked by orderId and orderTranscationId, with merchant and user
 * ids, refund number, Byte status and payEntry, BigDecimal refund and settlement amounts, and
 * timestamps.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderRefund {
    private Long id;
    private Long orderId;
    private Long orderTranscationId;
    private Long merchantId;
    private Long merchantUserId;
    private String refundOrderNumber;
    private Byte status;
    private BigDecimal refundAmount;
    private Date createTime;
    private Date updateTime;
    private Date refundTime;
    private Byte payEntry;
    private BigDecimal settlementRefundFee;
}
