/*
 * Carries the channel order kept in OrderInfoDTO.mybankpayOrder, with its coupon fee as a
 * BigDecimal amount.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderInfoMybankpayDTO {
    private String polyOrderNumber;
    private String orderNo;
    private String channelType;
    private String bankType;
    private BigDecimal couponFee;
    private String credit;
}
