/*
 * Builds a where clause as data: each and* call appends a Criterion that pairs a
 * column-and-operator fragment with its value, and the list flag separates single values from
 * collections. Only createCriteria attaches a Criteria to oredCriteria, and only while that list
 * is empty.
 */
package com.brivitra.statisticsquery.dao.model;

import com.triman.mybatis.generator.plugin.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Criteria for sq_pay_order_search selects. Criteria lists are OR-ed, the conditions inside one
 * are AND-ed; page, when set, limits the rows.
 */
@Data
public class AutoSqPayOrderSearchExample {
    private String orderByClause;

    private boolean distinct;

    private Page page;

    private List<Criteria> oredCriteria = new ArrayList<>();

    /**
     * Example: the first call returns A and stores it; a second call returns a fresh B that is
     * never stored, so conditions put on B never reach the select.
     */
    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    @Data
    public static class Criteria {
        private List<Criterion> criteria = new ArrayList<>();

        /**
         * Reports false until some and* method has added a condition.
         */
        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public Criteria andOrderNumberEqualTo(String value) {
            criteria.add(new Criterion("order_number =", value, false));
            return this;
        }

        public Criteria andOrderIdIn(List<Long> values) {
            criteria.add(new Criterion("order_id in", values, true));
            return this;
        }

        /**
         * The value goes in unchanged, so the caller supplies any wildcards, for example "%0815%"
         * for a contains match.
         */
        public Criteria andOrderNumberLike(String value) {
            criteria.add(new Criterion("order_number like", value, false));
            return this;
        }

        /**
         * Both time bounds are inclusive; 00:00:00 and 23:59:59 of one day together keep exactly
         * that day's rows.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            criteria.add(new Criterion("create_time >=", value, false));
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            criteria.add(new Criterion("create_time <=", value, false));
            return this;
        }

        public Criteria andMerchantIdIn(List<Long> values) {
            criteria.add(new Criterion("merchant_id in", values, true));
            return this;
        }

        public Criteria andStoreIdEqualTo(Long value) {
            criteria.add(new Criterion("store_id =", value, false));
            return this;
        }

        public Criteria andStoreUserIdIn(List<Long> values) {
            criteria.add(new Criterion("store_user_id in", values, true));
            return this;
        }

        public Criteria andQrcodeIdIn(List<Long> values) {
            criteria.add(new Criterion("qrcode_id in", values, true));
            return this;
        }

        public Criteria andPayEntryEqualTo(Byte value) {
            criteria.add(new Criterion("pay_entry =", value, false));
            return this;
        }

        public Criteria andPayTerminalEqualTo(Byte value) {
            criteria.add(new Criterion("pay_terminal =", value, false));
            return this;
        }

        public Criteria andStatusIn(List<Byte> values) {
            criteria.add(new Criterion("status in", values, true));
            return this;
        }
    }

    /**
     * Lombok builds a constructor over the three final fields in the order condition, value,
     * listValue; isSingleValue negates listValue, so exactly one of the two is true.
     */
    @Data
    public static class Criterion {
        private final String condition;

        private final Object value;

        private final boolean listValue;

        public boolean isSingleValue() {
            return !listValue;
        }
    }
}
