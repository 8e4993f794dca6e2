/*
 * One qrcode row; its amounts include refundPaidInAmount, which the store row lacks, and its page
 * condition requires a merchantId.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 二维码统计分页项
 */
@Data
public class OrderStatisticsQrcodePageDTO {
    private Long qrcodeId;
    private Long orderCount;
    private BigDecimal orderAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal realPayAmount;
    private BigDecimal discountAmount;
    private BigDecimal paidInAmount;
    private BigDecimal refundPaidInAmount;
}
