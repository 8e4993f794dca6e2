/*
 * Extends the statistics base DTO with one page of transaction search results, and Lombok
 * generates its getter and setter.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import com.brivitra.commons.page.PagingResult;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TransactionList extends TransactionStatisticsBaseDTO {
    PagingResult<SqTransactionSearchDTO> transactionList;
}
