/*
 * One row per dimension combination and statistics window: the agent through payTerminal fields
 * pick the group, transactionStartTime and transactionEndTime bound the window, and the order-side
 * and refund-side counts and BigDecimal amounts sit beside the two commissions.
 */
package com.brivitra.statisticsquery.dao.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * sq_order_statistics: totals of one dimension combination in one statistics window, also the
 * sq_order_statistics ES document (id = esId).
 */
@Data
public class AutoSqOrderStatistics {
    private Long id;

    /**
     * Key for StatisticsOrderDetailDao.selectByEsIdForUpdate and the ES document id, so two rows
     * sharing a value map to the same ES document.
     */
    private String esId;

    private Long agentId;

    private Long subAgentId;

    private Long merchantId;

    private Long storeId;

    private Long merchantUserId;

    private Long storeUserId;

    private Long qrcodeId;

    private Integer payChannelId;

    private Byte payType;

    private Byte payEntry;

    private Byte payTerminal;

    private Date transactionStartTime;

    private Date transactionEndTime;

    private Long orderCount;

    private BigDecimal orderAmount;

    private BigDecimal discountAmount;

    private BigDecimal realPayAmount;

    private BigDecimal paidInAmount;

    private Long refundCount;

    private BigDecimal refundAmount;

    private BigDecimal refundDiscount;

    private BigDecimal refundRealPayAmount;

    private BigDecimal refundPaidInAmount;

    private BigDecimal agentCommission;

    private BigDecimal subAgentCommission;

    private Date createTime;

    private Date updateTime;
}
