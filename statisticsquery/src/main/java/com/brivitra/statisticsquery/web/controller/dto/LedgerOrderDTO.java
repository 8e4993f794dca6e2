/*
 * Pairs an order number with a numeric ledger type and free-text ledger content.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

@Data
public class LedgerOrderDTO {
    private String orderNumber;
    private Integer ledgerType;
    private String ledgerContent;
}
