package com.brivitra.statisticsquery.dao.model;

import java.util.Date;

import lombok.Data;

/**
 * sq_task: one time window of one task type. taskType is a TaskType value, taskStatus a
 * TaskStatus value; statisticsInterval is the window length in seconds.
 */
@Data
public class AutoSqTask {
    private Long id;

    private Byte taskType;

    private Byte taskStatus;

    private String serverId;

    private Long statisticsInterval;

    private Date transactionStartTime;

    private Date transactionEndTime;

    private Date taskStartTime;

    private Date taskEndTime;

    private Date createTime;

    private Date updateTime;
}
