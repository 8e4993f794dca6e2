/*
 * Holds order and refund totals, with counts as Long and amounts as BigDecimal, for order
 * statistics; a new instance starts every figure at zero.
 */
package com.brivitra.statisticsquery.dao.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OrderTotalStatisticsDTO {

    /**
     * 订单笔数
     */
    private Long orderCount;

    /**
     * 订单金额
     */
    private BigDecimal orderAmount;

    /**
     * 退款笔数
     */
    private Long refundCount;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 营销优惠金额
     */
    private BigDecimal discountAmount;

    /**
     * 实收金额
     */
    private BigDecimal realPayAmount;

    /**
     * 入账金额
     */
    private BigDecimal paidInAmount;

    /**
     * 入账退款金额
     */
    private BigDecimal refundPaidInAmount;

    /**
     * Starting each counter at 0 and each amount at BigDecimal.ZERO lets callers add to a fresh
     * instance without null checks.
     */
    public OrderTotalStatisticsDTO() {
        this.orderCount = 0L;
        this.orderAmount = BigDecimal.ZERO;
        this.refundCount = 0L;
        this.refundAmount = BigDecimal.ZERO;
        this.discountAmount = BigDecimal.ZERO;
        this.realPayAmount = BigDecimal.ZERO;
        this.paidInAmount = BigDecimal.ZERO;
        this.refundPaidInAmount = BigDecimal.ZERO;
    }
}
