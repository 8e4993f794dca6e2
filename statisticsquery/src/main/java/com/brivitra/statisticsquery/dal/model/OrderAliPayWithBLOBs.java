/*
 * Adds two large text fields to OrderAliPay; equals and hashCode also compare the inherited
 * fields.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrderAliPayWithBLOBs extends OrderAliPay {
    private String discountGoodsDetail;
    private String fundBillList;
}
