/*
 * Copies payment data named in three kinds of queue messages from date-sharded source tables into
 * a second set of tables through the Auto* mappers, and each copy keeps the id of its source row.
 * A transaction message takes the fullest path. The order pay row is copied first, its id then
 * links the copied transaction row, and the transaction's pay channel id picks one
 * channel-specific copy whose source table is found through a rule record for the date. Pay-order
 * and refund-order messages only refresh copies that already exist. A source tag passed down the
 * calls decides whether a helper may insert, update or do neither, and each public entry point
 * logs its exceptions and does not rethrow them.
 */
package com.brivitra.statisticsquery.service.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.statisticsquery.common.TableCache;
import com.brivitra.statisticsquery.dal.mapper.RuleRecordDalMapper;
import com.brivitra.statisticsquery.dal.mapper.SyncOrderDalMapper;
import com.brivitra.statisticsquery.dal.model.AutoRuleRecord;
import com.brivitra.statisticsquery.dal.model.OrderAliPayWithBLOBs;
import com.brivitra.statisticsquery.dal.model.OrderAliRefund;
import com.brivitra.statisticsquery.dal.model.OrderBestPay;
import com.brivitra.statisticsquery.dal.model.OrderBestPayRefund;
import com.brivitra.statisticsquery.dal.model.OrderLklPay;
import com.brivitra.statisticsquery.dal.model.OrderMoneyBestPay;
import com.brivitra.statisticsquery.dal.model.OrderMoneyBestPayRefund;
import com.brivitra.statisticsquery.dal.model.OrderMyBankPay;
import com.brivitra.statisticsquery.dal.model.OrderMyBankRefund;
import com.brivitra.statisticsquery.dal.model.OrderPayWithBLOBs;
import com.brivitra.statisticsquery.dal.model.OrderRefund;
import com.brivitra.statisticsquery.dal.model.OrderTransaction;
import com.brivitra.statisticsquery.dal.model.OrderWxPayWithBLOBs;
import com.brivitra.statisticsquery.dal.model.OrderWxRefund;
import com.brivitra.statisticsquery.dal.oldwrite.mapper.OldPaymentWriteDalMapper;
import com.brivitra.statisticsquery.dao.SearchOrderDao;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderAliPayWithBLOBs;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderAliRefund;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderBestPay;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderBestPayRefund;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderLklPolyPay;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderMBestPay;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderMBestPayRefund;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderMyBankPay;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderMyBankRefund;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderPayWithBLOBs;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderRefund;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderTransaction;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderWXPay;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderWXRefund;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderAliPayMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderAliRefundMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderBestPayMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderBestPayRefundMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderLklPolyPayMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderMBestPayMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderMBestPayRefundMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderMyBankPayMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderMyBankRefundMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderPayMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderRefundMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderTransactionMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderWXPayMapper;
import com.brivitra.statisticsquery.dao.oldwrite.mapper.AutoOrderWXRefundMapper;
import com.brivitra.statisticsquery.rocketmq.module.PayOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.RefundOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;
import com.brivitra.statisticsquery.service.SyncOldOrderService;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no mutable state beyond its injected mappers. Each upsert helper checks by primary key
 * just before it writes, so a copy's id must match its source row's id for a later message to find
 * it.
 */
@Service
public class SyncOldOrderServiceImpl implements SyncOldOrderService {

    private static final Logger log = LoggerFactory.getLogger(SyncOldOrderServiceImpl.class);

    /**
     * Source tag for transaction messages. It is the only tag under which syncOrderPay and
     * syncOrderRefund insert a missing copy.
     */
    private static final String TRANSACTION = "transaction";

    /**
     * Source tag for pay-order messages. It lets syncOrderPay update an existing copy but never
     * insert one, and syncOrderRefund never writes under it.
     */
    private static final String ORDER = "order";

    /**
     * Source tag for refund-order messages. It allows updates only, in both syncOrderPay and
     * syncOrderRefund.
     */
    private static final String REFUND = "refund";

    /**
     * Base pay table name. syncOrderPay skips the dated-table update when TableCache returns
     * exactly this name.
     */
    private static final String ORDER_PAY = "order_pay";

    /**
     * This and the following names up to ORDER_MONEY_BEST_PAY_REFUND are keys for
     * ruleRecordDalMapper.selectByTableAndDate. The physical table read is the matched record's
     * tableName followed directly by its tableSuffix.
     */
    private static final String ORDER_WX_PAY = "order_wx_pay";

    private static final String ORDER_WX_REFUND = "order_wx_refund";

    private static final String ORDER_ALI_PAY = "order_ali_pay";

    private static final String ORDER_ALI_REFUND = "order_ali_refund";

    private static final String ORDER_BEST_PAY = "order_best_pay";

    private static final String ORDER_BEST_PAY_REFUND = "order_best_pay_refund";

    /**
     * Only a pay key exists for channel 13, so a refund transaction on that channel reaches the
     * default branch of the refund switch and writes no channel row.
     */
    private static final String ORDER_LKL_PAY = "order_lkl_pay";

    private static final String ORDER_MY_BANK_PAY = "order_my_bank_pay";

    private static final String ORDER_MY_BANK_REFUND = "order_my_bank_refund";

    private static final String ORDER_MONEY_BEST_PAY = "order_money_best_pay";

    private static final String ORDER_MONEY_BEST_PAY_REFUND = "order_money_best_pay_refund";

    /**
     * Supplies the order summary (creation time, agent id, refund list and refund total) that
     * syncOrderPay needs before it can locate the dated pay table.
     */
    @Autowired
    private SearchOrderDao searchOrderDao;

    /**
     * Reads source rows from a table name computed at call time, taken either from TableCache or
     * from a rule record.
     */
    @Autowired
    private SyncOrderDalMapper syncOrderDalMapper;

    /**
     * Target for copied order pay rows. The pay-order and refund-order entry points also read it
     * to check that a copy exists with a usable channel id.
     */
    @Autowired
    private AutoOrderPayMapper autoOrderPayMapper;

    @Autowired
    private AutoOrderRefundMapper autoOrderRefundMapper;

    @Autowired
    private AutoOrderTransactionMapper autoOrderTransactionMapper;

    /**
     * This and the following channel mappers are each used by one helper, for a select by id
     * followed by an insert or an update.
     */
    @Autowired
    private AutoOrderWXPayMapper autoOrderWXPayMapper;

    @Autowired
    private AutoOrderWXRefundMapper autoOrderWXRefundMapper;

    @Autowired
    private AutoOrderAliPayMapper autoOrderAliPayMapper;

    @Autowired
    private AutoOrderAliRefundMapper autoOrderAliRefundMapper;

    @Autowired
    private AutoOrderBestPayMapper autoOrderBestPayMapper;

    @Autowired
    private AutoOrderBestPayRefundMapper autoOrderBestPayRefundMapper;

    @Autowired
    private AutoOrderLklPolyPayMapper autoOrderLklPolyPayMapper;

    @Autowired
    private AutoOrderMyBankPayMapper autoOrderMyBankPayMapper;

    @Autowired
    private AutoOrderMyBankRefundMapper autoOrderMyBankRefundMapper;

    @Autowired
    private AutoOrderMBestPayMapper autoOrderMBestPayMapper;

    @Autowired
    private AutoOrderMBestPayRefundMapper autoOrderMBestPayRefundMapper;

    /**
     * Resolves a logical table name and a date to the record naming the physical channel table. A
     * missing record makes the channel helper log and return without writing.
     */
    @Autowired
    private RuleRecordDalMapper ruleRecordDalMapper;

    /**
     * Updates the copied pay row in a dated table chosen by TableCache. It is used only when the
     * order was not created on the current calendar day.
     */
    @Autowired
    private OldPaymentWriteDalMapper oldPaymentWriteDalMapper;

    /**
     * 同步支付或退款交易信息
     *
     * @param transaction 交易消息
     */
    @Override
    public void sync(TransactionMQDTO transaction) {
        // Any failure below is caught at the end, logged and not rethrown, including a lookup that
        // finds no row and is then dereferenced. The method returns normally either way, and rows
        // written before the failure stay written.
        try {
            //1=支付交易  2=退款交易
            if (1 == transaction.getType()) {
                // Both range arguments get the message's createTime, so the table is the one
                // covering that single instant.
                String transactionTableName = TableCache.getOrderTransactionTableName(transaction.getCreateTime(), transaction.getCreateTime());
                OrderTransaction orderTransaction = syncOrderDalMapper.selectOrderTransaction(transactionTableName, transaction.getTransactionNumber());
                // The order pay copy goes first because its id becomes the order id stored on the
                // transaction copy and on the channel copy.
                AutoOrderPayWithBLOBs autoOrderPayWithBLOBs = this.syncOrderPay(transaction.getOrderNumber(), transaction.getTransactionNumber(), orderTransaction.getPayChannelId(), TRANSACTION);
                this.syncOrderTransaction(orderTransaction, autoOrderPayWithBLOBs.getId());
                // Channel ids 1, 4, 10, 13, 14 and 18 each lead to one channel copy. Any other id
                // only logs, and the pay and transaction copies already written stay in place.
                switch (orderTransaction.getPayChannelId().intValue()) {
                    case 1:
                        // Each channel helper gets the message's createTime for routing, the pay
                        // copy's id as the link and the transaction number to find its source row.
                        this.syncOrderWXPay(transaction.getCreateTime(), autoOrderPayWithBLOBs.getId(), transaction.getTransactionNumber());
                        break;
                    case 4:
                        this.syncOrderAliPay(transaction.getCreateTime(), autoOrderPayWithBLOBs.getId(), transaction.getTransactionNumber());
                        break;
                    case 10:
                        this.syncOrderBestPay(transaction.getCreateTime(), autoOrderPayWithBLOBs.getId(), transaction.getTransactionNumber());
                        break;
                    case 13:
                        this.syncOrderLklPay(transaction.getCreateTime(), autoOrderPayWithBLOBs.getId(), transaction.getTransactionNumber());
                        break;
                    case 14:
                        this.syncOrderMyBankPay(transaction.getCreateTime(), autoOrderPayWithBLOBs.getId(), transaction.getTransactionNumber());
                        break;
                    case 18:
                        this.syncOrderMBestPay(transaction.getCreateTime(), autoOrderPayWithBLOBs.getId(), transaction.getTransactionNumber());
                        break;
                    default:
                        log.info("未查询到支付渠道，进入参数={}", JSON.toJSONString(transaction));
                        break;
                }
            } else if (2 == transaction.getType()) {
                // Refund path: the refund row is read by refund order number from the table
                // covering createTime.
                String orderRefundTableName = TableCache.getOrderRefundTableName(transaction.getCreateTime(), transaction.getCreateTime());
                OrderRefund orderRefund = syncOrderDalMapper.selectOrderRefund(orderRefundTableName, transaction.getRefundOrderNumber());
                String transactionTableName = TableCache.getOrderTransactionTableName(transaction.getCreateTime(), transaction.getCreateTime());
                // The transaction table is chosen by the same createTime as the refund table, so
                // both source rows must lie in tables covering that instant.
                OrderTransaction orderTransaction = syncOrderDalMapper.selectOrderTransaction(transactionTableName, transaction.getTransactionNumber());
                // Here the transaction copy receives the source refund row's id as its order id,
                // whereas the pay path passes the pay copy's id.
                this.syncOrderTransaction(orderTransaction, orderRefund.getId());
                // Under the TRANSACTION tag a missing refund copy is inserted and an existing one
                // is left unchanged. The returned object carries the source refund id whether or
                // not anything was written.
                AutoOrderRefund autoOrderRefund = this.syncOrderRefund(orderRefund, orderTransaction.getId(), transaction.getTransactionNumber(), TRANSACTION);
                // Channel 13 has no refund branch and reaches default. Channel 14 receives the
                // order and refund order numbers instead of the refund copy's id.
                switch (orderTransaction.getPayChannelId().intValue()) {
                    case 1:
                        this.syncOrderWXRefund(transaction.getCreateTime(), autoOrderRefund.getId(), transaction.getTransactionNumber());
                        break;
                    case 4:
                        this.syncOrderAliRefund(transaction.getCreateTime(), autoOrderRefund.getId(), transaction.getTransactionNumber());
                        break;
                    case 10:
                        this.syncOrderBestRefund(transaction.getCreateTime(), autoOrderRefund.getId(), transaction.getTransactionNumber());
                        break;
                    case 14:
                        this.syncOrderMyBankRefund(transaction.getCreateTime(), transaction.getOrderNumber(), transaction.getRefundOrderNumber(), transaction.getTransactionNumber());
                        break;
                    case 18:
                        this.syncOrderMBestPayRefund(transaction.getCreateTime(), autoOrderRefund.getId(), transaction.getOrderNumber(), transaction.getRefundOrderNumber(), transaction.getTransactionNumber());
                        break;
                    default:
                        log.info("未查询到支付渠道，进入参数={}", JSON.toJSONString(transaction));
                        break;
                }
            } else {
                // Types other than 1 and 2 are logged and dropped with no writes.
                log.error("交易数据返回type字段非支付或退款状态");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("同步交易失败", e);
        }
    }

    @Override
    public void sync(PayOrderMQDTO payOrder) {
        try {
            // Looks up the copy by the message's orderId, which must equal the id the copy was
            // stored under. The later syncOrderPay call with the ORDER tag can only update that
            // copy, and it passes a null transaction number, so the built object's orderNumber is
            // null.
            AutoOrderPayWithBLOBs payWithBLOBs = autoOrderPayMapper.selectByPrimaryKey(payOrder.getOrderId());
            //1.查询订单支付渠道是否存在
            if (payWithBLOBs == null || payWithBLOBs.getPayChannelId() == null || payWithBLOBs.getPayChannelId() < 0) {
                return;
            }
            //2.同步支付订单更新信息
            this.syncOrderPay(payOrder.getOrderNumber(), null, payWithBLOBs.getPayChannelId().longValue(), ORDER);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("同步支付订单失败", e);
        }
    }

    @Override
    public void sync(RefundOrderMQDTO refundOrder) {
        try {
            // Same single-instant table choice as the transaction path, keyed by the refund order
            // number.
            String orderRefundTableName = TableCache.getOrderRefundTableName(refundOrder.getCreateTime(), refundOrder.getCreateTime());
            OrderRefund orderRefund = syncOrderDalMapper.selectOrderRefund(orderRefundTableName, refundOrder.getRefundOrderNumber());
            // Runs before the pay check below, so the refund copy is refreshed even when that
            // check returns early. The REFUND tag means only an existing copy is updated, here
            // with a null transaction id and a null refund order number.
            this.syncOrderRefund(orderRefund, null, null, REFUND);

            // The refund also changes the order's refund fields, which syncOrderPay rebuilds from
            // the order summary's refund list.
            AutoOrderPayWithBLOBs payWithBLOBs = autoOrderPayMapper.selectByPrimaryKey(refundOrder.getOrderId());
            //查询订单支付渠道是否存在
            if (payWithBLOBs == null || payWithBLOBs.getPayChannelId() == null || payWithBLOBs.getPayChannelId() < 0) {
                return;
            }
            // The order number comes from the message, and the channel id comes from the stored row.
            this.syncOrderPay(refundOrder.getOrderNumber(), null, payWithBLOBs.getPayChannelId().longValue(), REFUND);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("同步退款订单失败", e);
        }
    }

    /**
     * Copies the MBest pay row for a transaction in four steps: route by transaction time, read by
     * transaction number, map onto the target model, then insert or update keyed by the source id.
     */
    private void syncOrderMBestPay(Date transactionTime, Long orderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_MONEY_BEST_PAY, transactionTime);
        // Without a route record nothing is written and the method returns normally, so the
        // caller's earlier pay and transaction copies remain.
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderMoneyBestPay orderMoneyBestPay = syncOrderDalMapper.selectOrderMoneyBestPay(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderMBestPay autoOrderMBestPay = new AutoOrderMBestPay();
        // Reusing the source id as the target id is what makes the selectByPrimaryKey below detect
        // an earlier copy of the same row.
        autoOrderMBestPay.setId(orderMoneyBestPay.getId());
        autoOrderMBestPay.setOrderId(orderId);
        autoOrderMBestPay.setOrderSeq(orderMoneyBestPay.getTradeNo());
        autoOrderMBestPay.setOrderReqTranSeq(orderMoneyBestPay.getTradeprodNo());
        // Trade time is rendered twice in the JVM default time zone: yyyyMMddHHmmss gives a
        // 14-digit request time and yyyyMMdd an 8-digit transaction date. A null trade time leaves
        // both fields null.
        autoOrderMBestPay.setOrderReqTime(orderMoneyBestPay.getTradeTime() == null ? null : DateFormatUtils.format(orderMoneyBestPay.getTradeTime(), "yyyyMMddHHmmss"));
        // The amount is stored as its toString text, and null stays null.
        autoOrderMBestPay.setOrderAmt(orderMoneyBestPay.getTradeAmount() == null ? null : orderMoneyBestPay.getTradeAmount().toString());
        autoOrderMBestPay.setTranDate(orderMoneyBestPay.getTradeTime() == null ? null : DateFormatUtils.format(orderMoneyBestPay.getTradeTime(), "yyyyMMdd"));
        // buyerLoginNo fills both customerId and buyerLogon here, while syncOrderBestPay takes
        // customerId from its own source column.
        autoOrderMBestPay.setCustomerId(orderMoneyBestPay.getBuyerLoginNo());
        autoOrderMBestPay.setReturnCode(orderMoneyBestPay.getPayResultCode());
        autoOrderMBestPay.setReturnMsg(orderMoneyBestPay.getPayResultDesc());
        autoOrderMBestPay.setCreateTime(orderMoneyBestPay.getCreateTime());
        autoOrderMBestPay.setUpdateTime(orderMoneyBestPay.getUpdateTime());
        autoOrderMBestPay.setBuyerLogon(orderMoneyBestPay.getBuyerLoginNo());

        // Inserts when no copy with this id exists yet and updates it otherwise. Unlike
        // syncOrderPay, no source tag limits this choice.
        AutoOrderMBestPay mBestPay = autoOrderMBestPayMapper.selectByPrimaryKey(orderMoneyBestPay.getId());
        if (mBestPay == null) {
            autoOrderMBestPayMapper.insertSelective(autoOrderMBestPay);
        } else {
            autoOrderMBestPayMapper.updateByPrimaryKeySelective(autoOrderMBestPay);
        }
    }

    /**
     * Same route, read, map and upsert sequence for the MyBank pay table. The source poly order
     * number goes to orderNumber, and the source orderNo goes to mybankOrderNo.
     */
    private void syncOrderMyBankPay(Date transactionTime, Long orderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_MY_BANK_PAY,transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderMyBankPay orderMyBankPay = syncOrderDalMapper.selectOrderMybankPay(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderMyBankPay autoOrderMyBankPay = new AutoOrderMyBankPay();
        autoOrderMyBankPay.setId(orderMyBankPay.getId());
        autoOrderMyBankPay.setOrderId(orderId);
        autoOrderMyBankPay.setOrderNumber(orderMyBankPay.getPolyOrderNumber());
        autoOrderMyBankPay.setMybankOrderNo(orderMyBankPay.getOrderNo());
        autoOrderMyBankPay.setPayChlDesc(orderMyBankPay.getChannelType());
        autoOrderMyBankPay.setBankType(orderMyBankPay.getBankType());
        autoOrderMyBankPay.setCouponFee(orderMyBankPay.getCouponFee());
        autoOrderMyBankPay.setCredit(orderMyBankPay.getCredit());
        autoOrderMyBankPay.setCreateTime(orderMyBankPay.getCreateTime());
        autoOrderMyBankPay.setUpdateTime(orderMyBankPay.getUpdateTime());
        autoOrderMyBankPay.setDeviceCreateIp(orderMyBankPay.getDeviceIp());

        AutoOrderMyBankPay myBankPay = autoOrderMyBankPayMapper.selectByPrimaryKey(orderMyBankPay.getId());
        if (myBankPay == null) {
            autoOrderMyBankPayMapper.insertSelective(autoOrderMyBankPay);
        } else {
            autoOrderMyBankPayMapper.updateByPrimaryKeySelective(autoOrderMyBankPay);
        }
    }

    /**
     * Same sequence for LKL pay rows. orderNum takes the poly order number, and merOrderNo takes
     * the source order number.
     */
    private void syncOrderLklPay(Date transactionTime, Long orderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_LKL_PAY,transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderLklPay orderLklPay = syncOrderDalMapper.selectOrderLklPay(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderLklPolyPay autoOrderLklPolyPay = new AutoOrderLklPolyPay();
        autoOrderLklPolyPay.setId(orderLklPay.getId());
        autoOrderLklPolyPay.setOrderId(orderId);
        autoOrderLklPolyPay.setOrderNum(orderLklPay.getPolyOrderNumber());
        autoOrderLklPolyPay.setMerOrderNo(orderLklPay.getOrderNo());
        autoOrderLklPolyPay.setPayChlDesc(orderLklPay.getPayChannelDesc());
        // mrkInfo is stored as its toString text, or null.
        autoOrderLklPolyPay.setMrkInfo(orderLklPay.getMrkInfo() == null ? null : orderLklPay.getMrkInfo().toString());
        autoOrderLklPolyPay.setCreateTime(orderLklPay.getCreateTime());
        autoOrderLklPolyPay.setUpdateTime(orderLklPay.getUpdateTime());

        AutoOrderLklPolyPay lklPolyPay = autoOrderLklPolyPayMapper.selectByPrimaryKey(orderLklPay.getId());
        if (lklPolyPay == null) {
            autoOrderLklPolyPayMapper.insertSelective(autoOrderLklPolyPay);
        } else {
            autoOrderLklPolyPayMapper.updateByPrimaryKeySelective(autoOrderLklPolyPay);
        }
    }

    /**
     * Same mapping shape as syncOrderMBestPay, including the two date renderings and the amount
     * text, plus the version column.
     */
    private void syncOrderBestPay(Date transactionTime, Long orderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_BEST_PAY,transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderBestPay orderBestPay = syncOrderDalMapper.selectOrderBestPay(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderBestPay autoOrderBestPay = new AutoOrderBestPay();
        autoOrderBestPay.setId(orderBestPay.getId());
        autoOrderBestPay.setOrderId(orderId);
        autoOrderBestPay.setOrderSeq(orderBestPay.getTradeNo());
        autoOrderBestPay.setOrderReqTranSeq(orderBestPay.getTradeprodNo());
        autoOrderBestPay.setOrderReqTime(orderBestPay.getTradeTime() == null ? null : DateFormatUtils.format(orderBestPay.getTradeTime(), "yyyyMMddHHmmss"));
        autoOrderBestPay.setOrderAmt(orderBestPay.getTradeAmount() == null ? null : orderBestPay.getTradeAmount().toString());
        autoOrderBestPay.setTranDate(orderBestPay.getTradeTime() == null ? null : DateFormatUtils.format(orderBestPay.getTradeTime(), "yyyyMMdd"));
        autoOrderBestPay.setCustomerId(orderBestPay.getCustomerId());
        autoOrderBestPay.setReturnCode(orderBestPay.getPayResultCode());
        autoOrderBestPay.setReturnMsg(orderBestPay.getPayResultDesc());
        autoOrderBestPay.setCreateTime(orderBestPay.getCreateTime());
        autoOrderBestPay.setUpdateTime(orderBestPay.getUpdateTime());
        autoOrderBestPay.setVersion(orderBestPay.getVersion());
        autoOrderBestPay.setBuyerLogon(orderBestPay.getBuyerLoginNo());

        AutoOrderBestPay bestPay = autoOrderBestPayMapper.selectByPrimaryKey(orderBestPay.getId());
        if (bestPay == null) {
            autoOrderBestPayMapper.insertSelective(autoOrderBestPay);
        } else {
            autoOrderBestPayMapper.updateByPrimaryKeySelective(autoOrderBestPay);
        }
    }

    /**
     * Copies the Ali pay row field by field, amounts included, along with discountGoodsDetail and
     * fundBillList, then upserts by the source id.
     */
    private void syncOrderAliPay(Date transactionTime, Long orderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_ALI_PAY, transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderAliPayWithBLOBs orderAliPayWithBLOBs = syncOrderDalMapper.selectOrderAliPay(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderAliPayWithBLOBs autoOrderAliPayWithBLOBs = new AutoOrderAliPayWithBLOBs();
        autoOrderAliPayWithBLOBs.setId(orderAliPayWithBLOBs.getId());
        autoOrderAliPayWithBLOBs.setOrderId(orderId);
        autoOrderAliPayWithBLOBs.setTradeNo(orderAliPayWithBLOBs.getTradeNo());
        autoOrderAliPayWithBLOBs.setBuyerLogonId(orderAliPayWithBLOBs.getBuyerLogonId());
        autoOrderAliPayWithBLOBs.setTotalAmount(orderAliPayWithBLOBs.getTotalAmount());
        autoOrderAliPayWithBLOBs.setReceiptAmount(orderAliPayWithBLOBs.getReceiptAmount());
        autoOrderAliPayWithBLOBs.setBuyerPayAmount(orderAliPayWithBLOBs.getBuyerPayAmount());
        autoOrderAliPayWithBLOBs.setPointAmount(orderAliPayWithBLOBs.getPointAmount());
        autoOrderAliPayWithBLOBs.setInvoiceAmount(orderAliPayWithBLOBs.getInvoiceAmount());
        autoOrderAliPayWithBLOBs.setCardBalance(orderAliPayWithBLOBs.getCardBalance());
        autoOrderAliPayWithBLOBs.setStoreName(orderAliPayWithBLOBs.getStoreName());
        autoOrderAliPayWithBLOBs.setBuyerUserId(orderAliPayWithBLOBs.getBuyerUserId());
        autoOrderAliPayWithBLOBs.setCreateTime(orderAliPayWithBLOBs.getCreateTime());
        autoOrderAliPayWithBLOBs.setUpdateTime(orderAliPayWithBLOBs.getUpdateTime());
        autoOrderAliPayWithBLOBs.setDiscountGoodsDetail(orderAliPayWithBLOBs.getDiscountGoodsDetail());
        autoOrderAliPayWithBLOBs.setFundBillList(orderAliPayWithBLOBs.getFundBillList());

        AutoOrderAliPayWithBLOBs aliPayWithBLOBs = autoOrderAliPayMapper.selectByPrimaryKey(orderAliPayWithBLOBs.getId());
        if (aliPayWithBLOBs == null) {
            autoOrderAliPayMapper.insertSelective(autoOrderAliPayWithBLOBs);
        } else {
            autoOrderAliPayMapper.updateByPrimaryKeySelective(autoOrderAliPayWithBLOBs);
        }
    }

    /**
     * Copies the WX pay row. freeChargeCoupon and promotionDetail come along with the plain
     * columns, and the upsert is keyed by the source id.
     */
    private void syncOrderWXPay(Date transactionTime, Long orderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_WX_PAY, transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderWxPayWithBLOBs orderWxPayWithBLOBs = syncOrderDalMapper.selectOrderWXPay(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderWXPay autoOrderWXPay = new AutoOrderWXPay();
        autoOrderWXPay.setId(orderWxPayWithBLOBs.getId());
        autoOrderWXPay.setOrderId(orderId);
        autoOrderWXPay.setTransactionId(orderWxPayWithBLOBs.getTransactionId());
        autoOrderWXPay.setReturnMsg(orderWxPayWithBLOBs.getReturnMsg());
        autoOrderWXPay.setOpenid(orderWxPayWithBLOBs.getOpenid());
        autoOrderWXPay.setIsSubscribe(orderWxPayWithBLOBs.getIsSubscribe());
        autoOrderWXPay.setSubOpenid(orderWxPayWithBLOBs.getSubOpenid());
        autoOrderWXPay.setSubIsSubscribe(orderWxPayWithBLOBs.getSubIsSubscribe());
        autoOrderWXPay.setBankType(orderWxPayWithBLOBs.getBankType());
        autoOrderWXPay.setFeeType(orderWxPayWithBLOBs.getFeeType());
        autoOrderWXPay.setCashFeeType(orderWxPayWithBLOBs.getCashFeeType());
        autoOrderWXPay.setCashFee(orderWxPayWithBLOBs.getCashFee());
        autoOrderWXPay.setCouponFee(orderWxPayWithBLOBs.getCouponFee());
        autoOrderWXPay.setWxIsvId(orderWxPayWithBLOBs.getWxIsvId());
        autoOrderWXPay.setCreateTime(orderWxPayWithBLOBs.getCreateTime());
        autoOrderWXPay.setUpdateTime(orderWxPayWithBLOBs.getUpdateTime());
        autoOrderWXPay.setFreeChargeCoupon(orderWxPayWithBLOBs.getFreeChargeCoupon());
        autoOrderWXPay.setPromotionDetail(orderWxPayWithBLOBs.getPromotionDetail());

        AutoOrderWXPay wxPay = autoOrderWXPayMapper.selectByPrimaryKey(orderWxPayWithBLOBs.getId());
        if (wxPay == null) {
            autoOrderWXPayMapper.insertSelective(autoOrderWXPay);
        } else {
            autoOrderWXPayMapper.updateByPrimaryKeySelective(autoOrderWXPay);
        }
    }

    /**
     * Copies a transaction row with the order id chosen by the caller. It inserts when no copy
     * with the source id exists and updates otherwise. The returned object is the one just built,
     * not the stored row read back, and both callers discard it.
     */
    private AutoOrderTransaction syncOrderTransaction(OrderTransaction orderTransaction, Long orderId) {
        AutoOrderTransaction autoOrderTransaction = new AutoOrderTransaction();
        autoOrderTransaction.setId(orderTransaction.getId());
        autoOrderTransaction.setOrderId(orderId);
        autoOrderTransaction.setPayChannelId(orderTransaction.getPayChannelId());
        autoOrderTransaction.setPayEntry(orderTransaction.getPayEntry());
        autoOrderTransaction.setType(orderTransaction.getType());
        autoOrderTransaction.setStatus(orderTransaction.getStatus());
        // The source transactionAmount maps to amount.
        autoOrderTransaction.setAmount(orderTransaction.getTransactionAmount());
        autoOrderTransaction.setEndTime(orderTransaction.getEndTime());
        autoOrderTransaction.setCreateTime(orderTransaction.getCreateTime());
        autoOrderTransaction.setUpdateTime(orderTransaction.getUpdateTime());

        AutoOrderTransaction transaction = autoOrderTransactionMapper.selectByPrimaryKey(orderTransaction.getId());
        if (transaction == null) {
            autoOrderTransactionMapper.insertSelective(autoOrderTransaction);
        } else {
            autoOrderTransactionMapper.updateByPrimaryKeySelective(autoOrderTransaction);
        }

        return autoOrderTransaction;
    }

    /**
     * Builds the pay copy from two sources. The order summary supplies creation time, agent id and
     * refund data, and the dated pay table supplies the rest. The returned object's id is the
     * source pay id, which the transaction path uses as the order id on linked rows.
     */
    private AutoOrderPayWithBLOBs syncOrderPay(String orderNumber, String transactionNumber, Long payChannelId, String syncSourceType) {
        // Only the order number is given to the search. If no summary is found, the dereference on
        // the next line throws to the caller's catch.
        OrderInfoDTO orderInfoDTO = searchOrderDao.searchOrderInfo(null, orderNumber, null, null);
        // The summary's createTime picks the pay table, so the summary lookup must succeed before
        // the pay row can be read.
        String orderPayTableName = TableCache.getOrderPayTableName(orderInfoDTO.getCreateTime(), orderInfoDTO.getCreateTime());
        OrderPayWithBLOBs orderPayWithBLOBs = syncOrderDalMapper.selectOrderPay(orderPayTableName, orderNumber);

        AutoOrderPayWithBLOBs autoOrderPayWithBLOBs = new AutoOrderPayWithBLOBs();
        autoOrderPayWithBLOBs.setId(orderPayWithBLOBs.getId());
        autoOrderPayWithBLOBs.setAgentId(orderInfoDTO.getAgentId());
        autoOrderPayWithBLOBs.setMerchantId(orderPayWithBLOBs.getMerchantId());
        autoOrderPayWithBLOBs.setStoreId(orderPayWithBLOBs.getStoreId());
        autoOrderPayWithBLOBs.setMerchantUserId(orderPayWithBLOBs.getMerchantUserId());
        autoOrderPayWithBLOBs.setStoreUserId(orderPayWithBLOBs.getStoreUserId());
        autoOrderPayWithBLOBs.setQrcodeId(orderPayWithBLOBs.getQrcodeId());
        // The channel id comes from the caller, not from the source row: the transaction's channel
        // on the transaction path, and the stored copy's channel for pay-order and refund-order
        // messages. intValue keeps the low 32 bits.
        autoOrderPayWithBLOBs.setPayChannelId(payChannelId.intValue());
        autoOrderPayWithBLOBs.setPayType(orderPayWithBLOBs.getPayType());
        autoOrderPayWithBLOBs.setPayEntry(orderPayWithBLOBs.getPayEntry());
        autoOrderPayWithBLOBs.setPayTerminal(orderPayWithBLOBs.getPayTerminal());
        // orderNumber receives the transaction number, which is null for pay-order and
        // refund-order messages.
        autoOrderPayWithBLOBs.setOrderNumber(transactionNumber);
        autoOrderPayWithBLOBs.setStatus(orderPayWithBLOBs.getStatus());
        autoOrderPayWithBLOBs.setAmount(orderPayWithBLOBs.getAmount());
        autoOrderPayWithBLOBs.setDiscount(orderPayWithBLOBs.getDiscount());
        autoOrderPayWithBLOBs.setRealPayAmount(orderPayWithBLOBs.getRealPayAmount());
        autoOrderPayWithBLOBs.setPaidInAmount(orderPayWithBLOBs.getPaidInAmount());
        autoOrderPayWithBLOBs.setPayTime(orderPayWithBLOBs.getPayTime());
        autoOrderPayWithBLOBs.setBody(orderPayWithBLOBs.getBody());
        autoOrderPayWithBLOBs.setAttach(orderPayWithBLOBs.getAttach());
        // A non-null refund list must hold at least one entry. With three entries, refundCount
        // becomes 3 and refundTime is the createTime of the entry at index 2, the last one. A null
        // list leaves all three refund fields unset on the built object.
        if (orderInfoDTO.getRefundOrderList() != null) {
            RefundOrderInfoDTO refundOrderInfoDTO = orderInfoDTO.getRefundOrderList().get(orderInfoDTO.getRefundOrderList().size() - 1);
            autoOrderPayWithBLOBs.setRefundCount(orderInfoDTO.getRefundOrderList().size());
            autoOrderPayWithBLOBs.setRefundAmount(orderInfoDTO.getRefundAmount());
            autoOrderPayWithBLOBs.setRefundTime(refundOrderInfoDTO.getCreateTime());
        }
        autoOrderPayWithBLOBs.setCreateTime(orderPayWithBLOBs.getCreateTime());
        autoOrderPayWithBLOBs.setUpdateTime(orderPayWithBLOBs.getUpdateTime());
        // Settlement total fee mirrors amount.
        autoOrderPayWithBLOBs.setSettlementTotalFee(orderPayWithBLOBs.getAmount());
        autoOrderPayWithBLOBs.setDetail(orderPayWithBLOBs.getDetail());
        autoOrderPayWithBLOBs.setNote(orderPayWithBLOBs.getNote());

        // An absent copy is inserted only under TRANSACTION, and a present copy is updated only
        // under ORDER or REFUND. Present with TRANSACTION, or absent with ORDER or REFUND, writes
        // nothing here, but the dated-table step below still runs.
        AutoOrderPayWithBLOBs payWithBLOBs = autoOrderPayMapper.selectByPrimaryKey(orderPayWithBLOBs.getId());
        if (payWithBLOBs == null && TRANSACTION.equals(syncSourceType)) {
            autoOrderPayMapper.insertSelective(autoOrderPayWithBLOBs);
        } else if (payWithBLOBs != null && (ORDER.equals(syncSourceType) || REFUND.equals(syncSourceType))) {
            autoOrderPayMapper.updateByPrimaryKeySelective(autoOrderPayWithBLOBs);
        }

        //如果创建订单时间不是当日，则判断将消息同步往老的表中进行同步
        //1、查询同步订单分表路由
        if (!DateUtils.isSameDay(orderPayWithBLOBs.getCreateTime(), new Date())) {
            // Runs only for orders created on an earlier calendar day than now, and isSameDay
            // throws on a null creation time. TableCache maps the creation time to a dated table
            // name, and a name equal to ORDER_PAY is skipped.
            String oldOrderPayTableName = TableCache.getOldOrderPayTableName(orderPayWithBLOBs.getCreateTime(), orderPayWithBLOBs.getCreateTime());
            //2、往老订单表同步更新订单数据
            if (!ORDER_PAY.equals(oldOrderPayTableName)) {
                // The dated table gets the same built object as the primary copy, so both receive
                // identical values for every field set above.
                oldPaymentWriteDalMapper.updateOrderPay(oldOrderPayTableName, autoOrderPayWithBLOBs);
            }
        }
        return autoOrderPayWithBLOBs;
    }

    /**
     * Copies an MBest refund row linked by the refund copy's id. oldOrderNo and refundReqNo come
     * from the message's order and refund order numbers, while syncOrderBestRefund takes them from
     * its source row.
     */
    private void syncOrderMBestPayRefund(Date transactionTime, Long refundOrderId, String orderNumber, String refundOrderNumber, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_MONEY_BEST_PAY_REFUND,transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderMoneyBestPayRefund orderMoneyBestPayRefund = syncOrderDalMapper.selectOrderMoneyBestRefund(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderMBestPayRefund autoOrderMBestPayRefund = new AutoOrderMBestPayRefund();
        autoOrderMBestPayRefund.setId(orderMoneyBestPayRefund.getId());
        autoOrderMBestPayRefund.setOrderRefundId(refundOrderId);
        autoOrderMBestPayRefund.setOldOrderNo(orderNumber);
        autoOrderMBestPayRefund.setRefundReqNo(refundOrderNumber);
        autoOrderMBestPayRefund.setCreateTime(orderMoneyBestPayRefund.getCreateTime());
        autoOrderMBestPayRefund.setUpdateTime(orderMoneyBestPayRefund.getUpdateTime());

        AutoOrderMBestPayRefund mBestPayRefund = autoOrderMBestPayRefundMapper.selectByPrimaryKey(orderMoneyBestPayRefund.getId());
        if (mBestPayRefund == null) {
            autoOrderMBestPayRefundMapper.insertSelective(autoOrderMBestPayRefund);
        } else {
            autoOrderMBestPayRefundMapper.updateByPrimaryKeySelective(autoOrderMBestPayRefund);
        }
    }

    /**
     * Copies a MyBank refund row without any refund-copy id. The link is the order number and
     * refund order number from the message, stored next to the MyBank-side orderNo and
     * refundOrderNo from the source row.
     */
    private void syncOrderMyBankRefund(Date transactionTime, String orderNumber, String refundOrderNumber, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_MY_BANK_REFUND, transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        // Route and read steps match the other channel helpers. An absent route record returns
        // before this read.
        OrderMyBankRefund orderMyBankRefund = syncOrderDalMapper.selectOrderMybankRefund(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderMyBankRefund autoOrderMyBankRefund = new AutoOrderMyBankRefund();
        autoOrderMyBankRefund.setId(orderMyBankRefund.getId());
        autoOrderMyBankRefund.setOrderNumber(orderNumber);
        autoOrderMyBankRefund.setRefundOrderNumber(refundOrderNumber);
        autoOrderMyBankRefund.setOrderNo(orderMyBankRefund.getOrderNo());
        autoOrderMyBankRefund.setRefundOrderNo(orderMyBankRefund.getRefundOrderNo());
        autoOrderMyBankRefund.setTradeState(orderMyBankRefund.getTradeState());
        autoOrderMyBankRefund.setRefundAmount(orderMyBankRefund.getRefundAmount());
        autoOrderMyBankRefund.setIsvOrgId(orderMyBankRefund.getIsvOrgId());
        autoOrderMyBankRefund.setMerchantId(orderMyBankRefund.getMerchantId());
        autoOrderMyBankRefund.setRefundReason(orderMyBankRefund.getRefundReason());
        autoOrderMyBankRefund.setOperatorId(orderMyBankRefund.getOperatorId());
        autoOrderMyBankRefund.setDeviceId(orderMyBankRefund.getDeviceId());
        autoOrderMyBankRefund.setGmtRefundMent(orderMyBankRefund.getGmtRefundMent());
        autoOrderMyBankRefund.setCreateTime(orderMyBankRefund.getCreateTime());
        autoOrderMyBankRefund.setUpdateTime(orderMyBankRefund.getUpdateTime());

        AutoOrderMyBankRefund myBankRefund = autoOrderMyBankRefundMapper.selectByPrimaryKey(orderMyBankRefund.getId());
        if (myBankRefund == null) {
            autoOrderMyBankRefundMapper.insertSelective(autoOrderMyBankRefund);
        } else {
            autoOrderMyBankRefundMapper.updateByPrimaryKeySelective(autoOrderMyBankRefund);
        }
    }

    /**
     * Copies a Best refund row linked by refundOrderId. oldOrderNo comes from the source
     * transactionNumber column and refundReqNo from its tradeNo.
     */
    private void syncOrderBestRefund(Date transactionTime, Long refundOrderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_BEST_PAY_REFUND,transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderBestPayRefund orderBestPayRefund = syncOrderDalMapper.selectOrderBestRefund(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderBestPayRefund autoOrderBestPayRefund = new AutoOrderBestPayRefund();
        autoOrderBestPayRefund.setId(orderBestPayRefund.getId());
        autoOrderBestPayRefund.setOrderRefundId(refundOrderId);
        autoOrderBestPayRefund.setOldOrderNo(orderBestPayRefund.getTransactionNumber());
        autoOrderBestPayRefund.setRefundReqNo(orderBestPayRefund.getTradeNo());
        autoOrderBestPayRefund.setCreateTime(orderBestPayRefund.getCreateTime());
        autoOrderBestPayRefund.setUpdateTime(orderBestPayRefund.getUpdateTime());

        AutoOrderBestPayRefund bestPayRefund = autoOrderBestPayRefundMapper.selectByPrimaryKey(orderBestPayRefund.getId());
        if (bestPayRefund == null) {
            autoOrderBestPayRefundMapper.insertSelective(autoOrderBestPayRefund);
        } else {
            autoOrderBestPayRefundMapper.updateByPrimaryKeySelective(autoOrderBestPayRefund);
        }
    }

    /**
     * Copies an Ali refund row linked by refundOrderId, using the same route, read and upsert
     * steps as the pay helpers.
     */
    private void syncOrderAliRefund(Date transactionTime, Long refundOrderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_ALI_REFUND, transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderAliRefund orderAliRefund = syncOrderDalMapper.selectOrderAliRefund(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderAliRefund autoOrderAliRefund = new AutoOrderAliRefund();
        autoOrderAliRefund.setId(orderAliRefund.getId());
        autoOrderAliRefund.setOrderRefundId(refundOrderId);
        autoOrderAliRefund.setTradeNo(orderAliRefund.getTradeNo());
        autoOrderAliRefund.setBuyerLogonId(orderAliRefund.getBuyerLogonId());
        autoOrderAliRefund.setFundChange(orderAliRefund.getFundChange());
        autoOrderAliRefund.setStoreName(orderAliRefund.getStoreName());
        autoOrderAliRefund.setBuyerUserId(orderAliRefund.getBuyerUserId());
        autoOrderAliRefund.setCreateTime(orderAliRefund.getCreateTime());
        autoOrderAliRefund.setUpdateTime(orderAliRefund.getUpdateTime());

        AutoOrderAliRefund aliRefund = autoOrderAliRefundMapper.selectByPrimaryKey(orderAliRefund.getId());
        if (aliRefund == null) {
            autoOrderAliRefundMapper.insertSelective(autoOrderAliRefund);
        } else {
            autoOrderAliRefundMapper.updateByPrimaryKeySelective(autoOrderAliRefund);
        }
    }

    /**
     * Copies a WX refund row. The source feeType and refundFee become refundFeeType and
     * cashRefundFee.
     */
    private void syncOrderWXRefund(Date transactionTime, Long refundOrderId, String transactionNumber) {
        AutoRuleRecord autoRuleRecord = ruleRecordDalMapper.selectByTableAndDate(ORDER_WX_REFUND, transactionTime);
        if (autoRuleRecord == null) {
            log.error("未查询到路由信息，createTime={}", transactionTime);
            return;
        }
        OrderWxRefund orderWxRefund = syncOrderDalMapper.selectOrderWXRefund(autoRuleRecord.getTableName() + autoRuleRecord.getTableSuffix(), transactionNumber);

        AutoOrderWXRefund autoOrderWXRefund = new AutoOrderWXRefund();
        autoOrderWXRefund.setId(orderWxRefund.getId());
        autoOrderWXRefund.setOrderRefundId(refundOrderId);
        autoOrderWXRefund.setRefundId(orderWxRefund.getRefundId());
        autoOrderWXRefund.setRefundFeeType(orderWxRefund.getFeeType());
        autoOrderWXRefund.setCashRefundFee(orderWxRefund.getRefundFee());
        autoOrderWXRefund.setCreateTime(orderWxRefund.getCreateTime());
        autoOrderWXRefund.setUpdateTime(orderWxRefund.getUpdateTime());

        AutoOrderWXRefund wxRefund = autoOrderWXRefundMapper.selectByPrimaryKey(orderWxRefund.getId());
        if (wxRefund == null) {
            autoOrderWXRefundMapper.insertSelective(autoOrderWXRefund);
        } else {
            autoOrderWXRefundMapper.updateByPrimaryKeySelective(autoOrderWXRefund);
        }
    }

    /**
     * Copies a refund row with the given transaction id and transaction number, and stores the
     * transaction number as refundOrderNumber. The source orderId is copied as it stands.
     */
    private AutoOrderRefund syncOrderRefund(OrderRefund orderRefund, Long transactionId, String transactionNumber, String syncSourceType) {
        AutoOrderRefund autoOrderRefund = new AutoOrderRefund();
        autoOrderRefund.setId(orderRefund.getId());
        autoOrderRefund.setOrderId(orderRefund.getOrderId());
        autoOrderRefund.setOrderTranscationId(transactionId);
        autoOrderRefund.setMerchantId(orderRefund.getMerchantId());
        autoOrderRefund.setMerchantUserId(orderRefund.getMerchantUserId());
        autoOrderRefund.setRefundOrderNumber(transactionNumber);
        autoOrderRefund.setStatus(orderRefund.getStatus());
        autoOrderRefund.setRefundAmount(orderRefund.getRefundAmount());
        autoOrderRefund.setCreateTime(orderRefund.getCreateTime());
        autoOrderRefund.setUpdateTime(orderRefund.getUpdateTime());
        autoOrderRefund.setRefundTime(orderRefund.getRefundTime());
        autoOrderRefund.setPayEntry(orderRefund.getPayEntry());
        // Settlement refund fee mirrors the refund amount.
        autoOrderRefund.setSettlementRefundFee(orderRefund.getRefundAmount());

        // Inserts only under TRANSACTION when no copy exists, and updates only under REFUND when
        // one does. ORDER never writes here. The built object is returned either way, and its id
        // is what the WX, Ali, Best and MBest refund helpers receive.
        AutoOrderRefund refund = autoOrderRefundMapper.selectByPrimaryKey(orderRefund.getId());
        if (refund == null && TRANSACTION.equals(syncSourceType)) {
            autoOrderRefundMapper.insertSelective(autoOrderRefund);
        } else if (refund != null && REFUND.equals(syncSourceType)) {
            autoOrderRefundMapper.updateByPrimaryKeySelective(autoOrderRefund);
        }
        return autoOrderRefund;
    }
}
