/*
 * Loads a fixed set of statistics rows, pay orders and transactions once per class in setUp, and
 * refreshes the three indices. The tests then post JSON bodies to the statistics, chart, page and
 * settlement routes and compare each JSONPath value as text. setUp runs before every check, and
 * the static loaded flag makes later tests reuse the first load. Every expected number is a sum or
 * grouping of the fixture rows in setUp. Merchants M3 and M4 to M4 + 10 only push the number of
 * groups past ten, and the last test checks that spans longer than a month are refused.
 */
package com.brivitra.statisticsquery.web.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.brivitra.statisticsquery.AppTestBase;
import com.brivitra.statisticsquery.dao.StatisticsOrderDetailDao;
import com.brivitra.statisticsquery.dao.StatisticsOrderSearchDao;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.client.transport.TransportClient;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The order statistics, chart, page and settlement routes over statistics rows, pay orders and
 * transactions of two days (2025-03-10, a Monday, and 2025-03-11) of merchant M, written through the
 * program's own DAOs into MariaDB and Elasticsearch.
 */
public class StatisticsRoutesTest extends AppTestBase {

    /**
     * M4 is the first of eleven consecutive merchant ids, M4 to M4 + 10, none of which overlaps M,
     * M2 or M3.
     */
    private static final long M = 96000001L, M2 = 96000002L, M3 = 96000003L, M4 = 96000010L;
    /**
     * Static so the fixture is written once, even though JUnit makes a new instance for each test.
     */
    private static boolean loaded;

    @Autowired
    private WebApplicationContext context;
    @Autowired
    private StatisticsOrderDetailDao statisticsOrderDetailDao;
    @Autowired
    private StatisticsOrderSearchDao statisticsOrderSearchDao;
    @Autowired
    private TransportClient transportClient;
    private MockMvc mvc;

    /** hour o'clock of day (0 = 2025-03-10) */
    private static Date at(int day, int hour) {
        // Uses the JVM's default zone, so hours are local clock hours from the start of 2025-03-10
        // plus the given days.
        return Date.from(LocalDate.of(2025, 3, 10).plusDays(day).atStartOfDay(ZoneId.systemDefault()).plusHours(hour).toInstant());
    }

    @Before
    public void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        if (loaded) {
            return;
        }
        // merchant agent day hour store storeUser qrcode channel entry terminal orders amount discount paidIn refunds refund refundPaidIn commission subCommission
        List<String> rows = new ArrayList<>(Arrays.asList(
                M + " 11 0 2 701 801 901 1 1 1 2 100 10 90 1 20 18 1.00 0.50",
                M + " 11 0 3 702 802 0 2 2 2 1 500 0 500 0 0 0 0.50 0.25",
                M + " 11 1 2 701 801 901 1 2 1 3 300 0 300 0 0 0 3.00 1.50",
                M2 + " 13 0 2 703 803 0 1 1 1 1 30 0 30 0 0 0 0.30 0.15"));
        // M3: one order on each of 11 pay terminals, one an hour
        for (int terminal = 1; terminal <= 11; terminal++) {
            // Terminal t sits at hour t - 1 of day 0, so the eleven rows also get eleven distinct
            // es ids.
            rows.add(M3 + " 15 0 " + (terminal - 1) + " 704 804 0 1 1 " + terminal + " 1 10 0 10 0 0 0 0 0");
        }
        // M4 to M4 + 10: eleven merchants of one agent and sub agent, with one order each on day 0
        for (int i = 0; i < 11; i++) {
            // Every one of these rows is at hour 6 of day 0, with agent 17 and sub agent 117.
            rows.add((M4 + i) + " 17 0 6 705 805 0 1 1 1 1 10 0 10 0 0 0 0 0");
        }
        // Keyed by es id in insertion order; the es id is built from merchant, day and hour, which
        // differ for every row here.
        Map<String, AutoSqOrderStatistics> statistics = new LinkedHashMap<>();
        for (String row : rows) {
            String[] v = row.split(" ");
            AutoSqOrderStatistics s = new AutoSqOrderStatistics();
            s.setEsId("test-stats-" + v[0] + "-" + v[2] + "-" + v[3]);
            s.setMerchantId(Long.valueOf(v[0]));
            s.setAgentId(Long.valueOf(v[1]));
            // The sub agent id is the agent id plus 100, for example 111 for agent 11.
            s.setSubAgentId(Long.valueOf(v[1]) + 100);
            s.setTransactionStartTime(at(Integer.parseInt(v[2]), Integer.parseInt(v[3])));
            // Each statistics row covers 30 minutes from its start.
            s.setTransactionEndTime(new Date(s.getTransactionStartTime().getTime() + 1800_000L));
            s.setStoreId(Long.valueOf(v[4]));
            s.setStoreUserId(Long.valueOf(v[5]));
            s.setQrcodeId(Long.valueOf(v[6]));
            s.setPayChannelId(Integer.valueOf(v[7]));
            s.setPayEntry(Byte.valueOf(v[8]));
            s.setPayTerminal(Byte.valueOf(v[9]));
            s.setOrderCount(Long.valueOf(v[10]));
            s.setOrderAmount(new BigDecimal(v[11]));
            s.setDiscountAmount(new BigDecimal(v[12]));
            s.setPaidInAmount(new BigDecimal(v[13]));
            // Real pay is set equal to paid-in for every row.
            s.setRealPayAmount(s.getPaidInAmount());
            s.setRefundCount(Long.valueOf(v[14]));
            s.setRefundAmount(new BigDecimal(v[15]));
            s.setRefundPaidInAmount(new BigDecimal(v[16]));
            s.setAgentCommission(new BigDecimal(v[17]));
            s.setSubAgentCommission(new BigDecimal(v[18]));
            statistics.put(s.getEsId(), s);
        }
        // All the statistics rows go in through a single DAO call.
        statisticsOrderDetailDao.insertSelectiveOnDuplicateKey(statistics);
        // orderId day hour store status amount refunds refund
        for (String row : new String[] {"101 0 2 701 2 100 1 20", "102 0 3 702 2 500 0 0", "103 1 2 701 1 40 0 0"}) {
            String[] v = row.split(" ");
            AutoSqPayOrderSearchWithBLOBs o = new AutoSqPayOrderSearchWithBLOBs();
            // Order ids run from 96000101 to 96000103, each numbered TESTSTATS plus the id.
            o.setOrderId(96000000L + Long.parseLong(v[0]));
            o.setOrderNumber("TESTSTATS" + o.getOrderId());
            o.setMerchantId(M);
            // Each order is created ten minutes after its given hour.
            o.setCreateTime(new Date(at(Integer.parseInt(v[1]), Integer.parseInt(v[2])).getTime() + 600_000L));
            o.setStoreId(Long.valueOf(v[3]));
            o.setStatus(Byte.valueOf(v[4]));
            o.setOrderAmount(new BigDecimal(v[5]));
            o.setRefundCount(Long.valueOf(v[6]));
            o.setRefundAmount(new BigDecimal(v[7]));
            statisticsOrderSearchDao.insertOrUpdatePayOrderSearch(o);
        }
        // M3: an unpaid order created at the first millisecond of day 0
        AutoSqPayOrderSearchWithBLOBs unpaid = new AutoSqPayOrderSearchWithBLOBs();
        unpaid.setOrderId(96000104L);
        unpaid.setOrderNumber("TESTSTATS96000104");
        unpaid.setMerchantId(M3);
        // Exactly at(0, 0), the start of every date range used below.
        unpaid.setCreateTime(at(0, 0));
        unpaid.setStatus((byte) 0);
        unpaid.setOrderAmount(BigDecimal.TEN);
        statisticsOrderSearchDao.insertOrUpdatePayOrderSearch(unpaid);
        // number day hour store channel type status amount settlement serviceFee
        for (String row : new String[] {"1 0 2 701 1 1 3 100 99.40 0.60", "2 0 3 702 2 1 3 500 497.00 3.00",
                "3 0 4 701 1 2 3 20 19.88 0.12", "4 1 2 701 1 1 3 300 298.20 1.80", "5 1 5 701 1 1 2 999 993.00 6.00"}) {
            // Transactions of M: numbers 1 to 4 have status 3, number 3 is a refund (type 2) of 20
            // on day 0, and number 5 on day 1 has status 2.
            String[] v = row.split(" ");
            AutoSqTransactionSearch t = new AutoSqTransactionSearch();
            t.setTransactionNumber("TESTSTATS" + v[0]);
            t.setOrderId(96000100L + Long.parseLong(v[0]));
            t.setMerchantId(M);
            t.setCreateTime(at(Integer.parseInt(v[1]), Integer.parseInt(v[2])));
            t.setStoreId(Long.valueOf(v[3]));
            t.setPayChannelId(Integer.valueOf(v[4]));
            t.setType(Byte.valueOf(v[5]));
            t.setStatus(Byte.valueOf(v[6]));
            t.setTransactionAmount(new BigDecimal(v[7]));
            t.setSettlementAmount(new BigDecimal(v[8]));
            t.setServiceFee(new BigDecimal(v[9]));
            statisticsOrderSearchDao.insertOrUpdateTransactionSearch(t);
        }
        // Refreshes the three indices so the searches behind the routes see the documents just
        // written.
        transportClient.admin().indices().prepareRefresh("sq_order_statistics", "sq_pay_order_search", "sq_transaction_search").get();
        // Set only after every write above has finished.
        loaded = true;
    }

    /** Posts the key/value body and checks errCode 0, then each JSON path against its expected text. */
    private void check(String uri, Object[] body, String... pathsAndValues) throws Exception {
        JSONObject response = call(uri, body);
        // the paged answers spell it err_code
        assertEquals(uri + " " + response, "0", response.getOrDefault("errCode", response.get("err_code")));
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            // Values are compared through String.valueOf, so expectations are written as the text
            // of the value: a list as [702,701], an amount with its scale as 600.00.
            assertEquals(uri + " " + pathsAndValues[i], pathsAndValues[i + 1], String.valueOf(JSONPath.eval(response, pathsAndValues[i])));
        }
    }

    private JSONObject call(String uri, Object[] body) throws Exception {
        // Even positions are keys and odd positions their values; the LinkedHashMap keeps them in
        // the order given.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < body.length; i += 2) {
            map.put((String) body[i], body[i + 1]);
        }
        String json = mvc.perform(post(uri).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(map)))
                .andReturn().getResponse().getContentAsString();
        return JSON.parseObject(json);
    }

    /**
     * Returns its arguments as the body array, key then value.
     */
    private static Object[] b(Object... keysAndValues) {
        return keysAndValues;
    }

    /** The two fixture days, for merchant M */
    private static Object[] days(String merchantKey, Object merchant, Object... more) {
        // With endDate at(1, 0), day 1's rows at 02:00 are still counted (6 orders for M rather
        // than 3), so these routes read endDate as covering that whole day. page is an empty
        // object.
        Object[] base = {"startDate", at(0, 0), "endDate", at(1, 0), merchantKey, merchant, "page", new JSONObject()};
        Object[] all = Arrays.copyOf(base, base.length + more.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    /**
     * The millisecond starts of the two days as a JSON list, the text expected for $.data.date on
     * the line routes.
     */
    private static final String DAYS = "[" + at(0, 0).getTime() + "," + at(1, 0).getTime() + "]";

    @Test
    public void orderStatisticsRoutes() throws Exception {
        String api = "/api/sq/orderstatistics/";
        // nowDate is noon of day 1. Yesterday is day 0, with 2 + 1 = 3 orders worth 100 + 500 =
        // 600; today is day 1, with 3 orders worth 300.
        check(api + "search-last-two-day-order-statistics", b("nowDate", at(1, 12), "merchantId", M),
                "$.data.yesterdayOrderCount", "3", "$.data.yesterdayOrderAmount", "600.00",
                "$.data.todayOrderCount", "3", "$.data.todayOrderAmount", "300.00");
        // the week of a Tuesday starts on the Monday before it
        check(api + "search-day-week-month-statistics", b("nowDate", at(1, 12), "merchantId", M, "timeType", 2),
                "$.data.startDate", String.valueOf(at(0, 0).getTime()), "$.data.orderCount", "6", "$.data.orderAmount", "900.00",
                "$.data.refundCount", "1", "$.data.refundAmount", "20.00");
        check(api + "search-day-week-month-statistics", b("nowDate", at(1, 12), "merchantId", M, "timeType", 1),
                "$.data.orderCount", "3", "$.data.orderAmount", "300.00");
        // All of M's rows over both days: 2 + 1 + 3 = 6 orders, 100 + 500 + 300 = 900, and the
        // single refund of 20.
        check(api + "search-order-statistics", days("merchantIdList", Arrays.asList(M)),
                "$.data.orderCount", "6", "$.data.orderAmount", "900.00", "$.data.refundCount", "1", "$.data.refundAmount", "20.00");
        // Paid-in is 90 + 500 + 300 = 890; real income is 890 less the refund paid-in of 18,
        // giving 872; effective amount is 900 less the 20 refund, giving 880; agent commission is
        // 1.00 + 0.50 + 3.00 = 4.50. Pay entry 2 holds 500 + 300 = 800, channel 1 has 2 + 3 = 5
        // orders, and both lists put the larger order count first.
        check(api + "search-order-statistics-all", b("startDate", at(0, 0), "endDate", at(2, 0), "merchantIdList", Arrays.asList(M)),
                "$.data.orderCount", "6", "$.data.orderAmount", "900.00", "$.data.paidInAmount", "890.00",
                "$.data.realIncome", "872.00", "$.data.effectiveAmount", "880.00", "$.data.agentCommission", "4.50",
                "$.data.payEntryList.payEntry", "[2,1]", "$.data.payEntryList.orderAmount", "[800.00,100.00]",
                "$.data.payChannelIdList.payChannelId", "[1,2]", "$.data.payChannelIdList.orderCount", "[5,1]");
        // ranked by amount, highest first: store 702 has the fewer rows but the larger amount
        check(api + "search-order-amount-ranking", days("merchantId", M, "rankingType", 1),
                "$.data.storeId", "[702,701]", "$.data.orderAmount", "[500.00,400.00]");
        // Store users 802 and 801 come out in the same order as their stores 702 and 701.
        check(api + "search-order-amount-ranking", days("merchantId", M, "rankingType", 2),
                "$.data.storeUserId", "[802,801]", "$.data.storeId", "[702,701]");
    }

    @Test
    public void chartRoutes() throws Exception {
        String api = "/api/sq/orderstatisticscharts/";
        Object[] days = days("merchantIdList", Arrays.asList(M));
        // This pie counts pay orders, not statistics rows: status 2 holds orders 101 and 102 (100
        // + 500), and status 1 holds order 103 (40).
        check(api + "search-order-status-pie", days, "$.data.status", "[2,1]", "$.data.orderCount", "[2,1]",
                "$.data.orderAmount", "[600.00,40.00]");
        // Entry 2 has 1 + 3 = 4 orders and entry 1 has 2.
        check(api + "search-order-pay-entry-pie", days, "$.data.payEntry", "[2,1]", "$.data.orderCount", "[4,2]");
        // Terminal 1 gathers 100 + 300 = 400 and terminal 2 holds the 500 row; terminal 1 is
        // listed first.
        check(api + "search-order-pay-terminal-pie", days, "$.data.payTerminal", "[1,2]", "$.data.orderAmount", "[400.00,500.00]");
        // Day 0 is paid-in 90 + 500 less the refund paid-in of 18, giving 572; day 1 is 300.
        check(api + "search-real-income-statistics-line", days, "$.data.date", DAYS, "$.data.realIncome", "[572.00,300.00]");
        check(api + "search-order-statistics-line", days, "$.data.orderCount", "[3,3]", "$.data.orderAmount", "[600.00,300.00]");
        check(api + "search-refund-order-statistics-line", days, "$.data.refundOrderCount", "[1,0]",
                "$.data.refundOrderAmount", "[20.00,0.00]");
        // the flat rows regrouped per day, each day with its own keys
        check(api + "search-order-pay-entry-line", days, "$.data.date", DAYS,
                "$.data[0].payEntryList.payEntry", "[1,2]", "$.data[0].payEntryList.orderAmount", "[100.00,500.00]",
                "$.data[1].payEntryList.payEntry", "[2]", "$.data[1].payEntryList.orderCount", "[3]");
        // Day 0 has channels 1 and 2; day 1 has only channel 1, with 300.
        check(api + "search-order-pay-channel-line", days, "$.data[0].payChannelIdList.payChannelId", "[1,2]",
                "$.data[1].payChannelIdList.orderAmount", "[300.00]");
        // Day 0 has 2 orders on terminal 1 and 1 on terminal 2; day 1 has only terminal 1.
        check(api + "search-order-pay-terminal-line", days, "$.data[0].payTerminalList.orderCount", "[2,1]",
                "$.data[1].payTerminalList.payTerminal", "[1]");
        // Day 0 gives 1.00 + 0.50 = 1.50 agent and 0.50 + 0.25 = 0.75 sub agent commission; day 1
        // gives 3.00 and 1.50.
        check(api + "search-order-commission-line", days, "$.data.agentCommission", "[1.50,3.00]",
                "$.data.subAgentCommission", "[0.75,1.50]");
    }

    @Test
    public void anOrderAtTheRangesStartAndMoreThanTenBucketsAreCounted() throws Exception {
        String api = "/api/sq/orderstatisticscharts/";
        Object[] days = days("merchantIdList", Arrays.asList(M3));
        // The unpaid M3 order created exactly at the start of the range is counted: status 0 with
        // one order.
        check(api + "search-order-status-pie", days, "$.data.status", "[0]", "$.data.orderCount", "[1]");
        // 11 terminals: more than Elasticsearch's default of 10 buckets
        check("/api/sq/orderstatistics/search-order-statistics", days, "$.data.orderCount", "11");
        check("/api/sq/orderstatistics/search-order-statistics-all", days, "$.data.payTerminalList.size()", "11");
        check(api + "search-order-pay-terminal-pie", days, "$.data.size()", "11");
        check(api + "search-order-pay-terminal-line", days, "$.data[0].payTerminalList.size()", "11");
        List<Long> merchants = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            merchants.add(M4 + i);
        }
        // The eleven M4 merchants, each with one row on day 0, give 11 rows on both pages.
        for (String page : new String[] {"search-order-day-pay-entry-page", "search-order-merchant-pay-entry-page"}) {
            check("/api/sq/orderstatisticspage/" + page, days("merchantIdList", merchants), "$.data.total_count", "11");
        }
    }

    @Test
    public void pageRoutes() throws Exception {
        String api = "/api/sq/orderstatisticspage/";
        // This body uses startTime and endTime rather than startDate and endDate, spanning day 0
        // to the start of day 2.
        Object[] time = {"startTime", at(0, 0), "endTime", at(2, 0), "merchantId", M, "page", new JSONObject()};
        // The store page works from pay orders. Store 701 has order 101 (100, with 20 refunded)
        // and order 103 (40), giving 2 orders and 140; store 702 has order 102 at 500.
        check(api + "search-order-store-page", time, "$.data.total_count", "2", "$.data.list.storeId", "[702,701]",
                "$.data.list.orderCount", "[1,2]", "$.data.list.orderAmount", "[500.00,140.00]", "$.data.list.refundAmount", "[0.00,20.00]");
        // a store id alone narrows the page to that store
        Object[] oneStore = Arrays.copyOf(time, time.length + 2);
        oneStore[time.length] = "storeId";
        oneStore[time.length + 1] = 701L;
        check(api + "search-order-store-page", oneStore, "$.data.total_count", "1", "$.data.list.storeId", "[701]");
        // an empty status list filters nothing
        Object[] anyStatus = Arrays.copyOf(time, time.length + 2);
        anyStatus[time.length] = "statusList";
        anyStatus[time.length + 1] = new ArrayList<>();
        check(api + "search-order-store-page", anyStatus, "$.data.total_count", "2");
        // Totals of the three pay orders: 100 + 500 + 40 = 640.
        check(api + "search-order-store-page-aggregate", time, "$.data.orderCount", "3", "$.data.orderAmount", "640.00");
        Object[] merchants = days("merchantIdList", Arrays.asList(M, M2));
        // M's effective amount is 900 - 20 = 880; M2's 30 has nothing refunded.
        check(api + "search-order-merchant-page", merchants, "$.data.total_count", "2", "$.data.list.merchantId", "[" + M + "," + M2 + "]",
                "$.data.list.agentId", "[11,13]", "$.data.list.orderAmount", "[900.00,30.00]", "$.data.list.effectiveAmount", "[880.00,30.00]");
        // Orders 6 + 1 = 7 and amount 900 + 30 = 930.
        check(api + "search-order-merchant-page-aggregate", merchants, "$.data.orderCount", "7", "$.data.orderAmount", "930.00");
        // Store user 801 gathers 2 + 3 = 5 orders from its two rows.
        check(api + "search-order-store-user-page", days("merchantId", M), "$.data.total_count", "2",
                "$.data.list.storeUserId", "[802,801]", "$.data.list.orderCount", "[1,5]");
        // Only qrcode 901 is listed, summing 100 + 300; the 500 row with qrcode 0 forms no entry.
        check(api + "search-order-qrcode-page", days("merchantId", M), "$.data.total_count", "1",
                "$.data.list.qrcodeId", "[901]", "$.data.list.orderAmount", "[400.00]");
        Object[] merchant = days("merchantIdList", Arrays.asList(M));
        // Entry 1 is the 100 row, and entry 2 sums 500 and 300.
        check(api + "search-order-merchant-pay-entry-page", merchant, "$.data.total_count", "2",
                "$.data.list.payEntry", "[1,2]", "$.data.list.orderAmount", "[100.00,800.00]");
        check(api + "search-order-merchant-pay-entry-page-aggregate", merchant, "$.data.orderCount", "6",
                "$.data.effectiveAmount", "880.00");
        // newest day first
        check(api + "search-order-day-pay-entry-page", merchant, "$.data.total_count", "3",
                "$.data.list.payEntry", "[2,1,2]", "$.data.list.orderAmount", "[300.00,100.00,500.00]");
        check(api + "search-order-day-pay-entry-page-aggregate", merchant, "$.data.orderCount", "6",
                "$.data.agentCommission", "4.50");
        // a pay entry list narrows the day rows and their totals
        Object[] entry2 = days("merchantIdList", Arrays.asList(M), "payEntryList", Arrays.asList(2));
        // Entry 2 leaves the day 1 row and the day 0 row of 500, with 1 + 3 = 4 orders.
        check(api + "search-order-day-pay-entry-page", entry2, "$.data.total_count", "2", "$.data.list.payEntry", "[2,2]");
        check(api + "search-order-day-pay-entry-page-aggregate", entry2, "$.data.orderCount", "4");
    }

    @Test
    public void settlementRoutes() throws Exception {
        String api = "/api/sq/settlementstatistics/";
        Object[] days = days("merchantId", M);
        // a refund adds to the count and takes its settlement off the amount
        check(api + "search-settlement-pay-channel-statistics-line", days, "$.data.date", DAYS,
                "$.data[0].payChannelList.payChannelId", "[1,2]", "$.data[0].payChannelList.orderCount", "[2,1]",
                "$.data[0].payChannelList.orderAmount", "[79.52,497.00]", "$.data[1].payChannelList.orderAmount", "[298.20]");
        // Store 701's 400 is pays 1 and 4 (100 + 300), with the refund counted once; store 702 has
        // pay 2's 500.
        check(api + "search-settlement-store-page", days, "$.data.total_count", "2", "$.data.list.storeId", "[701,702]",
                "$.data.list.transactionAmount", "[400.00,500.00]", "$.data.list.refundCount", "[1,0]");
        check(api + "search-settlement-store-page", days("merchantId", M, "storeId", 702L), "$.data.list.storeId", "[702]");
        // A store name that matches nothing gives an empty page with total_count 0.
        check(api + "search-settlement-store-page", days("merchantId", M, "storeName", "no store has this name"),
                "$.data.total_count", "0", "$.data.list", "[]");
        // The three pays of status 3 total 100 + 500 + 300 = 900. Settlement is 99.40 + 497.00 +
        // 298.20 - 19.88 = 874.72.
        check(api + "search-settlement-statistics", days, "$.data.transactionCount", "3", "$.data.transactionAmount", "900.00",
                "$.data.refundAmount", "20.00", "$.data.settlementAmount", "874.72");
        // One entry per day and channel. The refund's fee of 0.12 adds to pay 1's 0.60, giving
        // 0.72, while its settlement is subtracted.
        check(api + "search-settlement-statistics-list", days, "$.data.payChannelId", "[1,2,1]",
                "$.data.settlementAmount", "[79.52,497.00,298.20]", "$.data.serviceFee", "[0.72,3.00,1.80]");
    }

    @Test
    public void windowLongerThanAMonthRefused() throws Exception {
        // A chart route and a settlement route each refuse a 40-day span, day 0 to day 40, with
        // errCode 100002 and the exact message checked below.
        for (String uri : new String[] {"/api/sq/orderstatisticscharts/search-order-statistics-line",
                "/api/sq/settlementstatistics/search-settlement-statistics"}) {
            JSONObject response = call(uri, b("startDate", at(0, 0), "endDate", at(40, 0), "merchantId", M));
            assertEquals("100002", response.getString("errCode"));
            assertEquals("参数非法:查询跨度不能超过一个月", response.getString("errMsg"));
        }
    }
}
