/*
 * Carries the filter values, plus the paging input inherited from PageRequest, for a paged order
 * list query. It is a plain mutable bean: every field starts null, each setter stores its argument
 * unchanged, and each getter hands back the same reference, so the lists are shared with whoever
 * set them. Nothing here validates input or checks that the time range is in order, and no field
 * carries @NotNull.
 */
package com.brivitra.statisticsquery.web.controller.condition;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;
import java.util.List;

/**
 * 外接系统 - 订单列表
 */
public class SearchOrderPageCondition extends PageRequest {

    /**
     * Lower bound of the time range; optional, and nothing in this class ties it to endTime.
     */
    private Date startTime;

    /**
     * Upper bound of the time range; it may be set earlier than startTime without any error from
     * this class.
     */
    private Date endTime;

    /**
     * 商户id列表
     */
    private List<Long> merchantIdList;

    /**
     * 商户名
     */
    private String merchantName;

    /**
     * 渠道名
     */
    private String agentName;

    /**
     * 门店ID
     */
    private Long storeId;

    /**
     * 收银员ID
     */
    private Long storeUserId;

    /**
     * 收银员名
     */
    private String storeUserName;

    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 状态
     */
    private List<Byte> statusList;

    /**
     * 二维码名
     */
    private String qrcodeName;

    /**
     * 支付入口
     */
    private Byte payEntry;

    /**
     * 支付终端
     */
    private Byte payTerminal;

    /**
     * 备注
     */
    private String note;

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object too.
     */
    public List<Long> getMerchantIdList() {
        return merchantIdList;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getAgentName() {
        return agentName;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Long getStoreUserId() {
        return storeUserId;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<Byte> getStatusList() {
        return statusList;
    }

    public String getQrcodeName() {
        return qrcodeName;
    }

    /**
     * Byte is boxed, so an unset entry reads as null, which stays distinct from a stored 0.
     */
    public Byte getPayEntry() {
        return payEntry;
    }

    public Byte getPayTerminal() {
        return payTerminal;
    }

    public String getNote() {
        return note;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setMerchantIdList(List<Long> merchantIdList) {
        this.merchantIdList = merchantIdList;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreUserId(Long storeUserId) {
        this.storeUserId = storeUserId;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Stores the given reference as is; a null or empty list is accepted without complaint.
     */
    public void setStatusList(List<Byte> statusList) {
        this.statusList = statusList;
    }

    public void setQrcodeName(String qrcodeName) {
        this.qrcodeName = qrcodeName;
    }

    public void setPayEntry(Byte payEntry) {
        this.payEntry = payEntry;
    }

    public void setPayTerminal(Byte payTerminal) {
        this.payTerminal = payTerminal;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
