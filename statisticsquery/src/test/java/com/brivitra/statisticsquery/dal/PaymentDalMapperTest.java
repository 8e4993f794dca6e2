/*
 * Before each test, drops any tables left by an earlier run and builds the day's dated tables, so
 * each test starts from empty tables. The test writes pays and payment transactions straight into
 * those tables. It then calls the two mapper statements with the day's table names and a whole-day
 * window and checks the rows they return.
 */
package com.brivitra.statisticsquery.dal;

import com.brivitra.statisticsquery.AppTestBase;
import com.brivitra.statisticsquery.dal.mapper.PaymentDalMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;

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

/**
 * The new platform's pay statements of the sync and statistics jobs when a pay has more than one payment
 * transaction (a failed try, then the paid one), which the job tests' data never has. One day's dated
 * tables are made from sql/main-day.sql.
 */
public class PaymentDalMapperTest extends AppTestBase {

    /**
     * A fixed day far in the past, so these tables stay apart from the days the flow tests make
     * from the current date.
     */
    private static final String DAY = "20010203";
    /**
     * START and END span exactly DAY, and the statistics row is expected to carry them back
     * unchanged as its window.
     */
    private static final Date START = Timestamp.valueOf("2001-02-03 00:00:00");
    private static final Date END = Timestamp.valueOf("2001-02-04 00:00:00");

    @Autowired
    @Qualifier("dataSource2")
    private DataSource mainDataSource;
    @Autowired
    private PaymentDalMapper paymentDalMapper;

    @Before
    public void createDay() throws Exception {
        dropDay();
        createDayTables(mainDataSource, DAY);
    }

    @After
    public void dropDay() {
        JdbcTemplate main = new JdbcTemplate(mainDataSource);
        // Drops every table whose name ends with the day, plus the year's order_refund table,
        // because refunds live in a yearly table beside the daily ones.
        main.queryForList("SELECT table_name FROM information_schema.tables WHERE table_schema = DATABASE()"
                + " AND (table_name LIKE '%" + DAY + "' OR table_name = 'order_refund_2001')", String.class)
                .forEach(table -> main.execute("DROP TABLE " + table));
        // Also clears the day's rule_record rows, so the next setup starts without them.
        main.update("DELETE FROM rule_record WHERE table_suffix = ?", "_" + DAY);
    }

    @Test
    public void aPayIsOneRowOnItsNewestPaymentTransactionAndOnlySuccessfulPaysAreCounted() {
        JdbcTemplate main = new JdbcTemplate(mainDataSource);
        // Pay 1 (status 3, amount 10, paid 9) and pay 2 (status 0, amount 20) both fall on DAY,
        // and only pay 1 is expected to be counted.
        main.update("INSERT INTO order_pay_" + DAY + " (id, order_number, merchant_id, status, amount, discount, real_pay_amount,"
                + " paid_in_amount, create_time) VALUES (1, 'P1', 5, 3, 10, 1, 9, 9, '2001-02-03 10:00:00'),"
                + " (2, 'P2', 5, 0, 20, 0, 20, 20, '2001-02-03 11:00:00')");
        // Pay 1 gets two transactions: T11 on channel 1 with status 4, then T12 one second later
        // on channel 4 with status 3. Pay 2 gets none.
        main.update("INSERT INTO order_transaction_" + DAY + " (id, transaction_number, order_id, type, status, pay_channel_id,"
                + " transaction_amount, create_time) VALUES (11, 'T11', 1, 1, 4, 1, 9, '2001-02-03 10:00:01'),"
                + " (12, 'T12', 1, 1, 3, 4, 9, '2001-02-03 10:00:02')");
        List<String> transactionTables = Collections.singletonList("order_transaction_" + DAY);

        // Both pays come back as one row each, even though pay 1 has two transactions and pay 2
        // has none.
        List<AutoSqPayOrderSearchWithBLOBs> pays = paymentDalMapper.selectPaymentList("order_pay_" + DAY, transactionTables, START, END);
        assertEquals(2, pays.size());
        // The row order is not asserted, so the paid row is picked by its order id.
        AutoSqPayOrderSearchWithBLOBs paid = pays.get(0).getOrderId() == 1L ? pays.get(0) : pays.get(1);
        // Channel 4 belongs to T12, the later of pay 1's two transactions, so the row follows the
        // newest transaction.
        assertEquals(Integer.valueOf(4), paid.getPayChannelId());
        // Rows of the new platform carry old flag 0.
        assertEquals(Byte.valueOf((byte) 0), paid.getOldFlag());

        // Only the successful pay is counted, under the window it was asked for.
        List<AutoSqOrderStatistics> statistics = paymentDalMapper.selectStatisticsPaymentDetail("order_pay_" + DAY, transactionTables, START, END);
        assertEquals(1, statistics.size());
        assertEquals(Long.valueOf(1), statistics.get(0).getOrderCount());
        // The counted amount is 10, the order amount, not the paid 9. compareTo ignores scale, so
        // 10 and 10.00 match.
        assertEquals(0, statistics.get(0).getOrderAmount().compareTo(BigDecimal.TEN));
        // Compared as milliseconds, so the returned Date type need not match the Timestamp
        // constants.
        assertEquals(START.getTime(), statistics.get(0).getTransactionStartTime().getTime());
        assertEquals(END.getTime(), statistics.get(0).getTransactionEndTime().getTime());
    }
}
