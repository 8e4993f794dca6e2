/*
 * Holds one channel refund record: trade number, buyer identifiers, fund change text, store name
 * and timestamps.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.util.Date;

@Data
public class OrderAliRefund {
    private Long id;
    private String tradeNo;
    private String buyerLogonId;
    private String fundChange;
    private String storeName;
    private String buyerUserId;
    private Date createTime;
    private Date updateTime;
}
