/*
 * Carries the Bestpay channel order kept in OrderInfoDTO.bestpayOrder, with the trade time, the
 * amount and the channel's result code and description.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderInfoBestpayDTO {
    private String tradeNo;
    private String tradeprodNo;
    private Date tradeTime;
    private BigDecimal tradeAmount;
    private String buyerLoginNo;
    private String payResultCode;
    private String payResultDesc;
}
