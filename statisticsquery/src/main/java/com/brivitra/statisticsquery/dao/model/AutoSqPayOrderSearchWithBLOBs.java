package com.brivitra.statisticsquery.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Adds the two TEXT columns of sq_pay_order_search.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AutoSqPayOrderSearchWithBLOBs extends AutoSqPayOrderSearch {
    private String detail;

    private String note;
}
