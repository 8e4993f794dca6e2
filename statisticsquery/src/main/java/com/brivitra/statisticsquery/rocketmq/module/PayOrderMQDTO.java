package com.brivitra.statisticsquery.rocketmq.module;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 支付订单消息
 *
 **/
@Data
public class PayOrderMQDTO {

    /**
     * 支付订单id
     */
    private Long orderId;

    /**
     * 支付订单编号
     */
    private String orderNumber;

    /**
     * 外部订单编号
     */
    private String outOrderNumber;

    /**
     * appid
     */
    private String appid;

    /**
     * 商户id
     */
    private Long merchantId;

    /**
     * 门店id
     */
    private Long storeId;

    /**
     * 关联商户账户id
     */
    private Long merchantUserId;

    /**
     * 门店账户id
     */
    private Long storeUserId;

    /**
     * 二维码id
     */
    private Long qrcodeId;

    /**
     * 支付渠道
     */
    private Integer payChannelId;

    /**
     * 支付类型
     */
    private Byte payType;

    /**
     * 支付方式
     */
    private Byte payEntry;

    /**
     * 支付终端
     */
    private Byte payTerminal;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 订单金额
     */
    private BigDecimal orderAmount;

    /**
     * 交易金额
     */
    private BigDecimal transactionAmount;

    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;

    /**
     * 实际消费金额
     */
    private BigDecimal realPayAmount;

    /**
     * 实际入账金额
     */
    private BigDecimal paidInAmount;

    /**
     * 支付时间
     */
    private Date payTime;

    /**
     * 商品描述
     */
    private String body;

    /**
     * 商品详情
     */
    private String detail;

    /**
     * 备注
     */
    private String note;

    /**
     * 附加数据
     */
    private String attach;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

}
