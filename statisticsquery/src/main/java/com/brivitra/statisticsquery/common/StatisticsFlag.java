/*
 * Byte markers for whether a record still awaits statistics, 0, or has been counted, 1.
 */
package com.brivitra.statisticsquery.common;

/**
 * 统计标记枚举
 */
public enum StatisticsFlag {

    /**
     * 未统计
     */
    UN_STATISTICS((byte) 0),

    /**
     * 统计完成
     */
    STATISTICS_FINISH((byte) 1);

    /**
     * 统计标记
     */
    public final Byte value;

    StatisticsFlag(Byte value) {
        this.value = value;
    }
}
