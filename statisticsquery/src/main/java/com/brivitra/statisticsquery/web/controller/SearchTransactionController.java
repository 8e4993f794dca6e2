/*
 * Answers transaction lookup requests by passing each path or body argument unchanged to
 * SearchTransactionService and wrapping whatever DTO or page it returns in a success response from
 * ResponseUtils. The only state is the injected service, so handlers share nothing and can be
 * called in any order. The request mappings come from SearchTransactionInterface. The FromDB
 * handlers differ from their plain counterparts only in which service method they call.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.ResponseUtils;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.service.SearchTransactionService;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionPageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SearchTransactionController implements SearchTransactionInterface {

    /**
     * Field injection of the single service that does all lookup work; the controller adds no
     * caching or checks of its own.
     */
    @Autowired
    private SearchTransactionService searchTransactionService;

    @Override
    public UnderlinePageResponse searchTransactionPage(@Validated @RequestBody SearchTransactionPageCondition condition) {
        PagingResult<TransactionPageDTO> pagingResult = searchTransactionService.searchTransactionPage(condition);
        // The page number is read back from the request condition, not the result, and the items
        // are passed separately under the key "list" next to the full paging result.
        return ResponseUtils.successPage(condition.getPage(),pagingResult,"list",pagingResult.getItems());
    }

    @Override
    public CamelResponse<TransactionInfoDTO> searchTransactionInfo(@PathVariable String transactionNumber) {
        TransactionInfoDTO dto = searchTransactionService.searchTransactionInfo(transactionNumber);
        return ResponseUtils.successCamel(dto);
    }

    @Override
    public CamelResponse<TransactionInfoDTO> searchTransactionInfoFromDB(@PathVariable String transactionNumber) {
        TransactionInfoDTO dto = searchTransactionService.searchTransactionInfoFromDB(transactionNumber);
        return ResponseUtils.successCamel(dto);
    }

    @Override
    public CamelResponse<TransactionInfoDTO> searchPayTransactionInfo(@PathVariable Long merchantId,
                                                                      @PathVariable String payOrderNumber) {
        TransactionInfoDTO dto = searchTransactionService.searchPayTransactionInfo(merchantId, payOrderNumber);
        return ResponseUtils.successCamel(dto);
    }

    @Override
    public CamelResponse<TransactionInfoDTO> searchPayTransactionInfoFromDB(@PathVariable Long merchantId,
                                                                            @PathVariable String payOrderNumber) {
        TransactionInfoDTO dto = searchTransactionService.searchPayTransactionInfoFromDB(merchantId, payOrderNumber);
        return ResponseUtils.successCamel(dto);
    }

    @Override
    public CamelResponse<TransactionInfoDTO> searchRefundTransactionInfo(@PathVariable Long merchantId,
                                                                         @PathVariable String refundOrderNumber) {
        TransactionInfoDTO dto = searchTransactionService.searchRefundTransactionInfo(merchantId, refundOrderNumber);
        return ResponseUtils.successCamel(dto);
    }

    @Override
    public CamelResponse<TransactionInfoDTO> searchTradeTransactionInfo(@PathVariable String number) {
        TransactionInfoDTO dto = searchTransactionService.searchTradeTransactionInfo(number);
        return ResponseUtils.successCamel(dto);
    }
}
