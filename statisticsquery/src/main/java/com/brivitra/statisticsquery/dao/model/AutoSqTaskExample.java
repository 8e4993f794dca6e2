/*
 * Builds sq_task where clauses from equality conditions on type, status and server id, plus an
 * upper bound on transaction_end_time. or() always appends a new Criteria, while createCriteria
 * adds one only when the list is empty, so the two can be combined: createCriteria followed by
 * or() yields two groups joined by OR.
 */
package com.brivitra.statisticsquery.dao.model;

import com.triman.mybatis.generator.plugin.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Criteria for sq_task selects. Criteria lists are OR-ed, the conditions inside one are AND-ed;
 * page, when set, limits the rows.
 */
@Data
public class AutoSqTaskExample {
    private String orderByClause;

    private boolean distinct;

    private Page page;

    private List<Criteria> oredCriteria = new ArrayList<>();

    public Criteria or() {
        Criteria criteria = new Criteria();
        oredCriteria.add(criteria);
        return criteria;
    }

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

        public boolean isValid() {
            return !criteria.isEmpty();
        }

        /**
         * Every public and* method goes through here, so each condition becomes a single-value
         * Criterion.
         */
        private Criteria add(String condition, Object value) {
            criteria.add(new Criterion(condition, value));
            return this;
        }

        public Criteria andTaskTypeEqualTo(Byte value) {
            return add("task_type =", value);
        }

        public Criteria andTaskStatusEqualTo(Byte value) {
            return add("task_status =", value);
        }

        public Criteria andServerIdEqualTo(String value) {
            return add("server_id =", value);
        }

        /**
         * The bound is inclusive: a task ending exactly at the given time matches.
         */
        public Criteria andTransactionEndTimeLessThanOrEqualTo(Date value) {
            return add("transaction_end_time <=", value);
        }
    }

    /**
     * singleValue and listValue are fixed at true and false, so the constructor takes just
     * condition and value.
     */
    @Data
    public static class Criterion {
        private final String condition;

        private final Object value;

        private final boolean singleValue = true;

        private final boolean listValue = false;
    }
}
