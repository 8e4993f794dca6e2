/*
 * Holds the keys for looking up a single transaction; Lombok's @Data generates its accessors,
 * equals, hashCode and toString, and unlike its neighbours it takes no paging input.
 */
package com.brivitra.statisticsquery.web.controller.condition.transaction;

import lombok.Data;

@Data
public class SearchTransactionInfoCondition {

    /**
     * 交易编号
     */
    private String transactionNumber;
    /**
     * 商户ID
     */
    private Long merchantId;
    /**
     * 交易单号
     */
    private String payOrderNumber;

    /**
     * 退款单号
     */
    private String refundOrderNumber;
}
