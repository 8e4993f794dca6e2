/*
 * Distinguishes payment, code 1, from refund, code 2, with lookup by code.
 */
package com.brivitra.statisticsquery.common;

public enum TransactionType {

    PAYMENT((byte) 1),

    REFUND((byte) 2);

    public final Byte value;

    TransactionType(Byte value) {
        this.value = value;
    }

    /**
     * 根据值获取实例
     *
     * @param transactionType
     * @return
     */
    public static TransactionType getTransactionType(Byte transactionType) {
        // Scans values(); a null or unknown code returns null rather than throwing.
        for (TransactionType type : values()) {
            if (type.value.equals(transactionType)) {
                return type;
            }
        }
        return null;
    }
}
