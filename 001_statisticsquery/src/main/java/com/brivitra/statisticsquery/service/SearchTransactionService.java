package com.brivitra.statisticsquery.service;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionPageDTO;

/**
 * Transaction lookups by several key shapes: transaction number, trade number, or store plus
 * serial number.
 */
public interface SearchTransactionService {
    PagingResult<TransactionPageDTO> searchTransactionPage(SearchTransactionPageCondition condition);

    TransactionInfoDTO searchTransactionInfo(String transactionNo);

    TransactionInfoDTO searchTransactionInfoFromDB(String transactionNumber);

	/**
	 * Pay and refund lookups share the storeId plus serialNumber shape, so the caller must know
	 * which kind it holds.
	 */
	TransactionInfoDTO searchPayTransactionInfo(Long storeId, String serialNumber);

    TransactionInfoDTO searchPayTransactionInfoFromDB(Long merchantId, String payOrderNumber);

    TransactionInfoDTO searchRefundTransactionInfo(Long storeId, String serialNumber);

    TransactionInfoDTO searchTradeTransactionInfo(String tradeNo);

}
