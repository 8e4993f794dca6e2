package com.brivitra.statisticsquery.rocketmq.module;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 退款消息
 *
 **/
@Data
public class RefundOrderMQDTO {

    /**
     * 支付订单id
     */
    private Long orderId;

    /**
     * 支付订单编号
     */
    private String orderNumber;

    /**
     * 商户id
     */
    private Long merchantId;

    /**
     * 关联商户账户id
     */
    private Long merchantUserId;

    /**
     * 支付方式
     */
    private Byte payEntry;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 退款申请时间
     */
    private Date createTime;

    /**
     * 退款单号
     */
    private String refundOrderNumber;

    /**
     * 外部退款编号
     */
    private String outRefundNumber;

    /**
     * appid
     */
    private String appid;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 退款时间
     */
    private Date refundTime;

    /**
     * 状态
     */
    private Byte status;
    /**
     * 退款实际优惠金额
     */
    private BigDecimal refundDiscount;
    /**
     * 退款实际消费金额
     */
    private BigDecimal refundRealPayAmount;
    /**
     * 退款实际入账金额
     */
    private BigDecimal refundPaidInAmount;


}
