/*
 * Holds one channel refund record: refund id, fee type, BigDecimal refund fee and row timestamps.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderWxRefund {
    private Long id;
    private String refundId;
    private String feeType;
    private BigDecimal refundFee;
    private Date createTime;
    private Date updateTime;
}
