package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

/**
 * A routing rule: channel table tableName + tableSuffix holds the rows created while the rule is valid.
 */
@Data
public class AutoRuleRecord {
    private String tableName;
    private String tableSuffix;
}
