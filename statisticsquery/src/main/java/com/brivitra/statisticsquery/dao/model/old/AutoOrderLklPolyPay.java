/*
 * Payment record linked by orderId, with order numbers, pay channel description, mrkInfo text and
 * timestamps.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.util.Date;

@Data
public class AutoOrderLklPolyPay {
    private Long id;
    private Long orderId;
    private String orderNum;
    private String merOrderNo;
    private String payChlDesc;
    private String mrkInfo;
    private Date createTime;
    private Date updateTime;
}
