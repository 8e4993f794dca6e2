/*
 * Lombok @Data bean of a pay order: Long ids for agent, merchant, store, users and qrcode, an
 * Integer payChannelId, Byte codes for pay type, entry, terminal and status, BigDecimal amounts
 * from amount through settlementTotalFee, and refund count, amount and time. AutoOrderPayWithBLOBs
 * extends it with text fields.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderPay {
    private Long id;
    private Long agentId;
    private Long merchantId;
    private Long storeId;
    private Long merchantUserId;
    private Long storeUserId;
    private Long qrcodeId;
    private Integer payChannelId;
    private Byte payType;
    private Byte payEntry;
    private Byte payTerminal;
    private String orderNumber;
    private Byte status;
    private BigDecimal amount;
    private BigDecimal discount;
    private BigDecimal realPayAmount;
    private BigDecimal paidInAmount;
    private Date payTime;
    private String body;
    private String attach;
    private Integer refundCount;
    private BigDecimal refundAmount;
    private Date refundTime;
    private Date createTime;
    private Date updateTime;
    private BigDecimal settlementTotalFee;
}
