/*
 * Exercises one window's life in sq_task through StatisticsTaskService on the table-mapping type.
 * The steps are: batch creation of windows up to the current hour, a start refused by its
 * predicate, a real start that claims a due window for this instance, ending it first as failed
 * and then as successful, and resetting it. The running app's scheduled job works on the same
 * rows, so the test first waits for it to go idle and then deletes every type-1 window.
 */
package com.brivitra.statisticsquery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.AppTestBase;
import com.brivitra.statisticsquery.common.TaskType;
import com.brivitra.statisticsquery.dao.model.AutoSqTask;

import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.ClassUtils;

/**
 * The task windows of sq_task, on the table-mapping type (hourly windows from today 00:00).
 */
public class StatisticsTaskServiceTest extends AppTestBase {

    @Autowired
    private StatisticsTaskService statisticsTaskService;

    @Autowired
    @Qualifier("dataSource2")
    private DataSource mainDataSource;

    /**
     * The server_id that a started window must record.
     */
    @Value("${eureka.instance.instance-id}")
    private String instanceId;

    /**
     * The scheduled syncTableName job works through the type-1 windows right after start and then
     * sleeps an hour: wait until it has made today's windows and left the method.
     */
    static void awaitTableMappingJobIdle(JdbcTemplate jdbc) throws InterruptedException {
        // Without the StatisticsTask class on the classpath no scheduled job competes, so there is
        // nothing to wait for.
        if (!ClassUtils.isPresent("com.brivitra.statisticsquery.task.StatisticsTask", null)) {
            return;
        }
        // Loops at most 120 times 500 ms (60 s) while no type-1 window reaching past now exists
        // yet, or while any thread's stack is inside StatisticsTask.syncTableName. On timeout it
        // simply returns.
        for (int i = 0; i < 120 && (jdbc.queryForObject("SELECT COUNT(*) FROM sq_task WHERE task_type = 1"
                + " AND transaction_end_time > NOW()", Integer.class) == 0 || Thread.getAllStackTraces().values().stream()
                .flatMap(Arrays::stream).anyMatch(frame -> frame.getClassName().endsWith(".task.StatisticsTask")
                        && "syncTableName".equals(frame.getMethodName()))); i++) {
            Thread.sleep(500);
        }
    }

    @Test
    public void windowsAreCreatedStartedWhenDueEndedAndReset() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(mainDataSource);
        awaitTableMappingJobIdle(jdbc);
        jdbc.update("DELETE FROM sq_task WHERE task_type = 1");
        Date now = new Date();

        // Makes today's windows up to the one that holds now, and returns that current window.
        AutoSqTask current = statisticsTaskService.batchInitTask(TaskType.SYNC_TABLE_MAPPING, now);
        assertFalse(current.getTransactionStartTime().after(now));
        assertTrue(current.getTransactionEndTime().after(now));
        // Hours from today's midnight to the current window's end equal the windows made. At 14:20
        // the end is 15:00, so there are 15 windows of 3600 s, all at status 1.
        long hours = (current.getTransactionEndTime().getTime() - DateUtils.getStartTime(now).getTime()) / 3600000L;
        assertEquals(hours, (long) jdbc.queryForObject("SELECT COUNT(*) FROM sq_task WHERE task_type = 1"
                + " AND task_status = 1 AND TIMESTAMPDIFF(SECOND, transaction_start_time, transaction_end_time) = 3600", Long.class));

        // a window of yesterday is due whatever the hour now
        Date yesterday = DateUtils.add(DateUtils.getStartTime(now), -12, ChronoUnit.HOURS);
        // Starts at yesterday 12:00, twelve hours before today's midnight, and lasts one hour.
        jdbc.update("INSERT INTO sq_task (task_type, task_status, statistics_interval, transaction_start_time, transaction_end_time)"
                + " VALUES (1, 1, 3600, ?, ?)", yesterday, DateUtils.add(yesterday, 1, ChronoUnit.HOURS));
        // The predicate rejects every date, so nothing starts and every type-1 row stays at status
        // 1.
        assertNull(statisticsTaskService.startTask(TaskType.SYNC_TABLE_MAPPING, date -> false));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM sq_task WHERE task_type = 1 AND task_status <> 1", Integer.class));

        // With a null predicate a due window starts: it moves to status 2 and records this
        // instance's id.
        AutoSqTask started = statisticsTaskService.startTask(TaskType.SYNC_TABLE_MAPPING, null);
        assertFalse(started.getTransactionEndTime().after(new Date()));
        Map<String, Object> row = task(jdbc, started.getId());
        assertEquals(2, ((Number) row.get("task_status")).intValue());
        assertEquals(instanceId, row.get("server_id"));

        // A failed end does not count as success for that start time. A later successful end does,
        // and it sets status 3 and task_end_time.
        statisticsTaskService.endTask(started, false);
        assertFalse(statisticsTaskService.isSuccess(TaskType.SYNC_TABLE_MAPPING, started.getTransactionStartTime()));
        statisticsTaskService.endTask(started, true);
        assertTrue(statisticsTaskService.isSuccess(TaskType.SYNC_TABLE_MAPPING, started.getTransactionStartTime()));
        row = task(jdbc, started.getId());
        assertEquals(3, ((Number) row.get("task_status")).intValue());
        assertNotNull(row.get("task_end_time"));

        // initTask on an existing start time reuses the same row, keeping its id, and puts it back
        // to status 1.
        AutoSqTask reset = statisticsTaskService.initTask(TaskType.SYNC_TABLE_MAPPING, started.getTransactionStartTime());
        assertEquals(started.getId(), reset.getId());
        assertEquals(1, ((Number) task(jdbc, started.getId()).get("task_status")).intValue());
    }

    /**
     * Reads the checked columns; queryForMap throws when no row has the id.
     */
    private static Map<String, Object> task(JdbcTemplate jdbc, Long id) {
        return jdbc.queryForMap("SELECT task_status, server_id, task_end_time FROM sq_task WHERE id = ?", id);
    }
}
