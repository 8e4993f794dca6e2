package com.brivitra.statisticsquery.dao.model;

import java.util.Date;

import lombok.Data;

/**
 * sq_table_mapping: one dated physical table with the time range its suffix names and the id
 * range it holds (startId/endId stay null for an empty table).
 */
@Data
public class AutoSqTableMapping {
    private Long id;

    private String tablePrefix;

    private String tableSuffix;

    private String tableName;

    private Date startTime;

    private Date endTime;

    private Long startId;

    private Long endId;

    private Date createTime;

    private Date updateTime;
}
