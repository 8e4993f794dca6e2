/*
 * Holds the filters for a paged transaction detail list, with paging input inherited from
 * PageRequest. merchantId is @NotNull, which is checked only when Bean Validation runs; every
 * other field is optional and starts null. Setters store their arguments unchanged and getters
 * return the same references, so the list filters are shared with the caller.
 */
package com.brivitra.statisticsquery.web.controller.condition.transaction;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 交易分页 - 交易明细
 */
public class SearchTransactionPageCondition extends PageRequest {

    /**
     * Optional start of the time range; the class does not compare it with endTime.
     */
    private Date startTime;
    /**
     * Optional end of the time range, left null when unset.
     */
    private Date endTime;

    /**
     * 商户ID
     */
    @NotNull
    private Long merchantId;

    /**
     * 门店id
     */
    private Long storeId;

    /**
     * 收银员ID
     */
    private Long storeUserId;

    /**
     * 支付渠道
     */
    private Integer payChannelId;

    /**
     * 支付渠道列表
     */
    private List<Long> payChannelIdList;

    /**
     * 门店id列表
     */
    private List<Long> storeIdList;

    /**
     * 状态
     */
    private List<Byte> statusList;

    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 对账状态
     */
    private Byte reconciliationFlag;

    /**
     * 第三方支付平台交易号
     */
    private String tradeTransactionNumber;

    /**
     * 交易类型
     */
    private Byte type;

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Long getStoreUserId() {
        return storeUserId;
    }

    /**
     * The single channel id is an Integer while payChannelIdList holds Long values, so moving an
     * id between the two needs a conversion.
     */
    public Integer getPayChannelId() {
        return payChannelId;
    }

    /**
     * Kept separately from payChannelId; the class does not combine the two.
     */
    public List<Long> getPayChannelIdList() {
        return payChannelIdList;
    }

    public List<Long> getStoreIdList() {
        return storeIdList;
    }

    public List<Byte> getStatusList() {
        return statusList;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Byte getReconciliationFlag() {
        return reconciliationFlag;
    }

    /**
     * Returned exactly as stored, with no trimming or format check.
     */
    public String getTradeTransactionNumber() {
        return tradeTransactionNumber;
    }

    public Byte getType() {
        return type;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreUserId(Long storeUserId) {
        this.storeUserId = storeUserId;
    }

    public void setPayChannelId(Integer payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setPayChannelIdList(List<Long> payChannelIdList) {
        this.payChannelIdList = payChannelIdList;
    }

    public void setStoreIdList(List<Long> storeIdList) {
        this.storeIdList = storeIdList;
    }

    public void setStatusList(List<Byte> statusList) {
        this.statusList = statusList;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * A boxed Byte, so null stays distinct from 0.
     */
    public void setReconciliationFlag(Byte reconciliationFlag) {
        this.reconciliationFlag = reconciliationFlag;
    }

    public void setTradeTransactionNumber(String tradeTransactionNumber) {
        this.tradeTransactionNumber = tradeTransactionNumber;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
