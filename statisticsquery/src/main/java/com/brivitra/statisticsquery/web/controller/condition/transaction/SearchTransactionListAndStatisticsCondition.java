/*
 * Holds the search criteria for a merchant home page transaction search, with paging input
 * inherited from PageRequest. Only merchantId carries @NotNull, and that is enforced when Bean
 * Validation runs on the object, not by the setter. Store, cashier and qrcode filters each come
 * both as a single id and as an id list; the class stores them separately, and nothing in it
 * decides which one applies or merges them. All fields start null, and the getters return the
 * stored references, so lists are shared rather than copied.
 */
package com.brivitra.statisticsquery.web.controller.condition.transaction;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 交易中心-商户主页-搜索交易信息
 */
public class SearchTransactionListAndStatisticsCondition  extends PageRequest {

    /**
     * 交易开始时间
     */
    private Date startTime;

    /**
     * 交易结束时间
     */
    private Date endTime;

    /**
     * 商户ID
     */
    @NotNull
    private Long merchantId;

    /**
     * 商户员工ID
     */
    private Long merchantUserId;

    /**
     * 门店ID
     */
    private Long storeId;

    /**
     * 门店收银员ID
     */
    private Long storeUserId;

    /**
     * 支付渠道
     */
    private Integer payChannelId;

    /**
     * 支付方式
     */
    private Byte payType;

    /**
     * 支付终端
     */
    private Byte payTerminal;

    /**
     * 支付入口
     */
    private Byte payEntry;

    /**
     * 渠道收款码ID
     */
    private Long qrcodeId;

    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 交易单号
     */
    private String transactionNumber;

    /**
     * 交易类型
     */
    private Byte type;

    /**
     * 门店ID列表
     */
    private List<Long> storeIdList;

    /**
     * 门店收银员ID列表
     */
    private List<Long> storeUserIdList;

    /**
     * 渠道收款码ID列表
     */
    private List<Long> qrcodeIdList;

    /**
     * 状态
     */
    private List<Byte> statusList;

    /**
     * 对账状态
     */
    private Byte reconciliationFlag;


    /**
     * Optional start of the transaction time range; no ordering check against endTime is made
     * here.
     */
    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public Long getMerchantUserId() {
        return merchantUserId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Long getStoreUserId() {
        return storeUserId;
    }

    /**
     * payChannelId is an Integer, unlike the Long ids beside it, and only a single channel is
     * held, with no list form in this class.
     */
    public Integer getPayChannelId() {
        return payChannelId;
    }

    public Byte getPayType() {
        return payType;
    }

    public Byte getPayTerminal() {
        return payTerminal;
    }

    public Byte getPayEntry() {
        return payEntry;
    }

    public Long getQrcodeId() {
        return qrcodeId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * Boxed Byte, so an unset type reads as null, which stays distinct from a stored 0.
     */
    public Byte getType() {
        return type;
    }

    /**
     * Returns the list object held here; adding to it changes this condition's filter as well.
     */
    public List<Long> getStoreIdList() {
        return storeIdList;
    }

    public List<Long> getStoreUserIdList() {
        return storeUserIdList;
    }

    public List<Long> getQrcodeIdList() {
        return qrcodeIdList;
    }

    public List<Byte> getStatusList() {
        return statusList;
    }

    /**
     * Like the other Byte filters, null here means the flag was never set.
     */
    public Byte getReconciliationFlag() {
        return reconciliationFlag;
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

    public void setMerchantUserId(Long merchantUserId) {
        this.merchantUserId = merchantUserId;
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

    public void setPayType(Byte payType) {
        this.payType = payType;
    }

    public void setPayTerminal(Byte payTerminal) {
        this.payTerminal = payTerminal;
    }

    public void setPayEntry(Byte payEntry) {
        this.payEntry = payEntry;
    }

    public void setQrcodeId(Long qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public void setStoreIdList(List<Long> storeIdList) {
        this.storeIdList = storeIdList;
    }

    public void setStoreUserIdList(List<Long> storeUserIdList) {
        this.storeUserIdList = storeUserIdList;
    }

    public void setQrcodeIdList(List<Long> qrcodeIdList) {
        this.qrcodeIdList = qrcodeIdList;
    }

    /**
     * Stores the reference unchanged; null and an empty list are both accepted.
     */
    public void setStatusList(List<Byte> statusList) {
        this.statusList = statusList;
    }

    public void setReconciliationFlag(Byte reconciliationFlag) {
        this.reconciliationFlag = reconciliationFlag;
    }
}
