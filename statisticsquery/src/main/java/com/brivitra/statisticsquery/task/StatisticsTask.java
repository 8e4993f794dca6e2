/*
 * Runs four Spring-scheduled jobs that share one pattern. Each job first calls batchInitTask with
 * its task type and a reference time. It then loops: startTask returns an AutoSqTask, the matching
 * service processes that task's transaction start and end window, and endTask records the boolean
 * result. The loop ends only when startTask returns null, except in the settlement job, which can
 * also stop after a failure. The jobs differ only in schedule, task type, the reference time and
 * the service they call.
 */
package com.brivitra.statisticsquery.task;

import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.common.TaskType;
import com.brivitra.statisticsquery.dao.model.AutoSqTask;
import com.brivitra.statisticsquery.service.StatisticsOrderDetailService;
import com.brivitra.statisticsquery.service.StatisticsTaskService;
import com.brivitra.statisticsquery.service.SyncOrderDataService;
import com.brivitra.statisticsquery.service.TableMappingService;

import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 统计定时任务
 */
@Component
public class StatisticsTask {

    private static final Logger log = LoggerFactory.getLogger(StatisticsTask.class);

    @Autowired
    private StatisticsTaskService statisticsTaskService;

    @Autowired
    private StatisticsOrderDetailService statisticsOrderDetailService;

    @Autowired
    private SyncOrderDataService syncOrderDataService;

    @Autowired
    private TableMappingService tableMappingService;

    /**
     * 同步订单历史表名映射
     */
    @Scheduled(fixedDelay = 3600000L)
    public void syncTableName() {
        // fixedDelay makes the next run start one hour after the previous run finishes, so this
        // loop never overlaps itself.
        log.info("开始初始化同步订单历史表名映射任务");
        statisticsTaskService.batchInitTask(TaskType.SYNC_TABLE_MAPPING, new Date());
        while (true) {
            // No start predicate is passed here, unlike the settlement job.
            AutoSqTask startTask = statisticsTaskService.startTask(TaskType.SYNC_TABLE_MAPPING, null);
            if (startTask == null) {
                log.info("任务开始失败");
                break;
            } else {
                log.info("同步订单历史表名映射任务开始:{}", startTask.toString());
                boolean success = tableMappingService.syncTableName(startTask.getTransactionStartTime(),
                        startTask.getTransactionEndTime());
                // endTask runs on failure as well. The loop then asks for the next task, so a
                // failed window does not stop the run.
                statisticsTaskService.endTask(startTask, success);
                log.info("同步订单历史表名映射任务完成:{}", startTask.toString());
            }
        }
    }

    /**
     * 订单数据同步
     */
    @Scheduled(cron = "0 2/5 * * * ?")
    public void syncOrderData() {
        // The cron fields are second, minute, hour, day, month and weekday, so "0 2/5" fires at
        // minutes 2, 7, 12 … 57 of every hour.
        log.info("开始初始化同步订单数据任务");
        statisticsTaskService.batchInitTask(TaskType.SYNC_ORDER_DATA, new Date());
        while (true) {
            AutoSqTask startTask = statisticsTaskService.startTask(TaskType.SYNC_ORDER_DATA, null);
            if (startTask == null) {
                log.info("任务开始失败");
                break;
            } else {
                log.info("同步订单数据任务开始:{}", startTask.toString());
                boolean success = syncOrderDataService.syncOrderData(startTask.getTransactionStartTime(),
                        startTask.getTransactionEndTime());
                statisticsTaskService.endTask(startTask, success);
                log.info("同步订单数据任务完成:{}", startTask.toString());
            }
        }
    }

    /**
     * 每30分钟统计订单明细
     */
    @Scheduled(cron = "0 15/30 * * * ?")
    public void statisticsOrderDetail() {
        // "15/30" fires at minutes 15 and 45 of each hour.
        log.info("开始初始化统计订单明细任务");
        statisticsTaskService.batchInitTask(TaskType.SQ_ORDER_STATISTICS, new Date());
        while (true) {
            AutoSqTask startTask = statisticsTaskService.startTask(TaskType.SQ_ORDER_STATISTICS, null);
            if (startTask == null) {
                log.info("任务开始失败");
                break;
            } else {
                log.info("统计订单明细任务开始:{}", startTask.toString());
                boolean success = statisticsOrderDetailService.statisticsOrderDetail(
                        startTask.getTransactionStartTime(), startTask.getTransactionEndTime());
                statisticsTaskService.endTask(startTask, success);
                log.info("统计订单明细任务完成:{}", startTask.toString());
            }
        }
    }

    /**
     * 同步旧订单网商对账结算信息
     */
    @Scheduled(cron = "0 5/10 0,7,22,23 * * ?")
    public void syncSettlementData() {
        // This job fires at minutes 5, 15 … 55, only during hours 0, 7, 22 and 23. Its reference
        // time is DateUtils.getStartTime(now) instead of the raw current time.
        log.info("开始初始化同步旧订单网商对账结算信息任务");
        statisticsTaskService.batchInitTask(TaskType.SYNC_SETTLEMENT_DATA, DateUtils.getStartTime(new Date()));
        while (true) {
            // The predicate given to startTask returns false when DateUtils.getStartTime(now) is
            // strictly before the date it receives. Dates at or before that cutoff return true.
            AutoSqTask startTask = statisticsTaskService.startTask(TaskType.SYNC_SETTLEMENT_DATA, date -> {
                if (DateUtils.getStartTime(new Date()).before(date)) {
                    log.info("当天结算信息还没有，不同步");
                    return false;
                }
                return true;
            });
            if (startTask == null) {
                log.info("任务开始失败");
                break;
            } else {
                log.info("同步旧订单网商对账结算信息任务开始:{}", startTask.toString());
                boolean success = syncOrderDataService.syncSettlementData(
                        startTask.getTransactionStartTime(), startTask.getTransactionEndTime());
                if (success) {
                    statisticsTaskService.endTask(startTask, true);
                } else {
                    // On failure the cutoff is DateUtils.getStartTime of now minus one day. If the
                    // window ends after that cutoff, the loop breaks without calling endTask. If
                    // the window ends exactly at the cutoff, or any time before it, the task is
                    // ended as failed and the loop goes on, because before() is strict.
                    Date yesterdayStartTime = DateUtils.getStartTime(DateUtils.add(new Date(), -1, ChronoUnit.DAYS));
                    if (yesterdayStartTime.before(startTask.getTransactionEndTime())) {
                        break;
                    }
                    statisticsTaskService.endTask(startTask, false);
                }
                log.info("同步旧订单网商对账结算信息任务完成:{}", startTask.toString());
            }
        }
    }
}
