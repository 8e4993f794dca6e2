package com.brivitra.statisticsquery.dal;

import com.brivitra.statisticsquery.AppTestBase;
import com.brivitra.statisticsquery.dal.dto.MerchantIdAndAgentIdDTO;
import com.brivitra.statisticsquery.dal.mapper.PaymentDalMapper;
import com.brivitra.statisticsquery.dal.mapper.RuleRecordDalMapper;
import com.brivitra.statisticsquery.dal.mapper.SyncOrderDalMapper;
import com.brivitra.statisticsquery.dal.model.AutoRuleRecord;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldPaymentDalMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderPayWithBLOBs;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderPayMapper;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The statements the sync and statistics jobs run on the new platform's dated tables (one day made
 * from sql/main-day.sql) and on the old database, through the mappers as the application wires them.
 */
public class PaymentDalMapperTest extends AppTestBase {

    private static final String DAY = "20010203";
    private static final long OLD_ID = 9100000001L;
    private static final Date START = Timestamp.valueOf("2001-02-03 00:00:00");
    private static final Date END = Timestamp.valueOf("2001-02-04 00:00:00");

    @Autowired
    @Qualifier("dataSource2")
    private DataSource mainDataSource;
    @Autowired
    @Qualifier("dataSource1")
    private DataSource oldDataSource;
    @Autowired
    private PaymentDalMapper paymentDalMapper;
    @Autowired
    private RuleRecordDalMapper ruleRecordDalMapper;
    @Autowired
    private SyncOrderDalMapper syncOrderDalMapper;
    @Autowired
    private OldPaymentDalMapper oldPaymentDalMapper;
    @Autowired
    private AutoOrderPayMapper autoOrderPayMapper;

    @Before
    public void createDay() throws Exception {
        dropDay();
        createDayTables(mainDataSource, DAY);
    }

    @After
    public void dropDay() {
        JdbcTemplate main = new JdbcTemplate(mainDataSource);
        main.queryForList("SELECT table_name FROM information_schema.tables WHERE table_schema = DATABASE()"
                + " AND (table_name LIKE '%" + DAY + "' OR table_name = 'order_refund_2001')", String.class)
                .forEach(table -> main.execute("DROP TABLE " + table));
        main.update("DELETE FROM rule_record WHERE table_suffix = ?", "_" + DAY);
        JdbcTemplate old = new JdbcTemplate(oldDataSource);
        for (String table : new String[]{"order_pay", "order_refund", "merchant"}) {
            old.update("DELETE FROM " + table + " WHERE id BETWEEN ? AND ?", OLD_ID, OLD_ID + 9);
        }
    }

    @Test
    public void newPlatformPaysTakeTheNewestPaymentTransactionAndStatisticsReturnTheWindow() {
        JdbcTemplate main = new JdbcTemplate(mainDataSource);
        main.update("INSERT INTO order_pay_" + DAY + " (id, order_number, merchant_id, status, amount, discount, real_pay_amount,"
                + " paid_in_amount, create_time) VALUES (1, 'P1', 5, 3, 10, 1, 9, 9, '2001-02-03 10:00:00'),"
                + " (2, 'P2', 5, 0, 20, 0, 20, 20, '2001-02-03 11:00:00')");
        main.update("INSERT INTO order_transaction_" + DAY + " (id, transaction_number, order_id, type, status, pay_channel_id,"
                + " transaction_amount, create_time) VALUES (11, 'T11', 1, 1, 4, 1, 9, '2001-02-03 10:00:01'),"
                + " (12, 'T12', 1, 1, 3, 4, 9, '2001-02-03 10:00:02')");
        main.update("INSERT INTO order_wx_pay_" + DAY + " (id, transaction_number, transaction_id, create_time)"
                + " VALUES (21, 'T12', 'WX12', '2001-02-03 10:00:03')");
        List<String> transactionTables = Collections.singletonList("order_transaction_" + DAY);

        List<AutoSqPayOrderSearchWithBLOBs> pays = paymentDalMapper.selectPaymentList("order_pay_" + DAY, transactionTables, START, END);
        assertEquals(2, pays.size());
        AutoSqPayOrderSearchWithBLOBs paid = pays.get(0).getOrderId() == 1L ? pays.get(0) : pays.get(1);
        assertEquals(Integer.valueOf(4), paid.getPayChannelId());
        assertEquals(Byte.valueOf((byte) 0), paid.getOldFlag());

        // Only the successful pay is counted, under the window it was asked for.
        List<AutoSqOrderStatistics> statistics = paymentDalMapper.selectStatisticsPaymentDetail("order_pay_" + DAY, transactionTables, START, END);
        assertEquals(1, statistics.size());
        assertEquals(Long.valueOf(1), statistics.get(0).getOrderCount());
        assertEquals(0, statistics.get(0).getOrderAmount().compareTo(BigDecimal.TEN));
        assertEquals(START.getTime(), statistics.get(0).getTransactionStartTime().getTime());
        assertEquals(END.getTime(), statistics.get(0).getTransactionEndTime().getTime());

        // The day's channel tables are routed through rule_record.
        AutoRuleRecord rule = ruleRecordDalMapper.selectByTableAndDate("order_wx_pay", Timestamp.valueOf("2001-02-03 10:00:02"));
        assertEquals("WX12", syncOrderDalMapper.selectOrderWXPay(rule.getTableName() + rule.getTableSuffix(), "T12").getTransactionId());
    }

    @Test
    public void oldPaysAreFlaggedWithRefundTotalsAndMissingAgentsAreZero() {
        JdbcTemplate old = new JdbcTemplate(oldDataSource);
        old.update("INSERT INTO merchant (id, name) VALUES (?, 'merchant without agent')", OLD_ID);
        old.update("INSERT INTO order_pay (id, merchant_id, pay_channel_id, order_number, status, amount, create_time) VALUES"
                + " (?, ?, 1, 'OLD1', 1, 10, '2001-02-03 09:00:00'), (?, ?, 1, 'OLD2', 1, 20, '2001-02-03 09:30:00')",
                OLD_ID, OLD_ID, OLD_ID + 1, OLD_ID);
        old.update("INSERT INTO order_refund (id, order_id, status, refund_amount, create_time) VALUES (?, ?, 1, 4, '2001-02-03 12:00:00')",
                OLD_ID, OLD_ID);

        List<AutoSqPayOrderSearchWithBLOBs> pays = oldPaymentDalMapper.selectPaymentList("order_pay", START, END, OLD_ID, OLD_ID + 1);
        assertEquals(2, pays.size());
        for (AutoSqPayOrderSearchWithBLOBs pay : pays) {
            assertEquals(Byte.valueOf((byte) 1), pay.getOldFlag());
            boolean refunded = pay.getOrderId() == OLD_ID;
            assertEquals(Long.valueOf(refunded ? 1 : 0), pay.getRefundCount());
            assertEquals(0, pay.getRefundAmount().compareTo(BigDecimal.valueOf(refunded ? 4 : 0)));
            assertNotNull(pay.getRefundPaidInAmount());
        }

        MerchantIdAndAgentIdDTO agent = oldPaymentDalMapper.selectAgentIdByMerchantIdList(Collections.singletonList(OLD_ID)).get(0);
        assertEquals(Long.valueOf(0), agent.getAgentId());
        assertEquals(Long.valueOf(0), agent.getSubAgentId());

        // A copied row keeps the id of its source row.
        AutoOrderPayWithBLOBs copy = new AutoOrderPayWithBLOBs();
        copy.setId(OLD_ID + 2);
        copy.setCreateTime(START);
        autoOrderPayMapper.insertSelective(copy);
        assertEquals(Long.valueOf(OLD_ID + 2), copy.getId());
        assertNotNull(autoOrderPayMapper.selectByPrimaryKey(OLD_ID + 2));
    }
}
