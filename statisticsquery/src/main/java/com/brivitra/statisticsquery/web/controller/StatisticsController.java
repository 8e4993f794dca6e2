/*
 * Provides two maintenance endpoints. One re-syncs order data for a date through a task record
 * from StatisticsTaskService. The other feeds a batch of transaction messages through
 * StatisticsMQService one at a time. Each folds its outcome into one boolean and answers with a
 * success or error Result.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.brivitra.statisticsquery.common.TaskType;
import com.brivitra.statisticsquery.dao.model.AutoSqTask;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;
import com.brivitra.statisticsquery.service.StatisticsMQService;
import com.brivitra.statisticsquery.service.StatisticsTaskService;
import com.brivitra.statisticsquery.service.SyncOrderDataService;
import com.brivitra.statisticsquery.web.controller.command.SyncOrderDataCommand;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StatisticsController implements StatisticsInterface {

    private static final Logger log = LoggerFactory.getLogger(StatisticsController.class);

    @Autowired
    private SyncOrderDataService syncOrderDataService;

    @Autowired
    private StatisticsTaskService statisticsTaskService;

    @Autowired
    private StatisticsMQService statisticsMQService;

    @Override
    public Result syncOrderData(@RequestBody @Validated SyncOrderDataCommand command) {
        // A null task means no sync task was set up for this date; the else branch then skips the
        // sync and still reports success.
        AutoSqTask autoSqTask = statisticsTaskService.initTask(TaskType.SYNC_ORDER_DATA, command.getDate());
        boolean success=true;
        // The sync uses the task's start and end times, then a statistics task is set up for the
        // same date whatever the sync result.
        if (null != autoSqTask) {
            /** 执行数据同步 */
            success = syncOrderDataService.syncOrderData(autoSqTask.getTransactionStartTime(),autoSqTask.getTransactionEndTime());
            /** 初始化统计任务 */
            statisticsTaskService.initTask(TaskType.SQ_ORDER_STATISTICS, command.getDate());
        } else {
            log.info("还未同步旧订单数据不刷新，等定时任务同步");
        }

        // The error Result carries an empty code.
        return success ? ResultUtils.success() : ResultUtils.error("", "同步失败");
    }

    @Override
    public Result batchUpdateTransactionEs(@RequestBody @Validated List<TransactionMQDTO> transactions) {
        boolean success = true;
        for (TransactionMQDTO transaction : transactions) {
            // The call comes before && success so every transaction is still processed after a
            // failure; results true, false, true process all three and end with success false.
            success = statisticsMQService.statisticsMQTransactionData(transaction) && success;
        }
        return success ? ResultUtils.success() : ResultUtils.error("", "更新失败");
    }
}
