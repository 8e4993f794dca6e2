/*
 * Creates four dated tables with known ids in the main DB and one monthly history table in the old
 * DB, runs the sync, and then reads sq_table_mapping and TableCache for the recorded time and id
 * ranges. It first waits for the app's own scheduled sync to go idle, because both write the same
 * mapping rows. The after-method drops the tables and their mapping rows, so the test can run
 * again.
 */
package com.brivitra.statisticsquery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivitra.statisticsquery.AppTestBase;
import com.brivitra.statisticsquery.common.TableCache;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The syncTableName job's work: two days of new-platform tables in the main DB and a monthly
 * history table in the old DB end up in sq_table_mapping and in TableCache.
 */
public class TableMappingServiceTest extends AppTestBase {

    /**
     * Each table gets two ids, starting at 7019120100001 and moving up by 10 per table: pay 1201
     * holds ...01 and ...02, pay 1202 holds ...11 and ...12, and the transaction tables hold
     * ...21/...22 and ...31/...32.
     */
    private static final String[] MAIN_TABLES = {"order_pay_20191201", "order_pay_20191202",
            "order_transaction_20191201", "order_transaction_20191202"};

    @Autowired
    private TableMappingService tableMappingService;

    @Autowired
    @Qualifier("dataSource2")
    private DataSource mainDataSource;

    /**
     * dataSource1 is the old DB, where the monthly history tables live.
     */
    @Autowired
    @Qualifier("dataSource1")
    private DataSource oldDataSource;

    @After
    public void dropTables() {
        JdbcTemplate main = new JdbcTemplate(mainDataSource);
        for (String table : MAIN_TABLES) {
            main.execute("DROP TABLE IF EXISTS " + table);
            main.update("DELETE FROM sq_table_mapping WHERE table_name = ?", table);
        }
        new JdbcTemplate(oldDataSource).execute("DROP TABLE IF EXISTS order_pay_his_201911");
        main.update("DELETE FROM sq_table_mapping WHERE table_name = 'order_pay_his_201911'");
    }

    @Test
    public void recordsTimeAndIdRangesOfTheDatedTables() throws Exception {
        StatisticsTaskServiceTest.awaitTableMappingJobIdle(new JdbcTemplate(mainDataSource));
        JdbcTemplate main = new JdbcTemplate(mainDataSource);
        JdbcTemplate old = new JdbcTemplate(oldDataSource);
        long id = 7019120100001L;
        for (String table : MAIN_TABLES) {
            // A table with only an id column is enough for the ranges checked below.
            main.execute("CREATE TABLE IF NOT EXISTS " + table + " (id BIGINT PRIMARY KEY)");
            main.update("INSERT INTO " + table + " VALUES (?), (?)", id, id + 1);
            id += 10;
        }
        old.execute("CREATE TABLE IF NOT EXISTS order_pay_his_201911 (id BIGINT PRIMARY KEY)");
        old.update("INSERT INTO order_pay_his_201911 VALUES (1), (2)");

        assertTrue(tableMappingService.syncTableName(new Date(), new Date()));

        Map<String, Object> pay = row(main, "order_pay_20191202");
        // The time range follows the name's yyyyMMdd suffix: 20191202 runs from that day's
        // midnight to the next midnight.
        assertEquals(time("2019-12-02 00:00:00"), pay.get("start_time"));
        assertEquals(time("2019-12-03 00:00:00"), pay.get("end_time"));
        // start_id and end_id are the table's lowest and highest ids, 7019120100011 and
        // 7019120100012.
        assertEquals(7019120100011L, pay.get("start_id"));
        assertEquals(7019120100012L, pay.get("end_id"));
        Map<String, Object> his = row(main, "order_pay_his_201911");
        // A yyyyMM suffix spans the month: 201911 runs from 2019-11-01 to 2019-12-01.
        assertEquals(time("2019-11-01 00:00:00"), his.get("start_time"));
        assertEquals(time("2019-12-01 00:00:00"), his.get("end_time"));
        assertEquals(2L, his.get("end_id"));
        // The sync also reloads TableCache, so its static lookups see the new rows without an init
        // call.
        assertEquals("order_transaction_20191201",
                TableCache.getOrderTransactionTableName(time("2019-12-01 10:00:00"), time("2019-12-01 10:05:00")));
        assertEquals("order_pay_his_201911",
                TableCache.getOldOrderPayTableName(time("2019-11-03 10:00:00"), time("2019-11-03 10:05:00")));

        // a later sync moves the id range of a table that got new rows
        main.update("INSERT INTO order_pay_20191202 VALUES (7019120100013)");
        // A second sync raises end_id from ...12 to ...13, and the cached id lookup follows it.
        tableMappingService.syncTableName(new Date(), new Date());
        assertEquals(7019120100013L, row(main, "order_pay_20191202").get("end_id"));
        assertEquals(Collections.singletonList(7019120100013L),
                TableCache.getOrderPayTableNameList(Collections.singletonList(7019120100013L)).get("order_pay_20191202"));
    }

    private static Map<String, Object> row(JdbcTemplate jdbc, String tableName) {
        return jdbc.queryForMap("SELECT start_time, end_time, start_id, end_id FROM sq_table_mapping WHERE table_name = ?", tableName);
    }

    private static Date time(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    }
}
