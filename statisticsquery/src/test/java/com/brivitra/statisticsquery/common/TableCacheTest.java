/*
 * Inserts two sq_table_mapping rows: a dated pay table with an id range and a yearly history table
 * without ids. It then reloads TableCache and checks its static lookups by time window and by id.
 * The cache is reloaded through init on the injected bean but read through static methods, so the
 * reload has to come after the inserts. The after-method deletes both rows, so repeated runs start
 * from the same mapping.
 */
package com.brivitra.statisticsquery.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivitra.statisticsquery.AppTestBase;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class TableCacheTest extends AppTestBase {

    @Autowired
    @Qualifier("dataSource2")
    private DataSource mainDataSource;

    @Autowired
    private TableCache tableCache;

    @After
    public void removeRows() {
        new JdbcTemplate(mainDataSource).update("DELETE FROM sq_table_mapping WHERE table_name IN ('order_pay_20191101', 'order_pay_his_2018')");
    }

    @Test
    public void loadsTheMappingAndFindsTablesByTimeAndById() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(mainDataSource);
        String insert = "INSERT INTO sq_table_mapping (table_prefix, table_suffix, table_name, start_time, end_time, start_id, end_id)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)";
        // The id range 7019110100001 to 7019110199999 is what lets getOrderPayTableNameList put
        // 7019110100005 into this table below.
        jdbc.update(insert, "order_pay_", "20191101", "order_pay_20191101", "2019-11-01", "2019-11-02", 7019110100001L, 7019110199999L);
        // Null start_id and end_id, so this history table can be found only by time.
        jdbc.update(insert, "order_pay_his_", "2018", "order_pay_his_2018", "2018-01-01", "2019-01-01", null, null);
        tableCache.init();

        assertEquals("order_pay_20191101", TableCache.getOrderPayTableName(time("2019-11-01 10:00:00"), time("2019-11-01 10:05:00")));
        // no single table holds a window that crosses midnight
        assertNull(TableCache.getOrderPayTableName(time("2019-11-01 23:55:00"), time("2019-11-02 00:05:00")));
        assertEquals("order_pay_his_2018", TableCache.getOldOrderPayTableName(time("2018-06-01 00:00:00"), time("2018-06-01 00:05:00")));
        // 2017 falls in no mapped time range, so the old-platform lookup returns the undated
        // order_pay table name.
        assertEquals("order_pay", TableCache.getOldOrderPayTableName(time("2017-06-01 00:00:00"), time("2017-06-01 00:05:00")));

        // ids outside every recorded range go to today's table
        Map<String, List<Long>> byTable = TableCache.getOrderPayTableNameList(Arrays.asList(7019110100005L, Long.MAX_VALUE));
        assertEquals(Collections.singletonList(7019110100005L), byTable.get("order_pay_20191101"));
        // Long.MAX_VALUE is in no recorded range, and the expected key is built with
        // getDefaultTableName for the current date.
        assertEquals(Collections.singletonList(Long.MAX_VALUE), byTable.get(TableCache.getDefaultTableName("order_pay_", new Date())));
    }

    private static Date time(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    }
}
