/*
 * Holds one payment order: merchant, store, user and QR code ids, Byte codes for pay type, entry,
 * terminal and status, and four BigDecimal amounts running from the order amount through discount
 * and real pay to paid-in.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderPay {
    private Long id;
    private Long merchantId;
    private Long storeId;
    private Long merchantUserId;
    private Long storeUserId;
    private Long qrcodeId;
    private Byte payType;
    private Byte payEntry;
    private Byte payTerminal;
    private Byte status;
    private BigDecimal amount;
    private BigDecimal discount;
    private BigDecimal realPayAmount;
    private BigDecimal paidInAmount;
    private Date payTime;
    private String body;
    private String attach;
    private Date createTime;
    private Date updateTime;
}
