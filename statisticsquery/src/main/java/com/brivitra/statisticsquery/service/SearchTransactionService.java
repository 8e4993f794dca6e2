package com.brivitra.statisticsquery.service;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionPageDTO;

/**
 * Transaction lookups by several key shapes: transaction number, trade number, or merchant plus
 * order number.
 */
public interface SearchTransactionService {
    PagingResult<TransactionPageDTO> searchTransactionPage(SearchTransactionPageCondition condition);

    TransactionInfoDTO searchTransactionInfo(String transactionNo);

    TransactionInfoDTO searchTransactionInfoFromDB(String transactionNumber);

	/**
	 * Pay and refund lookups share the merchantId plus order number shape, so the caller must know
	 * which kind it holds.
	 */
	TransactionInfoDTO searchPayTransactionInfo(Long merchantId, String payOrderNumber);

    TransactionInfoDTO searchPayTransactionInfoFromDB(Long merchantId, String payOrderNumber);

    TransactionInfoDTO searchRefundTransactionInfo(Long merchantId, String refundOrderNumber);

    TransactionInfoDTO searchTradeTransactionInfo(String tradeNo);

}
