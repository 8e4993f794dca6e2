package com.brivitra.statisticsquery.rocketmq.module;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 交易流水消息
 *
 **/
@Data
public class TransactionMQDTO {

    /**
     * 交易流水号
     */
    private String transactionNumber;

    /**
     * 支付订单编号
     */
    private String orderNumber;

    /**
     * 退款单号
     */
    private String refundOrderNumber;

    /**
     * 第三方交易流水号
     */
    private String tradeTransactionNumber;

    /**
     * 收单机构流水号
     */
    private String acquirerNumber;

    /**
     * 业务描述
     */
    private String businessDesc;

    /**
     * 商户id
     */
    private Long merchantId;

    /**
     * 交易类型 1=支付 2=退款
     */
    private Byte type;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 支付渠道
     */
    private Integer payChannelId;

    /**
     * 交易完成时间
     */
    private Date endTime;

    /**
     * 交易金额
     */
    private BigDecimal transactionAmount;

    /**
     * 支付方式
     */
    private Byte payEntry;

    /**
     * 对账标识
     */
    private Byte reconciliationFlag;

    /**
     * 费率
     */
    private BigDecimal rate;

    /**
     * 结算金额
     */
    private BigDecimal settlementAmount;

    /**
     * 手续费
     */
    private BigDecimal serviceFee;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

}
