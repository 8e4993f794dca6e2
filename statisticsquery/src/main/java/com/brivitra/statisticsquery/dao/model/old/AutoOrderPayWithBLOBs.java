/*
 * Adds detail and note text to AutoOrderPay; equals and hashCode include inherited fields.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AutoOrderPayWithBLOBs extends AutoOrderPay {
    private String detail;
    private String note;
}
