/*
 * Same fields as OrderAliRefund plus orderRefundId, which links this record to a refund row by its
 * id.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.util.Date;

@Data
public class AutoOrderAliRefund {
    private Long id;
    private Long orderRefundId;
    private String tradeNo;
    private String buyerLogonId;
    private String fundChange;
    private String storeName;
    private String buyerUserId;
    private Date createTime;
    private Date updateTime;
}
