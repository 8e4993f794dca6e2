package com.brivitra.statisticsquery;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.rocketmq.module.PayOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.RefundOrderMQDTO;
import com.brivitra.statisticsquery.service.TableMappingService;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.client.producer.SendStatus;
import org.apache.rocketmq.common.message.Message;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.client.transport.TransportClient;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Fixture of the consumer and job tests: the new platform's dated tables (sql/main-day.sql), rows in
 * the main and old databases, messages sent through the broker, and polling for what the app writes.
 * Ids and numbers are unique per run (and grow from run to run), so runs can share the servers.
 */
public abstract class FlowTestBase extends AppTestBase {

    private static final AtomicLong ID = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);
    private static final Set<String> DAYS = new HashSet<>();
    private static DefaultMQProducer producer;

    @Autowired
    @Qualifier("dataSource2")
    private DataSource mainDataSource;
    @Autowired
    @Qualifier("dataSource3")
    private DataSource oldDataSource;
    @Autowired
    private TransportClient transportClient;
    @Autowired
    private TableMappingService tableMappingService;
    @Value("${spring.rocketMQ.namesrvAddr}")
    private String namesrvAddr;

    /** The main DB (sq_* and dated tables) and the old DB. */
    protected JdbcTemplate main;
    protected JdbcTemplate old;

    @Before
    public void databases() {
        main = new JdbcTemplate(mainDataSource);
        old = new JdbcTemplate(oldDataSource);
    }

    protected static long id() {
        return ID.incrementAndGet();
    }

    /** An id of the old platform's own: at most statistics.query-order-id-max (999999999), unlike the new platform's. */
    protected static long oldId() {
        return id() % 1_000_000_000L;
    }

    protected static String day(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    protected static Date plus(Date date, long seconds) {
        return new Date(date.getTime() + seconds * 1000);
    }

    /** Makes the day's set of dated tables (once a run) as the new platform would. */
    protected void dayTables(Date date) throws IOException {
        String day = day(date);
        if (DAYS.add(day)) {
            createDayTables(mainDataSource, day);
        }
    }

    /** Job A's table sync, so that TableCache knows the dated tables and their id ranges. */
    protected void refreshTables() {
        tableMappingService.syncTableName(null, null);
    }

    /** A successful 10.00 pay in the day's order_pay table of the new platform. */
    protected void newPay(Date created, long orderId, String orderNumber, long merchantId) {
        main.update("INSERT INTO order_pay_" + day(created) + " (id, order_number, merchant_id, store_id, pay_type, pay_entry,"
                + " pay_terminal, status, amount, real_pay_amount, paid_in_amount, create_time) VALUES (?,?,?,?,1,1,1,1,10,10,10,?)",
                orderId, orderNumber, merchantId, merchantId, created);
    }

    /** A successful 3.00 refund in the year's order_refund table of the new platform. */
    protected void newRefund(Date created, long id, long orderId, String refundNumber, long merchantId) {
        main.update("INSERT INTO order_refund_" + day(created).substring(0, 4) + " (id, order_id, merchant_id, refund_order_number,"
                + " status, pay_entry, refund_amount, refund_real_pay_amount, refund_paid_in_amount, refund_time, create_time)"
                + " VALUES (?,?,?,?,1,1,3,3,3,?,?)", id, orderId, merchantId, refundNumber, created, created);
    }

    /** A window of the task type that a user's start time would have queued; made INIT again when it ran before. */
    protected void window(int taskType, Date start, int seconds) {
        main.update("INSERT INTO sq_task (task_type, task_status, statistics_interval, transaction_start_time, transaction_end_time,"
                + " create_time) VALUES (?,1,?,?,?,NOW()) ON DUPLICATE KEY UPDATE task_status = 1, server_id = NULL",
                taskType, seconds, start, plus(start, seconds));
    }

    protected Integer taskStatus(int taskType, Date start) {
        return main.queryForObject("SELECT task_status FROM sq_task WHERE task_type = ? AND transaction_start_time = ?",
                Integer.class, taskType, start);
    }

    /** First row of the query, or null. */
    protected static Map<String, Object> row(JdbcTemplate db, String sql, Object... args) {
        List<Map<String, Object>> rows = db.queryForList(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The index document (type = index name) by id, read in real time; null when missing. */
    protected Map<String, Object> doc(String index, String id) {
        GetResponse response = transportClient.prepareGet(index, index, id).get();
        return response.isExists() ? response.getSource() : null;
    }

    /** Makes the index's latest writes visible to searches. */
    protected void refresh(String index) {
        transportClient.admin().indices().prepareRefresh(index).get();
    }

    /** Polls until the probe gives a value other than null or false (30 s at most). */
    protected static <T> T await(Callable<T> probe) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
        }
    }

    /** Sends the message as JSON, the way the payment platform publishes it. */
    protected void send(String topic, String tag, Object message) throws Exception {
        synchronized (FlowTestBase.class) {
            if (producer == null) {
                producer = new DefaultMQProducer("SQ_TEST_PRODUCER");
                producer.setNamesrvAddr(namesrvAddr);
                producer.start();
            }
        }
        Message msg = new Message(topic, tag, JSONObject.toJSONString(message).getBytes(UTF_8));
        assertEquals(SendStatus.SEND_OK, producer.send(msg).getSendStatus());
    }

    /** A pay message of 10.00 on channel 1 carrying every field. */
    protected static PayOrderMQDTO pay(long orderId, String orderNumber, long merchantId, int status, Date created) {
        PayOrderMQDTO dto = new PayOrderMQDTO();
        dto.setOrderId(orderId);
        dto.setOrderNumber(orderNumber);
        dto.setOutOrderNumber("OUT" + orderNumber);
        dto.setMerchantId(merchantId);
        dto.setStoreId(merchantId + 1);
        dto.setPayChannelId(1);
        dto.setPayType((byte) 1);
        dto.setPayEntry((byte) 1);
        dto.setPayTerminal((byte) 1);
        dto.setStatus((byte) status);
        dto.setOrderAmount(BigDecimal.TEN);
        dto.setTransactionAmount(BigDecimal.TEN);
        dto.setDiscountAmount(BigDecimal.ZERO);
        dto.setRealPayAmount(BigDecimal.TEN);
        dto.setPaidInAmount(BigDecimal.TEN);
        dto.setPayTime(created);
        dto.setCreateTime(created);
        return dto;
    }

    /** A refund message of 3.00 for the pay. */
    protected static RefundOrderMQDTO refund(long orderId, String orderNumber, String refundOrderNumber, long merchantId, int status,
                                             Date created) {
        RefundOrderMQDTO dto = new RefundOrderMQDTO();
        dto.setOrderId(orderId);
        dto.setOrderNumber(orderNumber);
        dto.setRefundOrderNumber(refundOrderNumber);
        dto.setMerchantId(merchantId);
        dto.setStatus((byte) status);
        dto.setRefundAmount(new BigDecimal("3"));
        dto.setRefundDiscount(BigDecimal.ZERO);
        dto.setRefundRealPayAmount(new BigDecimal("3"));
        dto.setRefundPaidInAmount(new BigDecimal("3"));
        dto.setRefundTime(created);
        dto.setCreateTime(created);
        return dto;
    }
}
