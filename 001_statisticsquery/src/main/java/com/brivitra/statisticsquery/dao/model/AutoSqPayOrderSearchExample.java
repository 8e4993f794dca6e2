package com.brivitra.statisticsquery.dao.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Criteria for sq_pay_order_search selects. Criteria lists are OR-ed, the conditions inside one
 * are AND-ed.
 */
@Data
public class AutoSqPayOrderSearchExample {
    private String orderByClause;

    private boolean distinct;

    private List<Criteria> oredCriteria = new ArrayList<>();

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

        public Criteria andOrderNumberEqualTo(String value) {
            criteria.add(new Criterion("order_number =", value, false));
            return this;
        }

        public Criteria andOrderIdIn(List<Long> values) {
            criteria.add(new Criterion("order_id in", values, true));
            return this;
        }
    }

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
