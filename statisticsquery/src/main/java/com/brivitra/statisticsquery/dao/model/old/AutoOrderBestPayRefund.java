/*
 * Links orderRefundId to an old order number and a refund request number, with timestamps.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.util.Date;

@Data
public class AutoOrderBestPayRefund {
    private Long id;
    private Long orderRefundId;
    private String oldOrderNo;
    private String refundReqNo;
    private Date createTime;
    private Date updateTime;
}
