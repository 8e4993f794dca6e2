/*
 * Holds one channel payment record: poly order number, order number, pay channel description,
 * mrkInfo text and timestamps.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.util.Date;

@Data
public class OrderLklPay {
    private Long id;
    private String polyOrderNumber;
    private String orderNo;
    private String payChannelDesc;
    private String mrkInfo;
    private Date createTime;
    private Date updateTime;
}
