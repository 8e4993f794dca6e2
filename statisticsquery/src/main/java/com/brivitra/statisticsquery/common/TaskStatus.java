/*
 * Byte codes for a task's lifecycle, from INIT as 1 through FAIL as 4.
 */
package com.brivitra.statisticsquery.common;

public enum TaskStatus {

    INIT((byte) 1),

    PROCESSING((byte) 2),

    SUCCESS((byte) 3),

    FAIL((byte) 4);

    public final Byte value;

    TaskStatus(Byte value) {
        this.value = value;
    }
}
