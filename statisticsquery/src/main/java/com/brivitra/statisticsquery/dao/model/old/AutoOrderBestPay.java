/*
 * Holds payment record fields tied to an order by orderId; amount, request time and trade date are
 * all Strings here, unlike the BigDecimal and Date fields of OrderBestPay.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.util.Date;

@Data
public class AutoOrderBestPay {
    private Long id;
    private Long orderId;
    private String orderSeq;
    private String orderReqTranSeq;
    private String orderReqTime;
    private String orderAmt;
    private String tranDate;
    private String customerId;
    private String returnCode;
    private String returnMsg;
    private Date createTime;
    private Date updateTime;
    private String version;
    private String buyerLogon;
}
