/*
 * Adds the discount goods detail and fund bill list text; equals includes the inherited fields.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AutoOrderAliPayWithBLOBs extends AutoOrderAliPay {
    private String discountGoodsDetail;
    private String fundBillList;
}
