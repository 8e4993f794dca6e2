/*
 * Keeps a chain of statistics tasks, each covering a transaction window from its start time to
 * start plus an interval in seconds, and hands them out to server instances. batchInitTask extends
 * the chain up to a given date and inserts the new rows in batches. startTask lets this instance
 * claim one ready task and mark it PROCESSING under its instance id, and endTask then records
 * SUCCESS or FAIL. initTask puts finished tasks for a date back to INIT so they can be claimed
 * again. Every public method runs in a transaction that rolls back on checked and unchecked
 * exceptions.
 */
package com.brivitra.statisticsquery.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.common.Constant;
import com.brivitra.statisticsquery.common.TaskStatus;
import com.brivitra.statisticsquery.common.TaskType;
import com.brivitra.statisticsquery.dal.mapper.StatisticsTaskDalMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTask;
import com.brivitra.statisticsquery.dao.model.AutoSqTaskExample;
import com.brivitra.statisticsquery.service.StartBefore;
import com.brivitra.statisticsquery.service.StatisticsTaskService;
import com.triman.mybatis.generator.plugin.Page;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
@Transactional(rollbackFor = Exception.class)
public class StatisticsTaskServiceImpl implements StatisticsTaskService {

    private final static Logger log = LoggerFactory.getLogger(StatisticsTaskServiceImpl.class);

    @Autowired
    private StatisticsTaskDalMapper statisticsTaskDalMapper;
    /**
     * 时间间隔
     */
    @Value("${statistics.sync-table-mapping.interval:3600}")
    private Long syncTableMappingInterval;
    /**
     * Interval in seconds for the first SYNC_ORDER_DATA and SYNC_SETTLEMENT_DATA tasks; later
     * tasks copy the interval of the task before them.
     */
    @Value("${statistics.sync-order-data.interval:300}")
    private Long syncOrderDataInterval;
    /**
     * Interval in seconds for the first SQ_ORDER_STATISTICS task.
     */
    @Value("${statistics.order-statistics.interval:1800}")
    private Long statisticsOrderDetailInterval;
    /**
     * 定时任务起始时间
     */
    @Value("${statistics.start-time:2017-01-01 00:00:00}")
    private String statisticsStartTime;
    /**
     * 时间间隔
     */
    @Value("${statistics.time-gap:0}")
    private Long statisticsTimeGap;
    /**
     * serverId
     */
    @Value("${eureka.instance.instance-id}")
    private String instanceId;

    /**
     * Builds windows until the newest one ends at or after date. For example, if the last stored
     * task ends at 10:00 with interval 300 and date is 10:12, it builds 10:00–10:05, 10:05–10:10
     * and 10:10–10:15, then stops because 10:15 is not before 10:12.
     */
    @Override
    public AutoSqTask batchInitTask(TaskType taskType, Date date) {
        List<AutoSqTask> taskList = new ArrayList<>();
        AutoSqTask lastTask = statisticsTaskDalMapper.selectLastByTaskType(taskType.value);
        AutoSqTask task;
        //查找当天最后一次定时任务
        while (lastTask == null || lastTask.getTransactionEndTime().before(date)) {
            //新增定时任务
            task = createNextTask(taskType, lastTask);
            taskList.add(task);
            lastTask = task;
        }
        // Returns null when the stored chain already reaches date. It also returns null when the
        // very first window, starting at the configured start time, begins after date; nothing is
        // saved then.
        if (taskList.isEmpty() || lastTask.getTransactionStartTime().after(date)) {
            return null;
        }
        try {
            //5000条数据一批次插入
            List<List<AutoSqTask>> littleList = this.splitList(taskList, 5000);
            for (List<AutoSqTask> list : littleList) {
                this.statisticsTaskDalMapper.insertList(list);
            }
            log.info("批量保存任务类型{}任务总数{}", taskType, taskList.size());
        } catch (DuplicateKeyException e) {
            log.info("定时任务初始化保存失败,该任务已被保存：{}", e.getMessage());
        }
        return lastTask;
    }

    /**
     * Only SUCCESS or FAIL tasks are set back to INIT; tasks in other states stay as they are.
     * Returns the last task in the list, whatever its state, or null if none covers date.
     */
    @Override
    public AutoSqTask initTask(TaskType taskType, Date date) {
        List<AutoSqTask> taskList = this.selectByTaskTypeAndStatisticsDate(taskType, date);
        AutoSqTask result = null;
        for (AutoSqTask task : taskList) {
            result = task;
            if (!TaskStatus.SUCCESS.value.equals(task.getTaskStatus()) && !TaskStatus.FAIL.value.equals(task.getTaskStatus())) {
                continue;
            }
            task.setTaskStatus(TaskStatus.INIT.value);
            statisticsTaskDalMapper.updateByPrimaryKeySelective(task);
        }
        return result;
    }

    /**
     * Candidates are INIT tasks, or PROCESSING tasks already owned by this instance, whose window
     * has ended by now plus statisticsTimeGap. At most 100 are read, highest id first.
     */
    @Override
    public AutoSqTask startTask(TaskType taskType, StartBefore startBefore) {
        //查询任务状态是否为init
        AutoSqTaskExample example = new AutoSqTaskExample();
        example.createCriteria().andTaskTypeEqualTo(taskType.value)
                .andTransactionEndTimeLessThanOrEqualTo(DateUtils.add(new Date(), statisticsTimeGap, ChronoUnit.SECONDS))
                .andTaskStatusEqualTo(TaskStatus.INIT.value);
        //或者查询自己的任务状态是否为处理中 如果为处理中进行下次任务的认领
        example.or()
                .andTaskTypeEqualTo(taskType.value)
                .andTransactionEndTimeLessThanOrEqualTo(DateUtils.add(new Date(), statisticsTimeGap, ChronoUnit.SECONDS))
                .andTaskStatusEqualTo(TaskStatus.PROCESSING.value)
                .andServerIdEqualTo(instanceId);
        example.setOrderByClause("id desc");
        Page page = new Page();
        page.setLimit(100);
        example.setPage(page);
        List<AutoSqTask> taskList = statisticsTaskDalMapper.selectByExample(example);
        while (taskList != null && taskList.size() != 0) {
            //取出一批可处理任务,取一个随机自己的执行
            log.info("从{}个待执行的任务中挑选一个任务开始执行", taskList.size());
            // A random pick makes instances less likely to collide on the same row.
            AutoSqTask poolTask = taskList.get((int) (Math.random() * taskList.size()));
            // The row is read again by id and its status checked again, since another instance may
            // have claimed it after the list was queried.
            AutoSqTask task = statisticsTaskDalMapper.selectForUpdate(poolTask.getId());
            boolean canStart = task != null
                    && (TaskStatus.INIT.value.equals(task.getTaskStatus())
                    || TaskStatus.PROCESSING.value.equals(task.getTaskStatus()) && instanceId.equals(task.getServerId()));
            if (!canStart) {
                log.info("任务：{}状态不允许开始，重新获取新任务", task);
                // The rejected candidate leaves the local list and the loop picks again; the loop
                // ends once the list is empty.
                taskList.remove(poolTask);
            }
            if (!canStart) {
                continue;
            }
            //统计时间已到且前置条件满足才进行当前任务执行
            try {
                // With a gap of 0, a task ending at 10:05 checked at 10:03 is not started. The
                // method returns at once rather than trying another candidate.
                if (DateUtils.add(new Date(), statisticsTimeGap, ChronoUnit.SECONDS).before(task.getTransactionEndTime())) {
                    log.info("定时任务下次统计该时间段：{} ~ {}", task.getTransactionStartTime(), task.getTransactionEndTime());
                    return null;
                }
                // A given startBefore must return true for the task's end time; a thrown exception
                // is also treated as not ready.
                if (startBefore != null && !startBefore.before(task.getTransactionEndTime())) {
                    log.info("任务前置条件不满足");
                    return null;
                }
            } catch (Exception e) {
                log.error("定时任务开始失败", e);
                return null;
            }
            // Claiming sets this instance as owner and PROCESSING; a later call from the same
            // instance can pick the task up again.
            task.setTaskStartTime(new Date());
            task.setUpdateTime(new Date());
            task.setServerId(instanceId);
            task.setTaskStatus(TaskStatus.PROCESSING.value);
            statisticsTaskDalMapper.updateByPrimaryKeySelective(task);
            return task;
        }
        log.info("未找到可以执行的任务");
        return null;
    }

    /**
     * The task end time is stamped only on success; a failed task keeps its earlier end time.
     */
    @Override
    public void endTask(AutoSqTask currentTask, boolean statisticsSuccess) {
        currentTask.setTaskStatus(statisticsSuccess ? TaskStatus.SUCCESS.value : TaskStatus.FAIL.value);
        currentTask.setUpdateTime(new Date());
        if (statisticsSuccess) {
            currentTask.setTaskEndTime(new Date());
        }
        statisticsTaskDalMapper.updateByPrimaryKeySelective(currentTask);
    }

    /**
     * True as soon as any task for this type and date has SUCCESS, even if others for the same
     * date failed.
     */
    @Override
    public boolean isSuccess(TaskType taskType, Date date) {
        List<AutoSqTask> taskList = this.selectByTaskTypeAndStatisticsDate(taskType, date);
        for (AutoSqTask task : taskList) {
            if (TaskStatus.SUCCESS.value.equals(task.getTaskStatus())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<AutoSqTask> selectByTaskTypeAndStatisticsDate(TaskType taskType, Date date) {
        List<AutoSqTask> taskList = statisticsTaskDalMapper.selectByTaskTypeAndStatisticsDate(taskType.value, date);
        // Two or more tasks for one type and date are only warned about; the full list is still
        // returned to callers.
        if (taskList.size() > 1) {
            log.warn("同一任务类型:{}同一时间:{}属于多任务:{}，请检查是否存在风险", taskType, date, JSONObject.toJSONString(taskList));
        }
        return taskList;
    }

    /**
     * The new task continues from lastTask's end with lastTask's interval. Only when there is no
     * stored task do the configured start time and per-type interval apply.
     */
    private AutoSqTask createNextTask(TaskType taskType, AutoSqTask lastTask) {
        Assert.notNull(taskType, "任务类型不能为空");
        AutoSqTask currentTask = new AutoSqTask();
        currentTask.setTaskType(taskType.value);
        currentTask.setTaskStatus(TaskStatus.INIT.value);
        currentTask.setServerId(instanceId);
        currentTask.setCreateTime(new Date());
        //数据库查不到任务信息才使用配置的初始值
        Long statisticsInterval;
        Date transactionStartTime;
        if (lastTask != null) {
            statisticsInterval = lastTask.getStatisticsInterval();
            transactionStartTime = lastTask.getTransactionEndTime();
        } else {
            Date taskStartTime;
            try {
                // The configured start is parsed even for types that do not use it, so a bad value
                // fails every first-task creation.
                taskStartTime = new SimpleDateFormat(Constant.DATE_TIME_FORMAT).parse(statisticsStartTime);
            } catch (ParseException e) {
                log.error("定时任务参数statistics.order-statistics.startTime配置值【{}】错误，只能是yyyy-MM-dd HH:mm:ss格式", statisticsStartTime);
                throw new IllegalArgumentException("参数statistics.order-detail.startTime配置错误");
            }
            // SYNC_TABLE_MAPPING starts from DateUtils.getStartTime of the current time, not from
            // the configured start; an unlisted type throws.
            switch (taskType) {
                case SYNC_TABLE_MAPPING:
                    statisticsInterval = syncTableMappingInterval;
                    transactionStartTime = DateUtils.getStartTime(new Date());
                    break;
                case SYNC_ORDER_DATA:
                    statisticsInterval = syncOrderDataInterval;
                    transactionStartTime = taskStartTime;
                    break;
                case SQ_ORDER_STATISTICS:
                    statisticsInterval = statisticsOrderDetailInterval;
                    transactionStartTime = taskStartTime;
                    break;
                case SYNC_SETTLEMENT_DATA:
                    statisticsInterval = syncOrderDataInterval;
                    transactionStartTime = taskStartTime;
                    break;
                default:
                    throw new IllegalArgumentException("不支持的任务类型");
            }
        }
        currentTask.setStatisticsInterval(statisticsInterval);
        currentTask.setTransactionStartTime(transactionStartTime);
        // For example, a start of 2017-01-01 00:00:00 with interval 300 gives an end of 00:05:00.
        currentTask.setTransactionEndTime(DateUtils.add(transactionStartTime, statisticsInterval, ChronoUnit.SECONDS));
        return currentTask;
    }

    /**
     * Lists shorter than size come back as the single source list itself. Otherwise the chunks are
     * subList views of source, so source must not be changed structurally while the chunks are in
     * use.
     */
    private <T> List<List<T>> splitList(List<T> source, int size) {
        List<List<T>> result = new ArrayList<>();
        int number = source.size() / size;
        if (number == 0) {
            result.add(source);
            return result;
        }
        for (int i = 0; i < number; i++) {
            result.add(source.subList(i * size, (i + 1) * size));
        }
        if (source.size() % size > 0) {
            result.add(source.subList(number * size, source.size()));
        }
        return result;
    }

}
