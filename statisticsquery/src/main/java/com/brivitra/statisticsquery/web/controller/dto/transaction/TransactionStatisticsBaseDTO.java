/*
 * Holds aggregate transaction figures: two Long counts and BigDecimal amounts for orders, refunds,
 * discounts, commissions and income. Everything is plain get and set with no arithmetic, so the
 * object only carries numbers its filler computed. Unlike TransactionPageDTO it uses hand-written
 * accessors instead of Lombok and defines no equals, hashCode or toString, so two instances
 * compare by identity. TransactionStatisticsDateDTO extends it to attach a date and lists to the
 * same totals.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import java.math.BigDecimal;

public class TransactionStatisticsBaseDTO {

    /**
     * Every field is a wrapper type left unset, so each starts as null, not zero, and code that
     * adds or compares values must handle null.
     */
    private Long orderCount;
    private BigDecimal orderAmount;
    /**
     * Order-side and refund-side figures come in matching pairs: count, amount, settlement fee,
     * service fee, real pay, paid-in and discount.
     */
    private BigDecimal orderSettlementFee;
    /**
     * The lowercase f in orderServicefee and refundServicefee carries into the accessor names, so
     * property-based tools see orderServicefee, not orderServiceFee, and renaming the accessors
     * changes that name.
     */
    private BigDecimal orderServicefee;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal refundSettlementFee;
    private BigDecimal refundServicefee;
    private BigDecimal realPayAmount;
    private BigDecimal paidInAmount;
    private BigDecimal refundRealPayAmount;
    private BigDecimal refundPaidInAmount;
    private BigDecimal discountAmount;
    private BigDecimal refundDiscountAmount;
    private BigDecimal agentCommission;
    private BigDecimal subAgentCommission;
    /**
     * Effective amount and real income are stored, not derived: no accessor computes them from the
     * other fields, so they hold whatever the filler set.
     */
    private BigDecimal effectiveAmount;
    private BigDecimal realIncome;
    private BigDecimal merchantDiscountAmount;  //商户优惠
    private BigDecimal otherDiscountAmount; //其他优惠

    /**
     * 订单笔数
     */
    public Long getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Long orderCount) {
        this.orderCount = orderCount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    /**
     * Setters store the given BigDecimal as is, with no null check, rounding or scale change, so
     * 10 and 10.00 keep their different scales.
     */
    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Long getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(Long refundCount) {
        this.refundCount = refundCount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(BigDecimal realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public BigDecimal getPaidInAmount() {
        return paidInAmount;
    }

    public void setPaidInAmount(BigDecimal paidInAmount) {
        this.paidInAmount = paidInAmount;
    }

    public BigDecimal getRefundRealPayAmount() {
        return refundRealPayAmount;
    }

    public void setRefundRealPayAmount(BigDecimal refundRealPayAmount) {
        this.refundRealPayAmount = refundRealPayAmount;
    }

    public BigDecimal getRefundPaidInAmount() {
        return refundPaidInAmount;
    }

    public void setRefundPaidInAmount(BigDecimal refundPaidInAmount) {
        this.refundPaidInAmount = refundPaidInAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getRefundDiscountAmount() {
        return refundDiscountAmount;
    }

    public void setRefundDiscountAmount(BigDecimal refundDiscountAmount) {
        this.refundDiscountAmount = refundDiscountAmount;
    }

    public BigDecimal getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(BigDecimal agentCommission) {
        this.agentCommission = agentCommission;
    }

    public BigDecimal getSubAgentCommission() {
        return subAgentCommission;
    }

    public void setSubAgentCommission(BigDecimal subAgentCommission) {
        this.subAgentCommission = subAgentCommission;
    }

    public BigDecimal getEffectiveAmount() {
        return effectiveAmount;
    }

    public void setEffectiveAmount(BigDecimal effectiveAmount) {
        this.effectiveAmount = effectiveAmount;
    }

    public BigDecimal getRealIncome() {
        return realIncome;
    }

    public void setRealIncome(BigDecimal realIncome) {
        this.realIncome = realIncome;
    }

    public BigDecimal getMerchantDiscountAmount() {
        return merchantDiscountAmount;
    }

    public void setMerchantDiscountAmount(BigDecimal merchantDiscountAmount) {
        this.merchantDiscountAmount = merchantDiscountAmount;
    }

    public BigDecimal getOtherDiscountAmount() {
        return otherDiscountAmount;
    }

    public void setOtherDiscountAmount(BigDecimal otherDiscountAmount) {
        this.otherDiscountAmount = otherDiscountAmount;
    }

    public BigDecimal getOrderSettlementFee() {
        return orderSettlementFee;
    }

    public void setOrderSettlementFee(BigDecimal orderSettlementFee) {
        this.orderSettlementFee = orderSettlementFee;
    }

    public BigDecimal getOrderServicefee() {
        return orderServicefee;
    }

    public void setOrderServicefee(BigDecimal orderServicefee) {
        this.orderServicefee = orderServicefee;
    }

    public BigDecimal getRefundSettlementFee() {
        return refundSettlementFee;
    }

    /**
     * Refund values are kept exactly as passed; nothing here flips their sign, so whether refunds
     * arrive positive or negative depends on the caller.
     */
    public void setRefundSettlementFee(BigDecimal refundSettlementFee) {
        this.refundSettlementFee = refundSettlementFee;
    }

    public BigDecimal getRefundServicefee() {
        return refundServicefee;
    }

    public void setRefundServicefee(BigDecimal refundServicefee) {
        this.refundServicefee = refundServicefee;
    }
}
