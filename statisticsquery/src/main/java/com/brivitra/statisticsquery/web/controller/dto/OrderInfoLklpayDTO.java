/*
 * Carries the channel order kept in OrderInfoDTO.lklpayOrder; every field is a plain string.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

@Data
public class OrderInfoLklpayDTO {
    private String polyOrderNumber;
    private String orderNo;
    private String payChannelDesc;
    private String mrkInfo;
}
