/*
 * Pairs a store id and store-user id with an order amount held as BigDecimal.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderAmountRankingDTO {
    private Long storeId;
    private Long storeUserId;
    private BigDecimal orderAmount;
}
