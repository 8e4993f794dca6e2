/*
 * Byte markers for whether a record is unreconciled, 0, or reconciled, 1.
 */
package com.brivitra.statisticsquery.common;

/**
 * 对账标记枚举
 */
public enum ReconciliationFlag {

    /**
     * 未对账
     */
    UN_RECONCILIATION((byte) 0),

    /**
     * 对账完成
     */
    RECONCILIATION_FINISH((byte) 1);

    /**
     * 对账标记
     */
    public final Byte value;

    ReconciliationFlag(Byte value) {
        this.value = value;
    }
}
