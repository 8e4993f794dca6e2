/*
 * Drives the MQ statistics service directly with pay and refund messages and reads the results
 * back from the main database. One test checks how a second message for the same order number
 * merges onto the stored search row. One checks which statuses add to the order statistics and the
 * refund count, and that repeated messages add nothing. One checks that two pays whose merchant
 * and store digits run together into the same text still land on separate statistics rows.
 */
package com.brivitra.statisticsquery.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivitra.statisticsquery.FlowTestBase;
import com.brivitra.statisticsquery.rocketmq.module.PayOrderMQDTO;
import com.brivitra.statisticsquery.service.StatisticsMQService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * How pay and refund messages merge onto the stored rows, and which statuses are counted.
 */
public class StatisticsMQServiceImplTest extends FlowTestBase {

    @Autowired
    private StatisticsMQService statisticsMQService;

    /**
     * Returns the sq_pay_order_search row of one order number as a column-to-value map read from
     * the main database.
     */
    private Map<String, Object> pay(String orderNumber) {
        return row(main, "SELECT * FROM sq_pay_order_search WHERE order_number = ?", orderNumber);
    }

    @Test
    public void aLaterMessageOverwritesOnlyTheFieldsItCarries() {
        long orderId = id();
        String orderNumber = "P" + orderId;
        statisticsMQService.statisticsMQOrderData(pay(orderId, orderNumber, orderId, 1, new Date()));
        // The later message carries zero for merchant, pay type and pay entry, an empty out order
        // number and status 0, and it sets no amount.
        PayOrderMQDTO later = new PayOrderMQDTO();
        later.setOrderNumber(orderNumber);
        later.setMerchantId(0L);
        later.setPayType((byte) 0);
        later.setPayEntry((byte) 0);
        later.setOutOrderNumber("");
        later.setStatus((byte) 0);

        statisticsMQService.statisticsMQOrderData(later);

        Map<String, Object> row = pay(orderNumber);
        // The expected row keeps the merchant, pay type, out order number and amount of the first
        // message, but holds the later 0 for pay entry and status.
        assertEquals(orderId, ((Number) row.get("merchant_id")).longValue());
        assertEquals(1, ((Number) row.get("pay_type")).intValue());
        assertEquals(0, ((Number) row.get("pay_entry")).intValue());
        assertEquals("OUT" + orderNumber, row.get("out_order_number"));
        assertEquals(0, ((Number) row.get("status")).intValue());
        assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) row.get("order_amount")));
    }

    @Test
    public void onlySuccessfulPaysAndRefundsAreCountedAndEachOnce() {
        Date now = new Date();
        long orderId = id();
        String orderNumber = "P" + orderId;
        String statistics = "SELECT SUM(order_count) FROM sq_order_statistics WHERE merchant_id = ?";
        // Status 2 leaves the merchant without any statistics row, so the SUM comes back null
        // rather than 0.
        statisticsMQService.statisticsMQOrderData(pay(orderId, orderNumber, orderId, 2, now));
        assertNull(main.queryForObject(statistics, Long.class, orderId));
        // Status 3 and then status 5 for the same order must together add exactly one order.
        for (int status : new int[] {3, 5}) {
            statisticsMQService.statisticsMQOrderData(pay(orderId, orderNumber, orderId, status, now));
        }
        assertEquals(1L, (long) main.queryForObject(statistics, Long.class, orderId));

        // A refund message with status 4 leaves refund_count at 0. The same refund number sent
        // twice with status 2 then raises it to 1, not 2.
        statisticsMQService.statisticsMQRefundOrderData(refund(orderId, orderNumber, "R" + orderId, orderId, 4, now));
        assertEquals(0L, ((Number) pay(orderNumber).get("refund_count")).longValue());
        for (int i = 0; i < 2; i++) {
            statisticsMQService.statisticsMQRefundOrderData(refund(orderId, orderNumber, "R" + orderId, orderId, 2, now));
        }
        assertEquals(1L, ((Number) pay(orderNumber).get("refund_count")).longValue());
    }

    @Test
    public void paysOfDimensionsWhoseDigitsRunTogetherAreCountedApart() {
        Date now = new Date();
        long merchant = id(), first = id(), second = id();
        // merchant m with store 15, merchant m1 with store 5: the same digits one after the other
        PayOrderMQDTO a = pay(first, "P" + first, merchant, 3, now);
        a.setStoreId(15L);
        // With merchant m = 7, the first pay is merchant 7 with store 15 and the second is
        // merchant 71 with store 5. Both read 715 when merchant and store are written one after
        // the other.
        PayOrderMQDTO b = pay(second, "P" + second, merchant * 10 + 1, 3, now);
        b.setStoreId(5L);
        statisticsMQService.statisticsMQOrderData(a);
        statisticsMQService.statisticsMQOrderData(b);

        String statistics = "SELECT SUM(order_count) FROM sq_order_statistics WHERE merchant_id = ?";
        // Each merchant must own exactly one order, not two on one merchant and none on the other.
        assertEquals(Long.valueOf(1), main.queryForObject(statistics, Long.class, merchant));
        assertEquals(Long.valueOf(1), main.queryForObject(statistics, Long.class, merchant * 10 + 1));
    }
}
