package com.brivitra.statisticsquery.web.controller.dto;

import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * One pay order as stored in sq_pay_order_search, with its pay transaction, its refunds and the
 * channel order of its pay channel. oldFlag 1 marks an order of the old database.
 */
@Data
public class OrderInfoDTO {
    private Long orderId;
    private String orderNumber;
    private String outOrderNumber;
    private Long agentId;
    private Long subAgentId;
    private Long merchantId;
    private Long storeId;
    private Long storeUserId;
    private Long qrcodeId;
    private Integer payChannelId;
    private Byte payType;
    private Byte payEntry;
    private Byte payTerminal;
    private Byte status;
    private BigDecimal orderAmount;
    private BigDecimal discountAmount;
    private BigDecimal realPayAmount;
    private BigDecimal paidInAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private Date refundTime;
    private Date payTime;
    private String body;
    private Byte oldFlag;
    private Date createTime;
    private Date updateTime;

    private TransactionInfoDTO transactionInfo;
    private List<RefundOrderInfoDTO> refundOrderList;
    private OrderInfoWxpayDTO wxpayOrder;
    private OrderInfoAlipayDTO alipayOrder;
    private OrderInfoBestpayDTO bestpayOrder;
    private OrderInfoLklpayDTO lklpayOrder;
    private OrderInfoMybankpayDTO mybankpayOrder;
}
