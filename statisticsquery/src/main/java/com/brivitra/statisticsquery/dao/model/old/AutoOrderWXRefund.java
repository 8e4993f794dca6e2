/*
 * Lombok @Data bean tying an orderRefundId to a refundId, refund fee type and BigDecimal
 * cashRefundFee, with timestamps.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderWXRefund {
    private Long id;
    private Long orderRefundId;
    private String refundId;
    private String refundFeeType;
    private BigDecimal cashRefundFee;
    private Date createTime;
    private Date updateTime;
}
