package com.brivitra.statisticsquery.service;

import com.brivitra.statisticsquery.common.TaskType;
import com.brivitra.statisticsquery.dao.model.AutoSqTask;

import java.util.Date;
import java.util.List;

public interface StatisticsTaskService {
    /**
     * 批量任务的初始化
     * @param taskType
     * @param date
     * @return
     */
    AutoSqTask batchInitTask(TaskType taskType, Date date);

    /**
     * 单次任务的初始化
     * @param taskType
     * @return
     */
    AutoSqTask initTask(TaskType taskType, Date date);

    /**
     * 任务的启动
     * @param taskType
     * @param startBefore    任务启动前的业务逻辑,如果返回false,则不启动任务的
     * @return
     */
    AutoSqTask startTask(TaskType taskType, StartBefore startBefore);

    /**
     * This takes a task returned by startTask or by the init methods, plus whether its run
     * succeeded.
     */
    void endTask(AutoSqTask task, boolean statisticsSuccess);

    boolean isSuccess(TaskType taskType, Date statisticsDate);

    /**
     * This returns a list, so one task type and statistics date can hold several tasks.
     */
    List<AutoSqTask> selectByTaskTypeAndStatisticsDate(TaskType taskType, Date statisticsDate);
}
