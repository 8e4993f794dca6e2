package com.brivitra.statisticsquery.service;

import com.brivitra.statisticsquery.rocketmq.module.PayOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.RefundOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;

/**
 * @Description mq中的数据统计业务
 */
public interface StatisticsMQService {
    /**
     * 统计实时的mq订单数据
     * @param payOrder
     * @return
     */
    boolean statisticsMQOrderData(PayOrderMQDTO payOrder);

    /**
     * 统计实时的mq退款订单数据
     * @param refundOrderMQDTO
     * @return
     */
    boolean statisticsMQRefundOrderData(RefundOrderMQDTO refundOrderMQDTO);
    /**
     * 统计实时的mq交易流水数据
     * @param transaction
     * @return
     */
    boolean statisticsMQTransactionData(TransactionMQDTO transaction);
}
