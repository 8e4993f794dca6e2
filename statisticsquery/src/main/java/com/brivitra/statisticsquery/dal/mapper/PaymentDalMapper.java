/*
 * Declares MyBatis queries that read pay orders, transactions and refunds from tables whose names
 * the caller passes in, either as one string or as a list of strings. Results are mapped into
 * search models, statistics rows, or per-channel and lookup DTOs. Each argument is bound by its
 * @Param name, so renaming one means changing the matching placeholder in the mapped statement.
 * Range queries take a start and an end Date. The List<Long> returned by
 * selectOrderIdListFromRefund has the same shape as the orderIdList taken by the two refund
 * queries that follow it.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoAlipayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoBestpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoLklpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoMybankpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoWxpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PaymentDalMapper {

    /**
     * Takes one pay-order table but a list of transaction tables, so a single call can reach
     * transactions stored in several tables for the same window.
     */
    List<AutoSqPayOrderSearchWithBLOBs> selectPaymentList(@Param("orderPayTable") String orderPayTable,
                                                          @Param("orderTransactionTableList") List<String> orderTransactionTableList,
                                                          @Param("startDateTime") Date startDateTime,
                                                          @Param("endDateTime") Date endDateTime);

    /**
     * Returns only order ids. onlySuccess is a primitive boolean, so it is always bound as true or
     * false and never as null.
     */
    List<Long> selectOrderIdListFromRefund(@Param("orderRefundTable") String orderRefundTable,
                                           @Param("startDateTime") Date startDateTime,
                                           @Param("endDateTime") Date endDateTime,
                                           @Param("onlySuccess") boolean onlySuccess);

    /**
     * Reads refunds for the given ids, such as those from selectOrderIdListFromRefund, using both
     * the refund table and the pay-order table named by the caller.
     */
    List<AutoSqRefundOrderSearch> selectRefundListByOrderIdList(@Param("orderRefundTable") String orderRefundTable,
                                                                @Param("orderPayTable") String orderPayTable,
                                                                @Param("orderIdList") List<Long> orderIdList);

    /**
     * Mirrors selectPaymentList the other way round: one transaction table with a list of
     * pay-order tables, over the start to end window.
     */
    List<AutoSqTransactionSearch> selectTransactionListByOrderIdList(@Param("orderTransactionTable") String orderTransactionTable,
                                                                     @Param("orderPayTableList") List<String> orderPayTableList,
                                                                     @Param("startDateTime") Date startDateTime,
                                                                     @Param("endDateTime") Date endDateTime);

    /**
     * Uses the same table and window arguments as selectPaymentList but maps each row to
     * AutoSqOrderStatistics instead of a search row.
     */
    List<AutoSqOrderStatistics> selectStatisticsPaymentDetail(@Param("orderPayTable") String orderPayTable,
                                                              @Param("orderTransactionTableList") List<String> orderTransactionTableList,
                                                              @Param("startDateTime") Date startDateTime,
                                                              @Param("endDateTime") Date endDateTime);

    /**
     * Combines an id list with a time window and three kinds of table, so ids from
     * selectOrderIdListFromRefund can be narrowed further by the range.
     */
    List<AutoSqOrderStatistics> selectStatisticsRefundDetail(@Param("orderRefundTable") String orderRefundTable,
                                                             @Param("orderPayTable") String orderPayTable,
                                                             @Param("orderTransactionTableList") List<String> orderTransactionTableList,
                                                             @Param("orderIdList") List<Long> orderIdList,
                                                             @Param("startDateTime") Date startDateTime,
                                                             @Param("endDateTime") Date endDateTime);

    /**
     * This and the next four channel lookups return a single DTO, which MyBatis sets to null when
     * no row matches. MyBatis throws TooManyResultsException if the statement yields more than one
     * row for the transaction number.
     */
    OrderInfoWxpayDTO selectWxOrderByTransactionNumber(@Param("orderWxPayTable") String orderWxPayTable,
                                                       @Param("transactionNumber") String transactionNumber);

    OrderInfoAlipayDTO selectAliOrderByTransactionNumber(@Param("orderAliPayTable") String orderAliPayTable,
                                                         @Param("transactionNumber") String transactionNumber);

    OrderInfoBestpayDTO selectBestpayOrderByTransactionNumber(@Param("orderBestpayTable") String orderBestpayTable,
                                                              @Param("transactionNumber") String transactionNumber);

    OrderInfoLklpayDTO selectLklOrderByTransactionNumber(@Param("orderLklPayTable") String orderLklPayTable,
                                                         @Param("transactionNumber") String transactionNumber);

    OrderInfoMybankpayDTO selectMybankOrderByTransactionNumber(@Param("orderMybankPayTable") String orderMybankPayTable,
                                                               @Param("transactionNumber") String transactionNumber);

    /**
     * Every key here is a reference type, so a caller may pass null for any of them. As a
     * single-object result, more than one matching row across the listed tables makes MyBatis
     * throw.
     */
    OrderInfoDTO selectOrderInfo(@Param("orderPayTableList") List<String> orderPayTableList,
                                 @Param("orderTransactionTableList") List<String> orderTransactionTableList,
                                 @Param("orderId") Long orderId,
                                 @Param("orderNumber") String orderNumber,
                                 @Param("merchantId") Long merchantId,
                                 @Param("outOrderNumber") String outOrderNumber);

    /**
     * Returns one refund DTO, or null when nothing in the given refund table matches the keys.
     */
    RefundOrderInfoDTO selectRefundOrderInfo(@Param("orderRefundTable") String orderRefundTable,
                                             @Param("refundOrderNumber") String refundOrderNumber,
                                             @Param("merchantId") Long merchantId,
                                             @Param("outRefundNumber") String outRefundNumber);

    /**
     * transactionType is a boxed Byte, so it can be bound as null like the other keys. The result
     * must resolve to at most one row.
     */
    TransactionInfoDTO selectTransactionInfo(@Param("orderTransactionTableList") List<String> orderTransactionTableList,
                                             @Param("orderPayTableList") List<String> orderPayTableList,
                                             @Param("transactionNumber") String transactionNumber,
                                             @Param("transactionType") Byte transactionType,
                                             @Param("merchantId") Long merchantId,
                                             @Param("payOrderNumber") String payOrderNumber,
                                             @Param("refundOrderNumber") String refundOrderNumber);

    /**
     * Takes one number string where selectTransactionInfo takes separate keys, and reads the same
     * kinds of table lists into the same DTO.
     */
    TransactionInfoDTO selectTransactionInfoByMultiField(@Param("orderTransactionTableList") List<String> orderTransactionTableList,
                                                         @Param("orderPayTableList") List<String> orderPayTableList,
                                                         @Param("number") String number);
}
