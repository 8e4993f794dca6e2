/*
 * Byte codes 1 to 4 naming the kinds of background task a task record can have.
 */
package com.brivitra.statisticsquery.common;

public enum TaskType {

    SYNC_TABLE_MAPPING((byte) 1),

    SYNC_ORDER_DATA((byte) 2),

    SQ_ORDER_STATISTICS((byte) 3),

    SYNC_SETTLEMENT_DATA((byte) 4);

    public final Byte value;

    TaskType(Byte value) {
        this.value = value;
    }
}
