/*
 * Ranking subjects, store or store user, each with a display name and a byte code, plus lookup by
 * code.
 */
package com.brivitra.statisticsquery.common;

public enum RankingType {

    STORE("门店排行", (byte) 1),

    STORE_USER("员工排行", (byte) 2);

    public final String name;

    public final Byte value;

    RankingType(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    public static RankingType getRankingType(Byte currentRankingType) {
        // Codes other than 1 and 2, and null, yield null.
        for (RankingType rankingType : RankingType.values()) {
            if (rankingType.value.equals(currentRankingType)) {
                return rankingType;
            }
        }
        return null;
    }
}
