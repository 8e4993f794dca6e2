/*
 * Exercises the order and transaction query routes through MockMvc against data stored once per
 * class by storeOrders. Because merchant is static, later tests skip the inserts and reuse the
 * same orders, refund and transactions, while MockMvc is rebuilt for every test. Answers are
 * checked with jsonPath on errCode and data fields. The tests cover paging the same orders by two
 * routes, finding one order, refund or transaction by each of its numbers, the DB routes over
 * today's dated tables, and bodies missing a required field.
 */
package com.brivitra.statisticsquery.web.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.FlowTestBase;
import com.brivitra.statisticsquery.dao.StatisticsOrderSearchDao;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The /api/sq/order, /api/sq/transaction and /api/sq/statistics routes through the controllers. Two
 * orders of one merchant (100.00 with 30.00 refunded, and 50.00) and the refund are stored in MySQL and
 * ES by StatisticsOrderSearchDao, the pay and refund transactions by the batch route; the DB routes
 * read a pay of today's new-platform tables, which sync-order-data then brings into the search index.
 */
public class SearchRoutesTest extends FlowTestBase {

    /**
     * A fixed creation time. Order B is created an hour later, and the refund and the refund
     * transaction a minute later.
     */
    private static final Date CREATED = Timestamp.valueOf("2002-05-06 10:00:00");
    /**
     * Static so it survives JUnit's new instance per test; 0 means the fixture has not been stored
     * yet.
     */
    private static long merchant;

    @Autowired
    private WebApplicationContext context;
    @Autowired
    private StatisticsOrderSearchDao statisticsOrderSearchDao;
    private MockMvc mvc;

    @Before
    public void storeOrders() throws Exception {
        // Built before the guard, since mvc is an instance field and every test runs on a fresh
        // instance.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        if (merchant != 0) {
            return;
        }
        merchant = id();
        // Order A is 100 with 30 refunded, created at CREATED; order B is 50 with nothing
        // refunded, an hour later. Both carry store merchant + 1 and pay entry 1.
        statisticsOrderSearchDao.insertOrUpdatePayOrderSearch(Arrays.asList(
                order("A", 100, 30, CREATED), order("B", 50, 0, plus(CREATED, 3600))));
        AutoSqRefundOrderSearch refund = new AutoSqRefundOrderSearch();
        refund.setOrderNumber("A" + merchant);
        refund.setRefundOrderNumber("R" + merchant);
        refund.setOutRefundNumber("OR" + merchant);
        refund.setMerchantId(merchant);
        refund.setStatus((byte) 1);
        refund.setRefundAmount(new BigDecimal("30"));
        refund.setCreateTime(plus(CREATED, 60));
        statisticsOrderSearchDao.insertOrUpdateRefundOrderSearch(refund);
        // TP is A's pay transaction of type 1, and TR its refund transaction of type 2 for refund
        // R. Both go through the batch route, which must answer errCode 0.
        call(post("/api/sq/statistics/batch-update-transaction-es"), JSONObject.toJSONString(Arrays.asList(
                transaction("TP", "A", null, 1, CREATED), transaction("TR", "A", "R", 2, plus(CREATED, 60)))))
                .andExpect(jsonPath("$.errCode").value("0"));
        refresh("sq_pay_order_search");
        refresh("sq_refund_order_search");
        refresh("sq_transaction_search");
    }

    @Test
    public void orderPagesFromEsAndMysqlTheAggregateAndTheUpdate() throws Exception {
        // With one order per page, page 2 of both routes must hold A, and both must report 2
        // orders in all.
        String secondPage = "{\"merchantIdList\":[" + merchant + "],\"page\":{\"pageNO\":2,\"everyPageCount\":1}}";
        for (String route : new String[]{"search-order-page", "search-order-page-fromdb"}) {
            // A commissionAmount of 70.0 equals A's 100 less its 30 refunded.
            call(post("/api/sq/order/" + route), secondPage)
                    .andExpect(jsonPath("$.data.total_count").value(2))
                    .andExpect(jsonPath("$.data.list[0].orderNumber").value("A" + merchant))
                    .andExpect(jsonPath("$.data.list[0].commissionAmount").value(70.0));
        }
        // Totals over both orders: 2 orders, 100 + 50 = 150, and 30 refunded. There is one pay
        // entry bucket holding both orders, since each has pay entry 1.
        call(post("/api/sq/order/search-order-page-aggregate"), "{\"merchantIdList\":[" + merchant + "]}")
                .andExpect(jsonPath("$.data.orderCount").value(2))
                .andExpect(jsonPath("$.data.orderAmount").value(150.0))
                .andExpect(jsonPath("$.data.refundAmount").value(30.0))
                .andExpect(jsonPath("$.data.payEntryList[0].orderCount").value(2));

        // The update is checked in MySQL at once; after the index refresh, the order info shows
        // the same status 5 with the amount unchanged.
        call(post("/api/sq/order/update-order-info"), "{\"orderNumber\":\"B" + merchant + "\",\"status\":5}");
        assertEquals(5, main.queryForObject("SELECT status FROM sq_pay_order_search WHERE order_number = ?",
                Integer.class, "B" + merchant).intValue());
        refresh("sq_pay_order_search");
        call(post("/api/sq/order/search-order-info"), "{\"orderNumber\":\"B" + merchant + "\"}")
                .andExpect(jsonPath("$.data.status").value(5))
                .andExpect(jsonPath("$.data.orderAmount").value(50.0));
    }

    @Test
    public void orderInfoAndRefunds() throws Exception {
        call(post("/api/sq/order/search-order-info"), "{\"orderNumber\":\"A" + merchant + "\"}")
                .andExpect(jsonPath("$.data.transactionInfo.transactionNumber").value("TP" + merchant))
                .andExpect(jsonPath("$.data.refundOrderList[0].refundOrderNumber").value("R" + merchant));
        // a merchant id alone is no key
        call(post("/api/sq/order/search-order-info"), "{\"merchantId\":" + merchant + "}")
                .andExpect(jsonPath("$.errCode").value("100002"));
        // Lists the refunds of order A, each with its refund transaction TR attached.
        call(get("/api/sq/order/search-refund-order-list/A" + merchant), null)
                .andExpect(jsonPath("$.data[0].transactionInfo.transactionNumber").value("TR" + merchant));
        call(get("/api/sq/order/search-refund-order-info/R" + merchant), null)
                .andExpect(jsonPath("$.data.outRefundNumber").value("OR" + merchant));
        // Finds the same refund by merchant id and out refund number instead of its refund number.
        call(get("/api/sq/order/search-refund-order-info/" + merchant + "/OR" + merchant), null)
                .andExpect(jsonPath("$.data.refundOrderNumber").value("R" + merchant))
                .andExpect(jsonPath("$.data.transactionInfo.transactionNumber").value("TR" + merchant));
    }

    @Test
    public void transactionPageAndLookups() throws Exception {
        // Type 2 keeps only the refund transaction TR out of TP and TR.
        call(post("/api/sq/transaction/search-transaction-page"), "{\"merchantId\":" + merchant + ",\"type\":2,\"page\":{\"pageNO\":1,\"everyPageCount\":20}}")
                .andExpect(jsonPath("$.data.total_count").value(1))
                .andExpect(jsonPath("$.data.list[0].transactionNumber").value("TR" + merchant));
        // the batch route took the store from the pay order
        call(get("/api/sq/transaction/search-transaction-info/TP" + merchant), null)
                .andExpect(jsonPath("$.data.storeId").value(merchant + 1));
        // Finds the pay transaction by merchant and order number, the refund transaction by
        // merchant and refund number, and a transaction by its trade number, which transaction()
        // builds as WX plus its own number.
        call(get("/api/sq/transaction/search-pay-transaction-info/" + merchant + "/A" + merchant), null)
                .andExpect(jsonPath("$.data.transactionNumber").value("TP" + merchant));
        call(get("/api/sq/transaction/search-refund-transaction-info/" + merchant + "/R" + merchant), null)
                .andExpect(jsonPath("$.data.transactionNumber").value("TR" + merchant));
        call(get("/api/sq/transaction/search-trade-transaction-info/WXTR" + merchant), null)
                .andExpect(jsonPath("$.data.transactionNumber").value("TR" + merchant));
    }

    @Test
    public void dbRoutesReadTodaysTablesAndSyncOrderDataIndexesThem() throws Exception {
        // Midnight of today, obtained by formatting the date through day() and parsing it back as
        // yyyyMMdd.
        Date today = new SimpleDateFormat("yyyyMMdd").parse(day(new Date()));
        Date created = plus(today, 60);
        // Tables for yesterday and for today are both created before the inserts.
        dayTables(plus(today, -86400));
        dayTables(today);
        long orderId = id();
        long dbMerchant = id();
        // Pay D belongs to merchant dbMerchant. Its transaction DT (type 1, status 1, amount 10)
        // goes into today's table one millisecond after the pay.
        newPay(created, orderId, "D" + orderId, dbMerchant);
        main.update("INSERT INTO order_transaction_" + day(today) + " (id, transaction_number, order_id, order_number, merchant_id,"
                + " type, status, pay_channel_id, transaction_amount, create_time) VALUES (?,?,?,?,?,1,1,1,10,?)",
                orderId, "DT" + orderId, orderId, "D" + orderId, dbMerchant, plus(created, 1));
        refreshTables();

        // The DB routes read the dated tables directly, before any sync has run.
        call(post("/api/sq/order/search-order-info-db"), "{\"orderNumber\":\"D" + orderId + "\"}")
                .andExpect(jsonPath("$.data.merchantId").value(dbMerchant))
                .andExpect(jsonPath("$.data.transactionInfo.transactionNumber").value("DT" + orderId));
        call(get("/api/sq/transaction/search-transaction-info-db/DT" + orderId), null)
                .andExpect(jsonPath("$.data.payOrderNumber").value("D" + orderId));
        call(get("/api/sq/transaction/search-pay-transaction-info-db/" + dbMerchant + "/D" + orderId), null)
                .andExpect(jsonPath("$.data.transactionNumber").value("DT" + orderId));

        // A type-2 window of 300 seconds from midnight holds the pay at +60 seconds. The route
        // receives the pay's creation time in milliseconds.
        window(2, today, 300);
        call(post("/api/sq/statistics/sync-order-data"), "{\"date\":" + created.getTime() + "}")
                .andExpect(jsonPath("$.errCode").value("0"));
        refresh("sq_pay_order_search");
        // After the sync and a refresh, the search page finds D as dbMerchant's only order.
        call(post("/api/sq/order/search-order-page"), "{\"merchantIdList\":[" + dbMerchant + "]}")
                .andExpect(jsonPath("$.data.total_count").value(1))
                .andExpect(jsonPath("$.data.list[0].orderNumber").value("D" + orderId));
    }

    @Test
    public void aBodyMissingARequiredFieldIsRejected() throws Exception {
        // Both bodies lack a required field and get errCode 100000, unlike the 100002 for a body
        // with no usable key.
        call(post("/api/sq/statistics/sync-order-data"), "{}").andExpect(jsonPath("$.errCode").value("100000"));
        call(post("/api/sq/transaction/search-transaction-page"), "{}").andExpect(jsonPath("$.errCode").value("100000"));
    }

    /**
     * A null body sends the request with no content; any other body goes as JSON.
     */
    private ResultActions call(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request, String body)
            throws Exception {
        return mvc.perform(body == null ? request : request.contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Builds an order for the static merchant, numbered prefix plus merchant, with store merchant
     * + 1, status 1 and pay entry 1. storeOrders must set merchant before calling it.
     */
    private static AutoSqPayOrderSearchWithBLOBs order(String prefix, int amount, int refunded, Date created) {
        AutoSqPayOrderSearchWithBLOBs order = new AutoSqPayOrderSearchWithBLOBs();
        order.setOrderId(id());
        order.setOrderNumber(prefix + merchant);
        order.setMerchantId(merchant);
        order.setStoreId(merchant + 1);
        order.setPayEntry((byte) 1);
        order.setStatus((byte) 1);
        order.setOrderAmount(new BigDecimal(amount));
        order.setRefundAmount(new BigDecimal(refunded));
        order.setCreateTime(created);
        return order;
    }

    /**
     * Builds a status-1 transaction for the static merchant. Its numbers are prefix plus merchant,
     * with WX before them for the trade number, and the refund number stays null when refund is
     * null.
     */
    private static TransactionMQDTO transaction(String prefix, String order, String refund, int type, Date created) {
        TransactionMQDTO dto = new TransactionMQDTO();
        dto.setTransactionNumber(prefix + merchant);
        dto.setTradeTransactionNumber("WX" + prefix + merchant);
        dto.setOrderNumber(order + merchant);
        dto.setRefundOrderNumber(refund == null ? null : refund + merchant);
        dto.setMerchantId(merchant);
        dto.setType((byte) type);
        dto.setStatus((byte) 1);
        dto.setCreateTime(created);
        return dto;
    }
}
