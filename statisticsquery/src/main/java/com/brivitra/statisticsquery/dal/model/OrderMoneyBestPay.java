/*
 * Holds one channel payment record with trade and product numbers, trade time, BigDecimal amount,
 * buyer login, and the pay result code with its description.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderMoneyBestPay {
    private Long id;
    private String tradeNo;
    private String tradeprodNo;
    private Date tradeTime;
    private BigDecimal tradeAmount;
    private String buyerLoginNo;
    private String payResultCode;
    private String payResultDesc;
    private Date createTime;
    private Date updateTime;
}
