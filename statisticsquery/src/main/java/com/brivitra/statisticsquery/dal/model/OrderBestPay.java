/*
 * Holds one channel payment record with trade and product numbers, trade time and BigDecimal
 * amount, customer id, pay result code and description, version and buyer login.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderBestPay {
    private Long id;
    private String tradeNo;
    private String tradeprodNo;
    private Date tradeTime;
    private BigDecimal tradeAmount;
    private String customerId;
    private String payResultCode;
    private String payResultDesc;
    private String version;
    private String buyerLoginNo;
    private Date createTime;
    private Date updateTime;
}
