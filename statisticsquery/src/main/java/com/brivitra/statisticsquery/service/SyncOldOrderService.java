/*
 * Declares one sync overload per MQ message type (transaction, pay order, refund order); the
 * argument's compile-time type picks the overload.
 */
package com.brivitra.statisticsquery.service;

import com.brivitra.statisticsquery.rocketmq.module.PayOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.RefundOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;

/**
 * @Description 数据同步
 */
public interface SyncOldOrderService {

    void sync(TransactionMQDTO transactionOld);

    void sync(PayOrderMQDTO payOrderOld);

    void sync(RefundOrderMQDTO refundOrderOld);
}
