/*
 * Holds one order's payment record: transaction id, payer openid, cash and coupon fees as
 * BigDecimal, and bank, trade and fee types as strings.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderInfoWxpayDTO {
    private String transactionId;
    private BigDecimal cashFee;
    private String openid;
    private String bankType;
    private String tradeType;
    private String feeType;
    private String cashFeeType;
    private BigDecimal couponFee;
}
