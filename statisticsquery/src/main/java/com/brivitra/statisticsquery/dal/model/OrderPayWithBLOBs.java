/*
 * Adds the detail and note text fields to OrderPay; equals compares them too.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrderPayWithBLOBs extends OrderPay {
    private String detail;
    private String note;
}
