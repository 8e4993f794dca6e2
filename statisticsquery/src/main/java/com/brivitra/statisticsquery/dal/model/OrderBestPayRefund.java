/*
 * Pairs a transaction number with a trade number, plus row timestamps.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.util.Date;

@Data
public class OrderBestPayRefund {
    private Long id;
    private String transactionNumber;
    private String tradeNo;
    private Date createTime;
    private Date updateTime;
}
