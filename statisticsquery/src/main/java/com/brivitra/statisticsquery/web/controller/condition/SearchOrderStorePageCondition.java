/*
 * Holds the filters for a paged per-store billing flow list, with paging input inherited from
 * PageRequest. It is a plain mutable bean with no validation: each field starts null and each
 * setter stores its argument unchanged. The merchant filter is a single Long, not a list.
 */
package com.brivitra.statisticsquery.web.controller.condition;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;
import java.util.List;

/**
 * 账单流水 - 流水列表
 */
public class SearchOrderStorePageCondition extends PageRequest {

    /**
     * 查询时间
     */
    private Date startTime;
    /**
     * End of the query time range that startTime opens; nothing here checks their order.
     */
    private Date endTime;

    /**
     * 商户ID
     */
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
     * 门店名称
     */
    private String storeName;

    /**
     * 支付入口
     */
    private Byte payEntry;

    /**
     * 状态
     */
    private List<Byte> statusList;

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

    public String getStoreName() {
        return storeName;
    }

    public Byte getPayEntry() {
        return payEntry;
    }

    /**
     * Returns the stored list reference, so callers share it with whoever set it.
     */
    public List<Byte> getStatusList() {
        return statusList;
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

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setPayEntry(Byte payEntry) {
        this.payEntry = payEntry;
    }

    public void setStatusList(List<Byte> statusList) {
        this.statusList = statusList;
    }
}
