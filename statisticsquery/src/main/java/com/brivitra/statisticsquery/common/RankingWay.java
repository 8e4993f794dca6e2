/*
 * Ranking periods, day, week or month, with display names and byte codes 1 to 3, plus lookup by
 * code.
 */
package com.brivitra.statisticsquery.common;

public enum RankingWay {

    DAY("日排行", (byte) 1),

    WEEK("周排行", (byte) 2),

    MONTH("月排行", (byte) 3);

    public final String name;

    public final Byte value;

    RankingWay(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    public static RankingWay getRankingWay(Byte currentRankingWay) {
        // Null or a code outside 1 to 3 makes the scan return null.
        for (RankingWay rankingWay : RankingWay.values()) {
            if (rankingWay.value.equals(currentRankingWay)) {
                return rankingWay;
            }
        }
        return null;
    }
}
