/*
 * Lists the statistic grouping modes, each with a fixed byte code: eleven single dimensions and
 * ten date-combined variants.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

public enum StatisticModel {
    /**
     * STATS_DATE has no date-combined form, since its code plus 10 would be 11, which STATS_TYPE
     * already holds.
     */
    STATS_DATE((byte) 1),
    STATS_MERCHANT((byte) 2),
    STATS_MERCHANTUSER((byte) 3),
    STATS_STORE((byte) 4),
    STATS_STOREUSER((byte) 5),
    STATS_PAYENTRY((byte) 6),
    STATS_PAYTERMINAL((byte) 7),
    STATS_PAYCHANNEL((byte) 8),
    STATS_PAYTYPE((byte) 9),
    STATS_QRCODE((byte) 10),
    STATS_TYPE((byte) 11), 
	
	/**
	 * Date-combined codes are the single-dimension code plus 10: STATS_STORE 4 gives
	 * STATS_DATE_STORE 14.
	 */
	STATS_DATE_MERCHANT((byte) 12),
	STATS_DATE_MERCHANTUSER((byte) 13),
	STATS_DATE_STORE((byte) 14),
	STATS_DATE_STOREUSER((byte) 15),
	STATS_DATE_PAYENTRY((byte) 16),
	STATS_DATE_PAYTERMINAL((byte) 17),
	STATS_DATE_PAYCHANNEL((byte) 18),
	STATS_DATE_PAYTYPE((byte) 19),
	STATS_DATE_QRCODE((byte) 20), 
	STATS_DATE_TYPE((byte) 21);

    /**
     * Codes run 1 to 21, one above ordinal(): STATS_DATE is 1, ordinal 0.
     */
    public final Byte value;

    /**
     * Each constant passes a (byte) literal that autoboxes to Byte, so value is non-null for every
     * constant here.
     */
    StatisticModel(Byte value) {
        this.value = value;
    }
}
