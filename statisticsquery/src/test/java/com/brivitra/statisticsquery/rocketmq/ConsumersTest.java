/*
 * Drives the app's pay, refund and transaction consumers end to end. Each test makes the dated
 * tables, writes the rows the payment platform would have in the main and old databases, and syncs
 * TableCache. It then sends a message through the broker and polls until the app has written the
 * search row, the index document, the window statistics and the mirrored old-platform rows. Ids
 * come from the per-run counter, so rows from earlier runs on the shared servers don't match. One
 * test calls the refund consumer's handler directly instead, to check that a refund of an unknown
 * pay is put back for redelivery.
 */
package com.brivitra.statisticsquery.rocketmq;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.FlowTestBase;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;
import com.brivitra.statisticsquery.service.StatisticsMQService;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.common.message.MessageExt;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The three consumers as the app starts them, fed through the broker.
 */
public class ConsumersTest extends FlowTestBase {

    @Autowired
    private StatisticsMQService statisticsMQService;
    @Autowired
    private RefundOrderConsumer refundOrderConsumer;

    /**
     * Returns the merchant's sq_order_statistics row whose window holds the instant (start
     * inclusive, end exclusive), or null when there is none.
     */
    private Map<String, Object> windowStatistics(long merchantId, Date at) {
        return row(main, "SELECT es_id, order_count, refund_count, refund_amount FROM sq_order_statistics WHERE merchant_id = ?"
                + " AND transaction_start_time <= ? AND transaction_end_time > ?", merchantId, at, at);
    }

    @Test
    public void payMessageUpsertsSearchCopyCountsItsWindowAndMirrorsTheOldPay() throws Exception {
        Date now = new Date();
        dayTables(plus(now, -86400));
        dayTables(now);
        long orderId = id(), merchantId = id();
        String orderNumber = "P" + orderId;
        // The old DB's merchant row carries agent 7 and sub-agent 8, which the pay's search row is
        // expected to pick up.
        old.update("INSERT INTO merchant (id, name, agent_id, sub_agent_id) VALUES (?, 'm', 7, 8)", merchantId);
        newPay(now, orderId, orderNumber, merchantId);
        // Status 0 and amount 0, so the final check can see this row overwritten with the new
        // platform's status 1 and amount 10.
        old.update("INSERT INTO order_pay (id, merchant_id, pay_channel_id, order_number, status, amount, create_time)"
                + " VALUES (?, ?, 1, 'T', 0, 0, ?)", orderId, merchantId, now);
        // Syncs only after the tables exist, so the consumer can find today's dated tables through
        // TableCache.
        refreshTables();

        send("ORDER_TOPIC", "PAY_SYNC_ES", pay(orderId, orderNumber, merchantId, 1, now));

        // Polls on statistics_flag = 1, so it returns only once the pay is counted, and the
        // statistics reads after it need no polling of their own.
        Map<String, Object> pay = await(() -> row(main, "SELECT agent_id, sub_agent_id FROM sq_pay_order_search"
                + " WHERE order_number = ? AND statistics_flag = 1", orderNumber));
        assertEquals(7L, ((Number) pay.get("agent_id")).longValue());
        assertEquals(8L, ((Number) pay.get("sub_agent_id")).longValue());
        // The document id is the order number, and 10 is the order amount from the message.
        assertEquals(10.0, ((Number) doc("sq_pay_order_search", orderNumber).get("orderAmount")).doubleValue(), 0);
        Map<String, Object> statistics = windowStatistics(merchantId, now);
        assertEquals(1L, ((Number) statistics.get("order_count")).longValue());
        // The statistics row's es_id is the id of its document in the sq_order_statistics index.
        assertNotNull(doc("sq_order_statistics", (String) statistics.get("es_id")));
        // the old DB's row takes the new platform's values
        await(() -> row(old, "SELECT 1 FROM order_pay WHERE id = ? AND status = 1 AND amount = 10", orderId));
    }

    @Test
    public void refundMessageUpsertsRefundAndAddsItToItsPayAndWindowAndToTheOldPay() throws Exception {
        Date now = new Date();
        dayTables(now);
        long orderId = id(), merchantId = id();
        String orderNumber = "P" + orderId, refundNumber = "R" + orderId;
        newPay(now, orderId, orderNumber, merchantId);
        // The refund's id equals the order id; both come from one id() call, which is unique
        // within the refund table too.
        newRefund(now, orderId, orderId, refundNumber, merchantId);
        // an old pay row as the transaction consumer writes it: the pay transaction's number stands as its order number
        old.update("INSERT INTO order_pay (id, merchant_id, pay_channel_id, order_number, status, amount, create_time)"
                + " VALUES (?, ?, 1, ?, 0, 0, ?)", orderId, merchantId, "T" + orderId, now);
        refreshTables();
        // Counts the pay directly through the service, so the pay's search row and its window
        // exist before the refund message arrives.
        statisticsMQService.statisticsMQOrderData(pay(orderId, orderNumber, merchantId, 1, now));

        send("ORDER_TOPIC", "REFUND_SYNC_ES", refund(orderId, orderNumber, refundNumber, merchantId, 1, now));

        Map<String, Object> refund = await(() -> row(main, "SELECT store_id FROM sq_refund_order_search"
                + " WHERE refund_order_number = ? AND statistics_flag = 1", refundNumber));
        // Store id merchantId + 1 was set only on the pay message (newPay writes merchantId as the
        // store), so the refund row takes it from the pay's search row.
        assertEquals(merchantId + 1, ((Number) refund.get("store_id")).longValue());
        assertNotNull(doc("sq_refund_order_search", refundNumber));
        Map<String, Object> pay = row(main, "SELECT refund_count, refund_amount FROM sq_pay_order_search WHERE order_number = ?",
                orderNumber);
        assertEquals(1L, ((Number) pay.get("refund_count")).longValue());
        // Compared with compareTo, so 3 and 3.00 count as equal.
        assertEquals(0, new BigDecimal("3").compareTo((BigDecimal) pay.get("refund_amount")));
        assertEquals(3.0, ((Number) doc("sq_pay_order_search", orderNumber).get("refundAmount")).doubleValue(), 0);
        Map<String, Object> statistics = windowStatistics(merchantId, now);
        // The order count of 1 comes from the direct statistics call; the refund count of 1 comes
        // from the refund message.
        assertEquals(1L, ((Number) statistics.get("order_count")).longValue());
        assertEquals(1L, ((Number) statistics.get("refund_count")).longValue());
        // the old DB's row takes the new platform's values
        await(() -> row(old, "SELECT 1 FROM order_pay WHERE id = ? AND status = 1 AND amount = 10", orderId));
    }

    @Test
    public void refundOfAPayNotYetSeenIsRetriedAndNotSaved() {
        // There is no pay row, dated table or sync for this fresh order id, so the refund has no
        // pay to attach to.
        long orderId = id();
        MessageExt message = new MessageExt();
        // A bare MessageExt with only a body, because handleMessage is called directly, without
        // the broker.
        message.setBody(JSONObject.toJSONString(refund(orderId, "P" + orderId, "R" + orderId, orderId, 1, new Date())).getBytes(UTF_8));

        // RECONSUME_LATER asks the broker to deliver the message again later, and nothing is saved
        // in the meantime.
        assertEquals(ConsumeConcurrentlyStatus.RECONSUME_LATER, refundOrderConsumer.handleMessage(Collections.singletonList(message)));
        assertNull(row(main, "SELECT 1 FROM sq_refund_order_search WHERE refund_order_number = ?", "R" + orderId));
    }

    @Test
    public void transactionMessageUpsertsSearchCopyAndMirrorsPayTransactionAndChannelRows() throws Exception {
        Date now = new Date();
        dayTables(plus(now, -86400));
        dayTables(now);
        String day = day(now);
        long orderId = id(), transactionId = id(), wxId = id(), merchantId = id();
        String orderNumber = "P" + orderId, transactionNumber = "T" + transactionId;
        newPay(now, orderId, orderNumber, merchantId);
        // A successful pay transaction (type 1, status 3, channel 1) of 10 in today's
        // order_transaction table, tied to the pay by order id and order number.
        main.update("INSERT INTO order_transaction_" + day + " (id, transaction_number, order_id, order_number, merchant_id, type,"
                + " status, pay_channel_id, pay_entry, transaction_amount, create_time) VALUES (?,?,?,?,?,1,3,1,1,10,?)",
                transactionId, transactionNumber, orderId, orderNumber, merchantId, now);
        // The order_wx_pay row is linked to the transaction only by transaction_number and carries
        // the channel's own transaction_id.
        main.update("INSERT INTO order_wx_pay_" + day + " (id, transaction_number, transaction_id, create_time) VALUES (?,?,?,?)",
                wxId, transactionNumber, "wx" + transactionId, now);
        refreshTables();
        TransactionMQDTO transaction = new TransactionMQDTO();
        transaction.setTransactionNumber(transactionNumber);
        transaction.setOrderNumber(orderNumber);
        transaction.setMerchantId(merchantId);
        transaction.setType((byte) 1);
        transaction.setStatus((byte) 3);
        transaction.setPayChannelId(1);
        transaction.setPayEntry((byte) 1);
        transaction.setTransactionAmount(BigDecimal.TEN);
        transaction.setCreateTime(now);

        send("TRANSACTION_TOPIC", "TRANSACTION_SYNC_ES", transaction);

        // The search row records the pay's order number as pay_order_number.
        await(() -> row(main, "SELECT 1 FROM sq_transaction_search WHERE transaction_number = ? AND type = 1 AND pay_order_number = ?",
                transactionNumber, orderNumber));
        assertNotNull(doc("sq_transaction_search", transactionNumber));
        // The old DB's order_wx_pay row keeps the main row's id and gains the pay's order id,
        // which the message does not carry.
        await(() -> row(old, "SELECT 1 FROM order_wx_pay WHERE id = ? AND order_id = ? AND transaction_id = ?",
                wxId, orderId, "wx" + transactionId));
        // The old order_pay row takes the transaction number as its order number, the same shape
        // the refund test sets up by hand.
        assertNotNull(row(old, "SELECT 1 FROM order_pay WHERE id = ? AND order_number = ?", orderId, transactionNumber));
        // The old transaction row keeps the main row's id and points at the pay's id.
        assertNotNull(row(old, "SELECT 1 FROM order_transaction WHERE id = ? AND order_id = ?", transactionId, orderId));
    }
}
