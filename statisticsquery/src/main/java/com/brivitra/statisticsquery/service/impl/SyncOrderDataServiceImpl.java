/*
 * Rebuilds the statistics search tables for one time window by reading both the old and the new
 * payment stores and merging what they hold. syncOrderData gathers new pays, then old pays, then
 * new refunds, old refunds and new transactions, and only then deletes the window's rows in the
 * pay, refund and transaction search tables and writes the merged lists. A list of refund order
 * numbers is filled by fixOrderRefundInfo while new pays are loaded and is read by
 * getNewRefundList, so it stops a refund being added to a pay's totals twice; the pay steps must
 * therefore run before the refund step. Old pays and old refunds have no transaction rows in the
 * new tables, so transform builds one for each. syncSettlementData resyncs a window and then adds
 * old settlement rows to it.
 */
package com.brivitra.statisticsquery.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.common.Constant;
import com.brivitra.statisticsquery.common.TableCache;
import com.brivitra.statisticsquery.common.TransactionType;
import com.brivitra.statisticsquery.dal.dto.MerchantIdAndAgentIdDTO;
import com.brivitra.statisticsquery.dal.dto.RefundOrderTransactionDTO;
import com.brivitra.statisticsquery.dal.mapper.PaymentDalMapper;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldPaymentDalMapper;
import com.brivitra.statisticsquery.dao.SearchOrderDao;
import com.brivitra.statisticsquery.dao.StatisticsOrderSearchDao;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchExample;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;
import com.brivitra.statisticsquery.service.BaseService;
import com.brivitra.statisticsquery.service.SyncOrderDataService;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a Spring transaction that rolls back on any exception, so a sync's
 * deletes and inserts commit or fail together. syncSettlementData calls syncOrderData directly, so
 * both run in one transaction.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SyncOrderDataServiceImpl extends BaseService implements SyncOrderDataService {
    private final static Logger log = LoggerFactory.getLogger(SyncOrderDataServiceImpl.class);

    @Autowired
    private OldPaymentDalMapper oldPaymentDalMapper;

    @Autowired
    private PaymentDalMapper paymentDalMapper;

    @Autowired
    private StatisticsOrderSearchDao statisticsOrderSearchDao;

    @Autowired
    private SearchOrderDao searchOrderDao;

    /**
     * Order id bounds passed to the old-store pay and refund queries; each defaults to 0 when its
     * property is unset.
     */
    @Value("${statistics.query-order-id-min:0}")
    private Long minOrderId;

    @Value("${statistics.query-order-id-max:0}")
    private Long maxOrderId;


    /**
     * Returns false and leaves the search tables untouched when nothing at all is found for the
     * window; otherwise it replaces the window's rows and returns true.
     */
    @Override
    public boolean syncOrderData(Date startDateTime, Date endDateTime) {

        List<AutoSqPayOrderSearchWithBLOBs> payOrderList = new ArrayList<>();
        List<AutoSqRefundOrderSearch> refundOrderList = new ArrayList<>();
        List<AutoSqTransactionSearch> transactionList = new ArrayList<>();

        // Filled by getNewPayList with the refund numbers already summed into pays, then read and
        // extended by getNewRefundList.
        List<String> refundOrderNumberList = new ArrayList<>();

        // 找新支付订单表数据
        List<AutoSqPayOrderSearchWithBLOBs> newPayList = getNewPayList(startDateTime, endDateTime, refundOrderNumberList);
        if (newPayList != null && !newPayList.isEmpty()) {
            payOrderList.addAll(newPayList);
        }

        // 找旧支付订单表数据
        List<AutoSqPayOrderSearchWithBLOBs> oldPayList = getOldPayList(startDateTime, endDateTime);

        // The new store takes precedence: an old pay is dropped when a pay with the same order id
        // is already gathered, so each order id yields one pay row and one built transaction.
        if (!oldPayList.isEmpty()) {
            for (AutoSqPayOrderSearchWithBLOBs oldPay : oldPayList) {
                if (payOrderList.stream().noneMatch(pay -> pay.getOrderId().equals(oldPay.getOrderId()))) {
                    // 新支付订单中没有该订单时，补全代理商id并创建交易对象
                    oldPay.setAgentId(oldPay.getAgentId() == null ? 0 : oldPay.getAgentId());
                    oldPay.setSubAgentId(oldPay.getSubAgentId() == null ? 0 : oldPay.getSubAgentId());
                    // The new transaction query reads only new tables, so an old pay gets its own
                    // payment transaction here.
                    transactionList.add(transform(oldPay));

                    payOrderList.add(oldPay);
                }
            }
        }

        // 找新退款订单表数据
        List<AutoSqRefundOrderSearch> newRefundList = getNewRefundList(startDateTime, endDateTime, payOrderList, refundOrderNumberList);
        // Besides returning refunds, getNewRefundList updates refund totals on pays in
        // payOrderList and may append pays read back from the search table. That is why it runs
        // after old pays have been merged.
        if (newRefundList != null && !newRefundList.isEmpty()) {
            refundOrderList.addAll(newRefundList);
        }

        // 找旧退款订单数据
        List<RefundOrderTransactionDTO> oldRefundList = getOldRefundList(startDateTime, endDateTime);
        if (oldRefundList != null && !oldRefundList.isEmpty()) {
            for (RefundOrderTransactionDTO dto : oldRefundList) {
                AutoSqRefundOrderSearch refundOrderSearch = new AutoSqRefundOrderSearch();
                // Spring copies each readable DTO property to the writable property of the same
                // name, which turns the old refund into a refund search row.
                BeanUtils.copyProperties(dto, refundOrderSearch);

                // This overload picks the refund version of transform, giving a refund-type
                // transaction keyed by the refund order number.
                transactionList.add(transform(dto));
                refundOrderList.add(refundOrderSearch);
            }
        }

        // 找新交易订单表数据
        List<AutoSqTransactionSearch> newTransactionList = getNewTransactionList(startDateTime, endDateTime);
        if (newTransactionList != null && !newTransactionList.isEmpty()) {
            transactionList.addAll(newTransactionList);
        }

        // Stopping here keeps an empty read, such as a window whose tables are not resolved, from
        // wiping rows that already exist.
        if (payOrderList.isEmpty() && refundOrderList.isEmpty() && transactionList.isEmpty()) {
            log.warn("{} ~ {}时间段的订单总数，退款总数，交易数都为0，请检查是否有误", startDateTime, endDateTime);
            return false;
        }

        // 同步支付订单
        statisticsOrderSearchDao.deletePayOrderSearchByTime(startDateTime, endDateTime);
        // The window's rows are deleted first even when the list is empty. The insert is then
        // skipped, so a window with only refunds keeps no pay rows of its own.
        if (!payOrderList.isEmpty()) {
            statisticsOrderSearchDao.insertOrUpdatePayOrderSearch(payOrderList);
        }

        // 同步退款订单
        statisticsOrderSearchDao.deleteRefundOrderSearchByTime(startDateTime, endDateTime);
        if (!refundOrderList.isEmpty()) {
            statisticsOrderSearchDao.insertOrUpdateRefundOrderSearch(refundOrderList);
        }

        // 同步交易数据
        statisticsOrderSearchDao.deleteTransactionSearchByTime(startDateTime, endDateTime);
        if (!transactionList.isEmpty()) {
            statisticsOrderSearchDao.insertOrUpdateTransactionSearch(transactionList);
        }

        return true;
    }

    /**
     * Returns false, without syncing orders, when no settlement rows are found. syncOrderData must
     * run first because it deletes the window's transaction rows; inserting the settlements after
     * that keeps them from being deleted. Its own return value is ignored.
     */
    @Override
    public boolean syncSettlementData(Date startDateTime, Date endDateTime) {

        // 找旧结算流水数据
        List<AutoSqTransactionSearch> transactionList = getOldSettlementList(startDateTime, endDateTime);
        if (transactionList.isEmpty()) {
            return false;
        }
        // 先同步该时间段的订单数据
        syncOrderData(startDateTime, endDateTime);
        statisticsOrderSearchDao.insertOrUpdateTransactionSearch(transactionList);
        return true;
    }

    /**
     * 获取旧结算订单数据
     * @param startDateTime
     * @param endDateTime
     * @return
     */
    private List<AutoSqTransactionSearch> getOldSettlementList(Date startDateTime, Date endDateTime) {
        // The resolved old pay table name only gates the query; the settlement query itself is not
        // given that name.
        String orderPayTable = TableCache.getOldOrderPayTableName(startDateTime, endDateTime);
        if (StringUtils.isEmpty(orderPayTable)) {
            log.warn("未找到旧支付订单表名，不统计");
            return new ArrayList<>();
        }
        return oldPaymentDalMapper.selectOldMybankSettlementList(startDateTime, endDateTime);
    }

    private List<AutoSqPayOrderSearchWithBLOBs> getOldPayList(Date startDateTime, Date endDateTime) {
        // 根据起始时间确定旧支付订单表名
        String orderPayTable = TableCache.getOldOrderPayTableName(startDateTime, endDateTime);
        if (StringUtils.isEmpty(orderPayTable)) {
            log.warn("未找到旧支付订单表名，不统计");
            return new ArrayList<>();
        }
        // The id bounds limit the old pays read. A window with no old table name returns an empty
        // list, so the caller's isEmpty check needs no null test.
        List<AutoSqPayOrderSearchWithBLOBs> resultList = oldPaymentDalMapper.selectPaymentList(orderPayTable, startDateTime, endDateTime, minOrderId, maxOrderId);
        log.info("查到旧支付订单表:{}总数:{}", orderPayTable, resultList.size());
        return resultList;
    }

    /**
     * Returns pays from the new pay table, joined with the window's transaction tables. The refund
     * totals and agent ids on each pay are recomputed, and the numbers of the refunds counted are
     * appended to refundOrderNumberList.
     */
    private List<AutoSqPayOrderSearchWithBLOBs> getNewPayList(Date startDateTime, Date endDateTime, List<String> refundOrderNumberList) {
        // 根据起始时间确定新支付订单表名以及交易表名
        String orderPayTableName = TableCache.getOrderPayTableName(startDateTime, endDateTime);
        String orderTransactionTableName = TableCache.getOrderTransactionTableName(startDateTime, endDateTime);
        if (StringUtils.isEmpty(orderPayTableName) || StringUtils.isEmpty(orderTransactionTableName)) {
            log.warn("未找到新支付订单表名，不同步支付订单");
            return new ArrayList<>();
        }

        // 查交易表
        List<String> orderTransactionTableNameList = new ArrayList<>();
        orderTransactionTableNameList.add(orderTransactionTableName);

        // The next transaction table is added only when the end time equals its own day start and
        // TableCache resolves a non-empty name, so a missing next table leaves the query on the
        // single table.
        if (endDateTime.compareTo(DateUtils.getStartTime(endDateTime)) == 0) {
            // endDateTime是0点，同时查询下一张交易表
            String nextOrderTransaction = TableCache.getNextOrderTransactionTableName(orderTransactionTableName);
            if (!StringUtils.isEmpty(nextOrderTransaction)) {
                orderTransactionTableNameList.add(nextOrderTransaction);
            }
        }

        List<AutoSqPayOrderSearchWithBLOBs> payList = paymentDalMapper.selectPaymentList(orderPayTableName, orderTransactionTableNameList, startDateTime, endDateTime);
        // 如果是退款订单，需要查询该订单的退款信息
        List<Long> merchantIdList = new ArrayList<>();
        // fixOrderRefundInfo overwrites each pay's refund totals with sums of its successful
        // refunds. The refund numbers it returns let getNewRefundList skip the same refunds later.
        for (AutoSqPayOrderSearchWithBLOBs pay : payList) {
            merchantIdList.add(pay.getMerchantId());

            refundOrderNumberList.addAll(fixOrderRefundInfo(pay));
        }

        // 商户号代理商id映射
        Map<Long, MerchantIdAndAgentIdDTO> merchantIdAgentIdMap = getMerchantMappingAgent(merchantIdList);
        // Merchants absent from the mapping get agent and sub-agent 0 rather than null.
        payList.forEach(p -> {
            MerchantIdAndAgentIdDTO merchantIdAndAgentId = merchantIdAgentIdMap.get(p.getMerchantId());
            p.setAgentId(merchantIdAndAgentId == null ? 0 : merchantIdAndAgentId.getAgentId());
            p.setSubAgentId(merchantIdAndAgentId == null ? 0 : merchantIdAndAgentId.getSubAgentId());
        });

        // Only the first transaction table name is logged, even when the next one was queried too.
        log.info("查到新支付订单表:{}关联交易表:{}总数:{}", orderPayTableName, orderTransactionTableName, payList.size());

        return payList;
    }


    /**
     * First reads the order ids that have refunds in the window, groups them by the old pay table
     * each belongs to, and then reads the refunds table by table.
     */
    private List<RefundOrderTransactionDTO> getOldRefundList(Date startDateTime, Date endDateTime) {
        List<RefundOrderTransactionDTO> resultList = new ArrayList<>();
        List<Long> orderIdList = oldPaymentDalMapper.selectRefundOrderList(startDateTime, endDateTime, false, minOrderId, maxOrderId);
        if (!orderIdList.isEmpty()) {

            Map<String, List<Long>> map = TableCache.getOldOrderPayTableNameList(orderIdList);

            for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
                List<RefundOrderTransactionDTO> hisList = oldPaymentDalMapper.selectRefundListByOrderIdList(entry.getKey(), entry.getValue(), startDateTime, endDateTime);
                // A count mismatch is only logged; the rows found are still kept. An order with
                // several refunds in the window can also make the counts differ.
                if (hisList.size() != entry.getValue().size()) {
                    log.warn("支付订单表名:{}中查询的订单数据与订单id:{}总数不一致,结果总数:{}", entry.getKey(), JSONObject.toJSONString(entry.getValue()), hisList.size());
                }
                resultList.addAll(hisList);
            }
        }
        log.info("查到旧退款表的orderIdList:{},refundList:{}", orderIdList.size(), resultList.size());
        return resultList;
    }

    /**
     * Returns every refund of the window from the new refund table, whatever its status. As a side
     * effect it adds refunds with status 1, 2 or 3 to the matching pay's totals, appending the pay
     * to payOrderList if it was not already there.
     */
    private List<AutoSqRefundOrderSearch> getNewRefundList(Date startDateTime, Date endDateTime,
                                                           List<AutoSqPayOrderSearchWithBLOBs> payOrderList, List<String> refundOrderNumberList) {
        List<AutoSqRefundOrderSearch> resultList = new ArrayList<>();
        String orderRefundTableName = TableCache.getOrderRefundTableName(startDateTime, endDateTime);
        if (StringUtils.isEmpty(orderRefundTableName)) {
            log.warn("未找到新退款订单表名，不统计");
            return new ArrayList<>();
        }
        List<Long> orderIdList = paymentDalMapper.selectOrderIdListFromRefund(orderRefundTableName, startDateTime, endDateTime, false);

        if (!orderIdList.isEmpty()) {

            Map<String, List<Long>> map = TableCache.getOrderPayTableNameList(orderIdList);

            for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
                List<AutoSqRefundOrderSearch> refundList = paymentDalMapper.selectRefundListByOrderIdList(orderRefundTableName, entry.getKey(), entry.getValue());
                resultList.addAll(refundList);
            }

            // 查询对应支付单
            AutoSqPayOrderSearchExample orderExample = new AutoSqPayOrderSearchExample();
            // Reads pays already stored in the search table for these orders. This covers refunds
            // whose pay was not gathered for this window.
            orderExample.createCriteria().andOrderIdIn(orderIdList);
            List<AutoSqPayOrderSearchWithBLOBs> oldPayList = statisticsOrderSearchDao.selectOrderByExampleWithBLOBs(orderExample);

            // 更新支付单的退款数据
            for (AutoSqRefundOrderSearch refund : resultList) {
                // Only statuses 1, 2 and 3 change pay totals; refunds with other statuses are
                // still returned and written as refund rows.
                if (refund.getStatus().byteValue() != 1 && refund.getStatus().byteValue() != 2
                        && refund.getStatus().byteValue() != 3) {
                    // 只处理状态为1、2、3的退款单
                    continue;
                }

                boolean isOldPay = true;
                for (AutoSqPayOrderSearchWithBLOBs pay : payOrderList) {
                    // Pays are matched by order number and only the first match is updated.
                    if (!pay.getOrderNumber().equals(refund.getOrderNumber())) {
                        // 单号不同
                        continue;
                    }

                    // Skips refunds already summed by fixOrderRefundInfo. The check is against
                    // numbers from every pay summed so far, not only this one.
                    if (!refundOrderNumberList.contains(refund.getRefundOrderNumber())) {
                        pay.setRefundAmount(pay.getRefundAmount().add(refund.getRefundAmount()));
                        pay.setRefundRealPayAmount(pay.getRefundRealPayAmount().add(refund.getRefundRealPayAmount()));
                        pay.setRefundPaidInAmount(pay.getRefundPaidInAmount().add(refund.getRefundPaidInAmount()));
                        pay.setRefundCount(pay.getRefundCount() + 1);

                        // The pay keeps the latest refund time; a refund with a null time never
                        // replaces a set one.
                        if (pay.getRefundTime() == null || (refund.getRefundTime() != null && pay.getRefundTime().before(refund.getRefundTime()))) {
                            pay.setRefundTime(refund.getRefundTime());
                        }
                    }

                    // A matched pay counts as found even when its refund was skipped as already
                    // summed, so the search-table fallback is not tried.
                    isOldPay = false;
                    break;
                }

                if (isOldPay) {
                    // For a stored pay, fixOrderRefundInfo first recomputes its totals from
                    // scratch. This refund is added only if that recount missed it. Example: the
                    // recount returns [R1]; refund R1 is skipped and refund R2 adds its amounts
                    // and one to the count.
                    for (AutoSqPayOrderSearchWithBLOBs pay : oldPayList) {
                        if (pay.getOrderNumber().equals(refund.getOrderNumber())) {
                            // 本次更新中未查询到该支付单，但该支付单要么为刚更新的支付单，要么为历史的支付单，更新退款信息
                            List<String> payRefundOrderNumberList = fixOrderRefundInfo(pay);
                            refundOrderNumberList.addAll(payRefundOrderNumberList);
                            if (!payRefundOrderNumberList.contains(refund.getRefundOrderNumber())) {
                                pay.setRefundAmount(pay.getRefundAmount().add(refund.getRefundAmount()));
                                pay.setRefundRealPayAmount(pay.getRefundRealPayAmount().add(refund.getRefundRealPayAmount()));
                                pay.setRefundPaidInAmount(pay.getRefundPaidInAmount().add(refund.getRefundPaidInAmount()));
                                pay.setRefundCount(pay.getRefundCount() + 1);

                                if (pay.getRefundTime() == null || (refund.getRefundTime() != null && pay.getRefundTime().before(refund.getRefundTime()))) {
                                    pay.setRefundTime(refund.getRefundTime());
                                }
                            }

                            // Appending the pay makes it rewritten by the pay sync. Later refunds
                            // of the same order then match it in the first loop, whose check uses
                            // the numbers added to refundOrderNumberList just above, so it is
                            // appended at most once.
                            payOrderList.add(pay);
                            break;
                        }
                    }
                }

            }
        }

        log.info("查到新退款表:{}的orderIdList:{},refundList:{}", orderRefundTableName, orderIdList.size(), resultList.size());

        return resultList;
    }

    /**
     * Reads the window's transactions from the new transaction table, joined with every pay table
     * whose orders they may belong to.
     */
    private List<AutoSqTransactionSearch> getNewTransactionList(Date startDateTime, Date endDateTime) {
        // 根据起始时间确定新支付订单表名以及交易表名
        String orderTransactionTableName = TableCache.getOrderTransactionTableName(startDateTime, endDateTime);
        String orderPayTableName = TableCache.getOrderPayTableName(startDateTime, endDateTime);
        if (StringUtils.isEmpty(orderTransactionTableName) || StringUtils.isEmpty(orderPayTableName)) {
            log.warn("未找到新交易订单表名，不同步交易数据");
            return new ArrayList<>();
        }

        List<String> orderPayTableNameList = new ArrayList<>();
        orderPayTableNameList.add(orderPayTableName);

        // When the window starts exactly at the start of its day, the previous pay table is joined
        // too, if TableCache resolves one.
        if (startDateTime.compareTo(DateUtils.getStartTime(startDateTime)) == 0) {
            // startDateTime是0点，同时查询上一张支付订单表
            String previousOrderPay = TableCache.getPreviousOrderPayTableName(orderPayTableName);
            if (!StringUtils.isEmpty(previousOrderPay)) {
                orderPayTableNameList.add(previousOrderPay);
            }
        }
        // The window's refunds may be of pays of earlier days: those pays' tables are joined too.
        String orderRefundTableName = TableCache.getOrderRefundTableName(startDateTime, endDateTime);
        // The contains check keeps each pay table in the join list once. With no refund table
        // resolved, only the window's pay tables are joined.
        if (!StringUtils.isEmpty(orderRefundTableName)) {
            List<Long> refundOrderIdList = paymentDalMapper.selectOrderIdListFromRefund(orderRefundTableName, startDateTime, endDateTime, false);
            for (String refundOrderPayTableName : TableCache.getOrderPayTableNameList(refundOrderIdList).keySet()) {
                if (!orderPayTableNameList.contains(refundOrderPayTableName)) {
                    orderPayTableNameList.add(refundOrderPayTableName);
                }
            }
        }

        List<AutoSqTransactionSearch> resultList = paymentDalMapper.selectTransactionListByOrderIdList(orderTransactionTableName, orderPayTableNameList, startDateTime, endDateTime);

        log.info("查到新交易表:{}关联支付订单表:{}的交易总数:{}", orderTransactionTableName, JSONObject.toJSON(orderPayTableNameList), resultList.size());

        return resultList;
    }

    /**
     * Overwrites all five refund fields of the pay and returns the numbers of the refunds counted.
     * A pay with status 1, or with a status outside PAY_ORDER_SUCCESS_STATUS, gets zero totals, a
     * null refund time and an empty list. Example: successful refunds of 10.00 and 5.50 give a
     * refund amount of 15.50, a count of 2 and the later of the two times.
     */
    private List<String> fixOrderRefundInfo(AutoSqPayOrderSearchWithBLOBs pay) {
        List<String> refundOrderNumberList = new ArrayList<>();
        BigDecimal refundAmount = BigDecimal.ZERO;
        BigDecimal refundRealPayAmount = BigDecimal.ZERO;
        BigDecimal refundPaidInAmount = BigDecimal.ZERO;
        Long refundCount = 0L;
        Date refundTime = null;

        if (!Objects.equals(pay.getStatus(), (byte) 1) && Constant.PAY_ORDER_SUCCESS_STATUS.contains(pay.getStatus())) {

            List<RefundOrderInfoDTO> refundList = searchOrderDao.searchRefundOrderList(pay.getOrderNumber());
            for (RefundOrderInfoDTO refund : refundList) {
                if (Constant.REFUND_ORDER_SUCCESS_STATUS.contains(refund.getStatus())) {
                    refundAmount = refundAmount.add(refund.getRefundAmount());
                    refundRealPayAmount = refundRealPayAmount.add(refund.getRefundRealPayAmount());
                    refundPaidInAmount = refundPaidInAmount.add(refund.getRefundPaidInAmount());
                    refundCount += 1;

                    // Keeps the latest refund time; a refund with a null time never replaces one
                    // already set.
                    if (refundTime == null || (refund.getRefundTime() != null && refundTime.before(refund.getRefundTime()))) {
                        refundTime = refund.getRefundTime();
                    }

                    refundOrderNumberList.add(refund.getRefundOrderNumber());
                }
            }
        }

        pay.setRefundAmount(refundAmount);
        pay.setRefundRealPayAmount(refundRealPayAmount);
        pay.setRefundPaidInAmount(refundPaidInAmount);
        pay.setRefundCount(refundCount);
        pay.setRefundTime(refundTime);

        return refundOrderNumberList;
    }

    /**
     * 旧支付转交易对象
     *
     * @param order
     * @return
     */
    private AutoSqTransactionSearch transform(AutoSqPayOrderSearchWithBLOBs order) {
        // Status 3 when the pay status is in PAY_ORDER_SUCCESS_STATUS, else 4. The order number
        // serves as both transaction and pay number, with an empty refund number and refund status
        // 0, since the row stands for the payment itself.
        Byte status = (byte) 4;

        if (Constant.PAY_ORDER_SUCCESS_STATUS.contains(order.getStatus())) {
            status = (byte) 3;
        }

        AutoSqTransactionSearch transaction = new AutoSqTransactionSearch();

        transaction.setTransactionNumber(order.getOrderNumber());
        transaction.setOrderId(order.getOrderId());
        transaction.setMerchantUserId(order.getMerchantUserId());
        transaction.setStoreUserId(order.getStoreUserId());

        transaction.setPayOrderNumber(order.getOrderNumber());
        transaction.setRefundOrderNumber("");

        transaction.setMerchantId(order.getMerchantId());
        transaction.setStoreId(order.getStoreId());

        transaction.setType(TransactionType.PAYMENT.value);
        transaction.setBusinessDesc("旧支付");

        transaction.setStatus(status);
        transaction.setPayStatus(order.getStatus());
        transaction.setRefundStatus((byte) 0);

        transaction.setPayChannelId(order.getPayChannelId());
        transaction.setEndTime(order.getPayTime());
        transaction.setTransactionAmount(order.getTransactionAmount());
        transaction.setPayEntry(order.getPayEntry());

        transaction.setCreateTime(order.getCreateTime());
        transaction.setUpdateTime(order.getUpdateTime());

        return transaction;
    }

    /**
     * 旧退款转交易对象
     *
     * @param refund
     * @return
     */
    private AutoSqTransactionSearch transform(RefundOrderTransactionDTO refund) {
        // Status 3 when the refund status is in REFUND_ORDER_SUCCESS_STATUS, else 4. The refund
        // order number is the transaction number, and the amount and end time come from the
        // refund, not the pay.
        Byte status = (byte) 4;

        if (Constant.REFUND_ORDER_SUCCESS_STATUS.contains(refund.getStatus())) {
            status = (byte) 3;
        }

        AutoSqTransactionSearch transaction = new AutoSqTransactionSearch();

        transaction.setTransactionNumber(refund.getRefundOrderNumber());
        transaction.setOrderId(refund.getOrderId());
        transaction.setPayOrderNumber(refund.getOrderNumber());
        transaction.setRefundOrderNumber(refund.getRefundOrderNumber());
        transaction.setMerchantId(refund.getMerchantId());
        transaction.setMerchantUserId(refund.getMerchantUserId());
        transaction.setStoreUserId(refund.getStoreUserId());
        transaction.setStoreId(refund.getStoreId());

        transaction.setType(TransactionType.REFUND.value);
        transaction.setBusinessDesc("旧退款");

        transaction.setPayStatus(refund.getPayStatus());
        transaction.setStatus(status);
        transaction.setRefundStatus(refund.getStatus());

        transaction.setPayChannelId(refund.getPayChannelId());
        transaction.setEndTime(refund.getRefundTime());
        transaction.setTransactionAmount(refund.getRefundAmount());
        transaction.setPayEntry(refund.getPayEntry());

        transaction.setCreateTime(refund.getCreateTime());
        transaction.setUpdateTime(refund.getUpdateTime());

        return transaction;
    }
}
