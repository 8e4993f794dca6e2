/*
 * Runs the scheduled jobs of StatisticsTask over rows written straight into the main and old
 * databases. It then polls the job's sq_task row until it reaches status 3 before checking the
 * search tables, statistics rows and indexed documents. Each test first opens a window with
 * window(type, start, seconds) and places its rows inside it: type 2 is awaited after
 * syncOrderData, 3 after statisticsOrderDetail and 4 after syncSettlementData. dayTables and
 * refreshTables run before any job. The asserted counts show that the old database's copies of
 * new-platform orders are skipped, that each refund is counted once, and that a refund transaction
 * takes its store from the pay.
 */
package com.brivitra.statisticsquery.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.FlowTestBase;
import com.brivitra.statisticsquery.service.StatisticsMQService;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The scheduled jobs, called as the scheduler calls them, over a due window of yesterday.
 */
public class StatisticsTaskTest extends FlowTestBase {

    /**
     * Twelve hours before the start of today as DateUtils gives it, so a window of 300 or 1800
     * seconds from here has already ended when the job runs.
     */
    private static final Date NOON_YESTERDAY = plus(DateUtils.getStartTime(new Date()), -12 * 3600);

    @Autowired
    private StatisticsTask statisticsTask;
    @Autowired
    private StatisticsMQService statisticsMQService;

    /**
     * Filled by windowRows and read by the assertions of the test that called it. Every call draws
     * fresh ids, so tests never match each other's rows.
     */
    private long merchantId;
    private String newPay, newRefund, newTransaction, oldPay, oldRefund;

    /**
     * In the window's first minutes: a new pay with its payment transaction and a refund, the transaction consumer's copies
     * of both in the old database (under their new-platform ids), an old pay and its refund.
     */
    private void windowRows(Date start) throws IOException {
        // dayTables is called for the window's day before anything is written to that day's
        // order_transaction_ table.
        dayTables(start);
        String day = day(start);
        long newPayId = id(), oldPayId = oldId();
        merchantId = id();
        newPay = "P" + newPayId;
        newRefund = "R" + newPayId;
        newTransaction = "T" + newPayId;
        oldPay = "P" + oldPayId;
        oldRefund = "R" + oldPayId;
        newPay(plus(start, 60), newPayId, newPay, merchantId);
        // Type 1, status 3, amount 10: the payment transaction of the new pay, one minute into the
        // window.
        main.update("INSERT INTO order_transaction_" + day + " (id, transaction_number, order_id, order_number, merchant_id, type,"
                + " status, pay_channel_id, pay_entry, transaction_amount, create_time) VALUES (?,?,?,?,?,1,3,1,1,10,?)",
                newPayId, newTransaction, newPayId, newPay, merchantId, plus(start, 60));
        newRefund(plus(start, 120), newPayId, newPayId, newRefund, merchantId);
        // Each old order_pay row has status 1 and an amount, real pay and paid-in of 10.
        String oldPaySql = "INSERT INTO order_pay (id, merchant_id, pay_channel_id, pay_type, pay_entry, pay_terminal, order_number,"
                + " status, amount, real_pay_amount, paid_in_amount, create_time) VALUES (?,?,1,1,1,1,?,1,10,10,10,?)";
        // The old database's copy of the new pay reuses the new pay's id and stores the new
        // transaction number as its order number.
        old.update(oldPaySql, newPayId, merchantId, newTransaction, plus(start, 60));
        // The old copy of the new refund has amount 3, the new pay's id as order id, and a refund
        // number of its own, RT plus the id.
        old.update("INSERT INTO order_refund (id, order_id, merchant_id, refund_order_number, status, refund_amount, refund_time,"
                + " create_time) VALUES (?,?,?,?,1,3,?,?)", newPayId, newPayId, merchantId, "RT" + newPayId, plus(start, 120), plus(start, 120));
        old.update(oldPaySql, oldPayId, merchantId, oldPay, plus(start, 180));
        // The old pay's own refund of 3, three minutes in, with its id left to the database.
        old.update("INSERT INTO order_refund (order_id, merchant_id, refund_order_number, status, refund_amount, refund_real_pay_amount,"
                + " refund_paid_in_amount, refund_time, create_time) VALUES (?,?,?,1,3,3,3,?,?)",
                oldPayId, merchantId, oldRefund, plus(start, 180), plus(start, 180));
        refreshTables();
    }

    private long count(String sql, Object... args) {
        return main.queryForObject(sql, Long.class, args);
    }

    @Test
    public void syncOrderDataCopiesTheWindowsNewAndOldOrdersIntoSearchTablesAndIndices() throws Exception {
        windowRows(NOON_YESTERDAY);
        // One type-2 window of 300 seconds from noon yesterday covers every row that windowRows
        // placed at +60 to +180 seconds.
        window(2, NOON_YESTERDAY, 300);

        statisticsTask.syncOrderData();

        // The test waits until this window's task row shows status 3 before reading any result.
        await(() -> taskStatus(2, NOON_YESTERDAY) == 3);
        Map<String, Object> pay = row(main, "SELECT refund_count, refund_amount FROM sq_pay_order_search WHERE order_number = ?", newPay);
        // A refund count of 1 and an amount of 3 come from the new refund alone; the old RT copy
        // of the same refund adds nothing to them.
        assertEquals(1L, ((Number) pay.get("refund_count")).longValue());
        assertEquals(0, new BigDecimal("3").compareTo((BigDecimal) pay.get("refund_amount")));
        assertEquals(1, count("SELECT COUNT(*) FROM sq_pay_order_search WHERE order_number = ? AND old_flag = 1", oldPay));
        assertEquals(2, count("SELECT COUNT(*) FROM sq_refund_order_search WHERE refund_order_number IN (?, ?)", newRefund, oldRefund));
        // the old database's copies of the new pay and refund are not read a second time
        assertEquals(2, count("SELECT COUNT(*) FROM sq_pay_order_search WHERE merchant_id = ?", merchantId));
        assertEquals(2, count("SELECT COUNT(*) FROM sq_refund_order_search WHERE merchant_id = ?", merchantId));
        // the old pay and the old refund become transactions of their own
        assertEquals(3, count("SELECT COUNT(*) FROM sq_transaction_search WHERE transaction_number IN (?, ?, ?)",
                newTransaction, oldPay, oldRefund));
        assertNotNull(doc("sq_pay_order_search", newPay));
        assertNotNull(doc("sq_pay_order_search", oldPay));
        assertNotNull(doc("sq_refund_order_search", newRefund));
        assertNotNull(doc("sq_transaction_search", oldRefund));
    }

    @Test
    public void syncOrderDataAddsEachRefundOnceToAPayOfAnEarlierWindow() throws Exception {
        // This window starts 15 minutes after noon yesterday, while the pay was created 5 minutes
        // after noon, before the window.
        Date start = plus(NOON_YESTERDAY, 900);
        dayTables(start);
        // refundB draws its id before refundA, so B has the smaller id even though A is created
        // first.
        long orderId = id(), refundB = id(), refundA = id();
        String orderNumber = "P" + orderId;
        Date paid = plus(NOON_YESTERDAY, 300);
        newPay(paid, orderId, orderNumber, orderId);
        newRefund(plus(start, 60), refundA, orderId, "R" + refundA, orderId);
        newRefund(plus(start, 120), refundB, orderId, "R" + refundB, orderId);
        refreshTables();
        // A type-3 window of 1800 seconds from noon yesterday is opened before the pay and refund
        // A are sent as messages.
        window(3, NOON_YESTERDAY, 1800);
        // the pay came in an earlier window, refund A is already live; B is stored before A
        statisticsMQService.statisticsMQOrderData(pay(orderId, orderNumber, orderId, 3, paid));
        statisticsMQService.statisticsMQRefundOrderData(refund(orderId, orderNumber, "R" + refundA, orderId, 1, plus(start, 60)));
        refresh("sq_refund_order_search");
        window(2, start, 300);

        statisticsTask.syncOrderData();

        await(() -> taskStatus(2, start) == 3);
        Map<String, Object> pay = row(main, "SELECT refund_count, refund_amount FROM sq_pay_order_search WHERE order_number = ?",
                orderNumber);
        // The counts 2 and 6 are refunds A and B at 3 each. A, already on the pay through its
        // message, is not added a second time, which would give 3 and 9.
        assertEquals(2L, ((Number) pay.get("refund_count")).longValue());
        assertEquals(0, new BigDecimal("6").compareTo((BigDecimal) pay.get("refund_amount")));
    }

    @Test
    public void syncOrderDataKeepsTheStoreOfARefundTransactionOfAnEarlierDaysPay() throws Exception {
        // The pay is dated a full day before the refund window, so tables for both days are
        // created and the pay goes into the earlier day.
        Date start = plus(NOON_YESTERDAY, 1800), paid = plus(NOON_YESTERDAY, -86400);
        dayTables(paid);
        dayTables(start);
        long orderId = id(), refundId = id();
        newPay(paid, orderId, "P" + orderId, orderId);
        newRefund(plus(start, 60), refundId, orderId, "R" + refundId, orderId);
        // The refund transaction has type 2, status 3 and amount 3, and the insert gives it no
        // store column.
        main.update("INSERT INTO order_transaction_" + day(start) + " (id, transaction_number, order_id, order_number, refund_order_number,"
                + " merchant_id, type, status, pay_channel_id, pay_entry, transaction_amount, create_time) VALUES (?,?,?,?,?,?,2,3,1,1,3,?)",
                refundId, "T" + refundId, orderId, "P" + orderId, "R" + refundId, orderId, plus(start, 60));
        refreshTables();
        window(2, start, 300);

        statisticsTask.syncOrderData();

        await(() -> taskStatus(2, start) == 3);
        // The expected store is orderId, a value the pay received through newPay. The transaction
        // row carries no store, so the store must come from the pay of the earlier day.
        assertEquals(orderId, count("SELECT store_id FROM sq_transaction_search WHERE transaction_number = ?", "T" + refundId));
    }

    @Test
    public void statisticsOrderDetailRecomputesTheWindowsRowsFromPaysAndRefunds() throws Exception {
        windowRows(NOON_YESTERDAY);
        window(3, NOON_YESTERDAY, 1800);

        statisticsTask.statisticsOrderDetail();

        await(() -> taskStatus(3, NOON_YESTERDAY) == 3);
        Map<String, Object> sums = row(main, "SELECT SUM(order_count) orders, SUM(order_amount) amount, SUM(refund_count) refunds,"
                + " SUM(refund_amount) refunded, MIN(es_id) es_id FROM sq_order_statistics WHERE merchant_id = ?"
                + " AND transaction_start_time = ?", merchantId, NOON_YESTERDAY);
        // Two orders of 10 each (the new pay and the old pay) and two refunds of 3 each. The old
        // database's copies of the new pay and refund do not add to these sums.
        assertEquals(2L, ((Number) sums.get("orders")).longValue());
        assertEquals(0, new BigDecimal("20").compareTo((BigDecimal) sums.get("amount")));
        assertEquals(2L, ((Number) sums.get("refunds")).longValue());
        assertEquals(0, new BigDecimal("6").compareTo((BigDecimal) sums.get("refunded")));
        // es_id links the summed statistics row to its document in the sq_order_statistics index.
        assertNotNull(doc("sq_order_statistics", (String) sums.get("es_id")));
    }

    @Test
    public void syncSettlementDataUpsertsThePastWindowsSettlementRows() throws Exception {
        // Five minutes before the start of today, so this 300-second window ends exactly at that
        // start.
        Date start = plus(DateUtils.getStartTime(new Date()), -300);
        String number = "S" + id();
        // A settlement on pay channel 14 of 9.97 after a 0.03 fee on 10, one minute into the
        // window.
        old.update("INSERT INTO mybank_settlement (transaction_number, order_number, merchant_id, pay_channel_id, transaction_amount,"
                + " settlement_amount, service_fee, create_time) VALUES (?,?,?,14,10,9.97,0.03,?)", number, number, id(), plus(start, 60));
        window(4, start, 300);
        // A recent window without settlement rows ends the run, so only this window is left open.
        main.update("UPDATE sq_task SET task_status = 4 WHERE task_type = 4 AND task_status IN (1, 2) AND transaction_start_time <> ?",
                start);

        statisticsTask.syncSettlementData();

        await(() -> taskStatus(4, start) == 3);
        assertEquals(1, count("SELECT COUNT(*) FROM sq_transaction_search WHERE transaction_number = ? AND settlement_amount = 9.97",
                number));
        // The indexed document names the field settlementAmount and must hold exactly 9.97.
        assertEquals(9.97, ((Number) doc("sq_transaction_search", number).get("settlementAmount")).doubleValue(), 0);
    }
}
