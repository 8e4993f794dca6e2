/*
 * Holds the filters for a paged store settlement list, with paging input inherited from
 * PageRequest. startDate, endDate and merchantId carry @NotNull, which Bean Validation checks only
 * when a validator is run on the object, such as on a @Valid controller argument. The setters
 * themselves still accept null, and the remaining store filters are optional.
 */
package com.brivitra.statisticsquery.web.controller.condition.transaction;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * 门店分账列表
 */
public class SearchSettlementStorePageCondition extends PageRequest {

    /**
     * 开始日期
     */
    @NotNull
    private Date startDate;

    /**
     * 结束日期
     */
    @NotNull
    private Date endDate;

    /**
     * 商户ID
     */
    @NotNull
    private Long merchantId;

    /**
     * 门店ID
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

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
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

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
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
}
