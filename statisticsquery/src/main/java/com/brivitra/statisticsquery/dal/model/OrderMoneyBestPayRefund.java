/*
 * Refund record holding only an id and its row timestamps.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.util.Date;

@Data
public class OrderMoneyBestPayRefund {
    private Long id;
    private Date createTime;
    private Date updateTime;
}
