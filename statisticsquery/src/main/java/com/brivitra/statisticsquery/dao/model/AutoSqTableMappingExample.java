/*
 * Only table_prefix in conditions can be added, so a query selects the mapping rows whose prefix
 * is one of the given values; createCriteria stores just the first Criteria it makes.
 */
package com.brivitra.statisticsquery.dao.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Criteria for sq_table_mapping selects. Criteria lists are OR-ed, the conditions inside one are
 * AND-ed.
 */
@Data
public class AutoSqTableMappingExample {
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

        public Criteria andTablePrefixIn(List<String> values) {
            criteria.add(new Criterion("table_prefix in", values));
            return this;
        }
    }

    /**
     * The two flags are initialized finals, so Lombok's constructor takes only condition and
     * value, and every Criterion reports itself as a list condition.
     */
    @Data
    public static class Criterion {
        private final String condition;

        private final Object value;

        private final boolean singleValue = false;

        private final boolean listValue = true;
    }
}
