/*
 * Keeps search copies of pay orders, refund orders and transactions up to date from queue
 * messages, and feeds successful orders and refunds into statistics once each. Each public method
 * loads the existing record, or builds a zero-filled one, then merges the message into it with the
 * matching transform overload and saves it. Pay and refund handlers also look up a statistics task
 * for the record's create date through getTask, which may create, re-initialise or withhold the
 * task. The class-level transaction rolls back on any exception, so a failure in getTask or the
 * DAO undoes every write made for that message.
 */
package com.brivitra.statisticsquery.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.common.Constant;
import com.brivitra.statisticsquery.common.ReconciliationFlag;
import com.brivitra.statisticsquery.common.StatisticsFlag;
import com.brivitra.statisticsquery.common.TaskStatus;
import com.brivitra.statisticsquery.common.TaskType;
import com.brivitra.statisticsquery.dal.dto.MerchantIdAndAgentIdDTO;
import com.brivitra.statisticsquery.dao.StatisticsOrderSearchDao;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqTask;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;
import com.brivitra.statisticsquery.rocketmq.module.PayOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.RefundOrderMQDTO;
import com.brivitra.statisticsquery.rocketmq.module.TransactionMQDTO;
import com.brivitra.statisticsquery.service.BaseService;
import com.brivitra.statisticsquery.service.StatisticsMQService;
import com.brivitra.statisticsquery.service.StatisticsOrderDetailService;
import com.brivitra.statisticsquery.service.StatisticsTaskService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @describe 消息队列处理实现
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class StatisticsMQServiceImpl extends BaseService implements StatisticsMQService {
    /**
     * Writes to the logger named "MQ" rather than one named after this class, so these lines
     * follow that logger's configuration.
     */
    private static final Logger log = LoggerFactory.getLogger("MQ");

    @Autowired
    private StatisticsOrderDetailService statisticsOrderDetailService;
    @Autowired
    private StatisticsOrderSearchDao statisticsOrderSearchDao;
    @Autowired
    private StatisticsTaskService statisticsTaskService;

    /**
     * Returns true whenever the order is saved; an exception here rolls back and propagates
     * instead of returning false.
     */
    @Override
    public boolean statisticsMQOrderData(PayOrderMQDTO dto) {
        log.info("同步支付订单数据：{}", JSONObject.toJSONString(dto));
        //获取支付订单数据
        AutoSqPayOrderSearchWithBLOBs order = statisticsOrderSearchDao.selectOrderByOrderNumberForUpdate(dto.getOrderNumber());
        // A message for an unknown order number starts from zero defaults, so transform only
        // overwrites the fields the message actually carries.
        if (order == null) {
            order = initPayOrder();
        }
        transform(dto, order);
        // Runs when either agent id is missing. A merchant with no mapping gets 0 for both, which
        // is non-null, so later messages for the same order skip this lookup.
        if (order.getAgentId() == null || order.getSubAgentId() == null) {
            //获取商户和一级代理商及二级代理商的信息
            Map<Long, MerchantIdAndAgentIdDTO> map = getMerchantMappingAgent(Arrays.asList(order.getMerchantId()));
            // Only one merchant id is passed in, so the map holds at most that one entry.
            MerchantIdAndAgentIdDTO merchantIdAndAgentIdDTO = map.get(order.getMerchantId());
            order.setAgentId(merchantIdAndAgentIdDTO == null ? 0 : merchantIdAndAgentIdDTO.getAgentId());
            order.setSubAgentId(merchantIdAndAgentIdDTO == null ? 0 : merchantIdAndAgentIdDTO.getSubAgentId());
        }

        // The finish flag makes statistics happen at most once per order, even if the same success
        // message is delivered twice.
        if (Constant.PAY_ORDER_SUCCESS_STATUS.contains(order.getStatus()) && !StatisticsFlag.STATISTICS_FINISH.value.equals(order.getStatisticsFlag())) {
            // The task is chosen by the order's create time, so statistics land on the task for
            // the day the order was made.
            AutoSqTask task = getTask(order.getCreateTime());
            if (task != null) {
                //生成统计数据
                statisticsOrderDetailService.statisticsOrder(order, task.getTransactionStartTime(), task.getTransactionEndTime());
            }
            // Set even when getTask returned null, so an order whose task was processing,
            // succeeded or failed is not counted by a later message either.
            order.setStatisticsFlag(StatisticsFlag.STATISTICS_FINISH.value);
        }
        log.info("保存支付订单数据:{}", JSONObject.toJSONString(order));
        // Saved on every message, whether or not statistics ran, so non-success status changes are
        // still recorded.
        statisticsOrderSearchDao.insertOrUpdatePayOrderSearch(order);
        return true;
    }

    @Override
    public boolean statisticsMQRefundOrderData(RefundOrderMQDTO dto) {
        log.info("同步退款订单数据：{}", JSONObject.toJSONString(dto));
        // The refund order number is the key; a message with no record yet starts from
        // initRefundOrder defaults.
        AutoSqRefundOrderSearch refundOrder = statisticsOrderSearchDao.selectOrderByRefundOrderNumberForUpdate(dto.getRefundOrderNumber());
        if (refundOrder == null) {
            refundOrder = initRefundOrder();
        }
        // Must run before the pay order lookup below, because a new refund record only gets its
        // order number from the message here.
        transform(dto, refundOrder);
        AutoSqPayOrderSearchWithBLOBs order = statisticsOrderSearchDao.selectOrderByOrderNumberForUpdate(refundOrder.getOrderNumber());
        if (order == null) {
            log.info("未找到退款对应的订单，中止消费退款信息:{}", JSONObject.toJSONString(dto));
            // Nothing is saved for this refund, and the false result tells the caller the message
            // was not consumed.
            return false;
        }
        // The refund transform never sets a store id, so it is taken from the pay order on every
        // message.
        refundOrder.setStoreId(order.getStoreId());
        // The finish flag keeps a redelivered success message from adding the same refund twice.
        // Example: refunds of 3.00 then 2.00 leave refundAmount at 5.00 and refundCount at 2.
        if (Constant.REFUND_ORDER_SUCCESS_STATUS.contains(refundOrder.getStatus()) && !StatisticsFlag.STATISTICS_FINISH.value.equals(refundOrder.getStatisticsFlag())) {
            //更新内容
            order.setRefundAmount(order.getRefundAmount().add(refundOrder.getRefundAmount()));
            order.setRefundRealPayAmount(order.getRefundRealPayAmount().add(refundOrder.getRefundRealPayAmount()));
            order.setRefundPaidInAmount(order.getRefundPaidInAmount().add(refundOrder.getRefundPaidInAmount()));
            order.setRefundCount(order.getRefundCount() + 1);
            // Keeps the latest refund time across several refunds. A refund processed out of order
            // does not move it backwards, nor does a refund that carries no time.
            if (order.getRefundTime() == null || (refundOrder.getRefundTime() != null && order.getRefundTime().before(refundOrder.getRefundTime()))) {
                order.setRefundTime(refundOrder.getRefundTime());
            }
            log.info("退款成功更新支付订单中的退款信息：{}", JSONObject.toJSONString(order));
            // Saved before statistics so statisticsRefundOrder receives the order with the new
            // totals already applied.
            statisticsOrderSearchDao.insertOrUpdatePayOrderSearch(order);
            // Uses the refund's create time, not the order's, so a refund made on a later day
            // counts toward that later day's task.
            AutoSqTask task = getTask(refundOrder.getCreateTime());
            if (task != null) {
                statisticsOrderDetailService.statisticsRefundOrder(order, refundOrder, task.getTransactionStartTime(), task.getTransactionEndTime());
            }
            refundOrder.setStatisticsFlag(StatisticsFlag.STATISTICS_FINISH.value);
        }
        log.info("保存退款订单数据:{}", JSONObject.toJSONString(refundOrder));
        // Saved on every accepted message, including non-success statuses, so the refund record
        // tracks the latest status.
        statisticsOrderSearchDao.insertOrUpdateRefundOrderSearch(refundOrder);
        return true;
    }

    @Override
    public boolean statisticsMQTransactionData(TransactionMQDTO dto) {
        log.info("同步交易数据：{}", JSONObject.toJSONString(dto));
        // Transactions are keyed by transaction number; unknown ones start from initTransaction
        // defaults.
        AutoSqTransactionSearch transaction = statisticsOrderSearchDao.selectTransactionByTransactionNumberForUpdate(dto.getTransactionNumber());
        if (transaction == null) {
            transaction = initTransaction();
        }
        AutoSqPayOrderSearch order = statisticsOrderSearchDao
                .selectOrderByOrderNumber(transaction.getPayOrderNumber() == null ? dto.getOrderNumber() : transaction.getPayOrderNumber());
        // A missing pay order is logged but not fatal; transform then leaves the order-derived
        // fields at their previous or default values.
        if (order == null) {
            log.warn("未找到交易对应的支付订单，可能缺失部分信息:{}", JSONObject.toJSONString(dto));
        }
        transform(dto, order, transaction);
        log.info("保存交易数据:{}", JSONObject.toJSONString(transaction));
        statisticsOrderSearchDao.insertOrUpdateTransactionSearch(transaction);
        return true;
    }

    /**
     * 获取任务
     */
    private AutoSqTask getTask(Date date) {
        List<AutoSqTask> taskList = statisticsTaskService.selectByTaskTypeAndStatisticsDate(TaskType.SQ_ORDER_STATISTICS, date);
        if (taskList.isEmpty()) {
            AutoSqTask task = statisticsTaskService.batchInitTask(TaskType.SQ_ORDER_STATISTICS, date);
            if (task == null) {
                throw new IllegalArgumentException("批量初始化任务失败");
            }
            return task;
        }
        // Tasks are checked in list order and the first one in a known state decides. SUCCESS or
        // FAIL asks for the task to be initialised again and skips statistics now; PROCESSING also
        // skips; INIT is used.
        for (AutoSqTask task : taskList) {
            if (TaskStatus.SUCCESS.value.equals(task.getTaskStatus()) || TaskStatus.FAIL.value.equals(task.getTaskStatus())) {
                statisticsTaskService.initTask(TaskType.SQ_ORDER_STATISTICS, date);
                return null;
            }
            if (TaskStatus.PROCESSING.value.equals(task.getTaskStatus())) {
                return null;
            }
            if (TaskStatus.INIT.value.equals(task.getTaskStatus())) {
                return task;
            }
        }
        // Reached only when no task has one of the four known statuses; the first task is then
        // used as it is.
        return taskList.get(0);
    }

    /**
     * The -1 pay entry matches the transform check that copies only values above -1, so an unset
     * pay entry stays recognisable. UN_STATISTICS lets a new order qualify for its first count.
     */
    private AutoSqPayOrderSearchWithBLOBs initPayOrder() {
        AutoSqPayOrderSearchWithBLOBs order = new AutoSqPayOrderSearchWithBLOBs();
        order.setMerchantId(0L);
        order.setStoreId(0L);
        order.setMerchantUserId(0L);
        order.setStoreUserId(0L);
        order.setQrcodeId(0L);
        order.setPayChannelId(0);
        order.setPayType((byte)0);
        order.setPayEntry((byte)-1);
        order.setPayTerminal((byte)0);
        order.setStatus((byte)0);
        order.setOrderAmount(BigDecimal.ZERO);
        order.setTransactionAmount(BigDecimal.ZERO);
        order.setDiscountAmount(BigDecimal.ZERO);
        order.setRealPayAmount(BigDecimal.ZERO);
        order.setPaidInAmount(BigDecimal.ZERO);
        order.setRefundCount(0L);
        order.setRefundAmount(BigDecimal.ZERO);
        order.setRefundRealPayAmount(BigDecimal.ZERO);
        order.setRefundPaidInAmount(BigDecimal.ZERO);
        order.setStatisticsFlag(StatisticsFlag.UN_STATISTICS.value);
        order.setOldFlag((byte) 0);
        return order;
    }

    /**
     * Merges a pay order message into the record field by field. Ids, channel, pay type and
     * terminal are copied only when positive, pay entry only when 0 or more, strings only when
     * non-empty, and status, amounts and times whenever non-null. A partial or late message
     * therefore never blanks out known values, while an explicit zero amount does overwrite.
     */
    private void transform(PayOrderMQDTO dto, AutoSqPayOrderSearchWithBLOBs order) {
        // Unlike the other ids, orderId is copied whenever it is non-null, whatever its value.
        if (dto.getOrderId() != null) {
            order.setOrderId(dto.getOrderId());
        }
        if (dto.getMerchantId() != null && dto.getMerchantId().compareTo(0L) > 0) {
            order.setMerchantId(dto.getMerchantId());
        }
        if (dto.getStoreId() != null && dto.getStoreId().compareTo(0L) > 0) {
            order.setStoreId(dto.getStoreId());
        }
        if (dto.getMerchantUserId() != null && dto.getMerchantUserId().compareTo(0L) > 0) {
            order.setMerchantUserId(dto.getMerchantUserId());
        }
        if (dto.getStoreUserId() != null && dto.getStoreUserId().compareTo(0L) > 0) {
            order.setStoreUserId(dto.getStoreUserId());
        }
        if (dto.getQrcodeId() != null && dto.getQrcodeId().compareTo(0L) > 0) {
            order.setQrcodeId(dto.getQrcodeId());
        }
        if (dto.getPayChannelId() != null && dto.getPayChannelId().compareTo(0) > 0) {
            order.setPayChannelId(dto.getPayChannelId());
        }
        if (dto.getPayType() != null && dto.getPayType().compareTo((byte)0) > 0) {
            order.setPayType(dto.getPayType());
        }
        if (dto.getPayEntry() != null && dto.getPayEntry().compareTo((byte)-1) > 0) {
            order.setPayEntry(dto.getPayEntry());
        }
        if (dto.getPayTerminal() != null && dto.getPayTerminal().compareTo((byte)0) > 0) {
            order.setPayTerminal(dto.getPayTerminal());
        }
        // An order number is expected on new records, since the refund and transaction handlers
        // look pay orders up by it.
        if (!StringUtils.isEmpty(dto.getOrderNumber())) {
            order.setOrderNumber(dto.getOrderNumber());
        }
        if (!StringUtils.isEmpty(dto.getOutOrderNumber())) {
            order.setOutOrderNumber(dto.getOutOrderNumber());
        }
        if (!StringUtils.isEmpty(dto.getAppid())) {
            order.setAppid(dto.getAppid());
        }
        if (dto.getStatus() != null) {
            order.setStatus(dto.getStatus());
        }
        if (dto.getOrderAmount() != null) {
            order.setOrderAmount(dto.getOrderAmount());
        }
        if (dto.getTransactionAmount() != null) {
            order.setTransactionAmount(dto.getTransactionAmount());
        }
        if (dto.getDiscountAmount() != null) {
            order.setDiscountAmount(dto.getDiscountAmount());
        }
        if (dto.getRealPayAmount() != null) {
            order.setRealPayAmount(dto.getRealPayAmount());
        }
        if (dto.getPaidInAmount() != null) {
            order.setPaidInAmount(dto.getPaidInAmount());
        }
        if (dto.getPayTime() != null) {
            order.setPayTime(dto.getPayTime());
        }
        if (!StringUtils.isEmpty(dto.getBody())) {
            order.setBody(dto.getBody());
        }
        if (!StringUtils.isEmpty(dto.getDetail())) {
            order.setDetail(dto.getDetail());
        }
        if (!StringUtils.isEmpty(dto.getNote())) {
            order.setNote(dto.getNote());
        }
        if (!StringUtils.isEmpty(dto.getAttach())) {
            order.setAttach(dto.getAttach());
        }
        if (dto.getCreateTime() != null) {
            order.setCreateTime(dto.getCreateTime());
        }
        if (dto.getUpdateTime() != null) {
            order.setUpdateTime(dto.getUpdateTime());
        }
    }


    /**
     * The refund record has no store id default here; it is filled from the pay order in the
     * refund handler.
     */
    private AutoSqRefundOrderSearch initRefundOrder() {
        AutoSqRefundOrderSearch refundOrder = new AutoSqRefundOrderSearch();
        refundOrder.setOrderId(0L);
        refundOrder.setMerchantId(0L);
        refundOrder.setStoreId(0L);
        refundOrder.setMerchantUserId(0L);
        refundOrder.setPayEntry((byte)-1);
        refundOrder.setRefundAmount(BigDecimal.ZERO);
        refundOrder.setRefundDiscount(BigDecimal.ZERO);
        refundOrder.setRefundRealPayAmount(BigDecimal.ZERO);
        refundOrder.setRefundPaidInAmount(BigDecimal.ZERO);
        refundOrder.setStatisticsFlag(StatisticsFlag.UN_STATISTICS.value);
        return refundOrder;
    }

    /**
     * Follows the same merge rules as the pay order transform: positive ids, pay entry above -1,
     * non-empty strings and non-null status, amounts and times.
     */
    private void transform(RefundOrderMQDTO dto, AutoSqRefundOrderSearch refundOrder) {
        if (dto.getOrderId() != null && dto.getOrderId().compareTo(0L) > 0) {
            refundOrder.setOrderId(dto.getOrderId());
        }
        if (!StringUtils.isEmpty(dto.getOrderNumber())) {
            refundOrder.setOrderNumber(dto.getOrderNumber());
        }
        if (dto.getMerchantId() != null && dto.getMerchantId().compareTo(0L) > 0) {
            refundOrder.setMerchantId(dto.getMerchantId());
        }
        if (dto.getMerchantUserId() != null && dto.getMerchantUserId().compareTo(0L) > 0) {
            refundOrder.setMerchantUserId(dto.getMerchantUserId());
        }
        if (!StringUtils.isEmpty(dto.getRefundOrderNumber())) {
            refundOrder.setRefundOrderNumber(dto.getRefundOrderNumber());
        }
        if (!StringUtils.isEmpty(dto.getOutRefundNumber())) {
            refundOrder.setOutRefundNumber(dto.getOutRefundNumber());
        }
        if (!StringUtils.isEmpty(dto.getAppid())) {
            refundOrder.setAppid(dto.getAppid());
        }
        if (dto.getStatus() != null) {
            refundOrder.setStatus(dto.getStatus());
        }
        if (dto.getPayEntry() != null && dto.getPayEntry().compareTo((byte)-1) > 0) {
            refundOrder.setPayEntry(dto.getPayEntry());
        }
        // The refund amounts set here are what the refund handler adds onto the pay order's
        // running totals.
        if (dto.getRefundAmount() != null) {
            refundOrder.setRefundAmount(dto.getRefundAmount());
        }
        if (dto.getRefundDiscount() != null) {
            refundOrder.setRefundDiscount(dto.getRefundDiscount());
        }
        if (dto.getRefundRealPayAmount() != null) {
            refundOrder.setRefundRealPayAmount(dto.getRefundRealPayAmount());
        }
        if (dto.getRefundPaidInAmount() != null) {
            refundOrder.setRefundPaidInAmount(dto.getRefundPaidInAmount());
        }
        // A missing refund time keeps any stored one, which the handler then treats as having no
        // time when comparing.
        if (dto.getRefundTime() != null) {
            refundOrder.setRefundTime(dto.getRefundTime());
        }
        if (dto.getCreateTime() != null) {
            refundOrder.setCreateTime(dto.getCreateTime());
        }
        if (dto.getUpdateTime() != null) {
            refundOrder.setUpdateTime(dto.getUpdateTime());
        }
    }


    /**
     * Rate, settlement amount and service fee start at zero, so a message without them still saves
     * a complete record.
     */
    private AutoSqTransactionSearch initTransaction() {
        AutoSqTransactionSearch transaction = new AutoSqTransactionSearch();
        transaction.setOrderId(0L);
        transaction.setMerchantId(0L);
        transaction.setStoreId(0L);
        transaction.setMerchantUserId(0L);
        transaction.setStoreUserId(0L);
        transaction.setPayStatus((byte)0);
        transaction.setRefundStatus((byte)0);
        transaction.setPayChannelId(0);
        transaction.setTransactionAmount(BigDecimal.ZERO);
        transaction.setPayEntry((byte)-1);
        transaction.setReconciliationFlag(ReconciliationFlag.UN_RECONCILIATION.value);
        transaction.setRate(BigDecimal.ZERO);
        transaction.setSettlementAmount(BigDecimal.ZERO);
        transaction.setServiceFee(BigDecimal.ZERO);
        transaction.setStatisticsFlag(StatisticsFlag.UN_STATISTICS.value);
        return transaction;
    }

    /**
     * Order-derived fields are applied first and copied as they are, so they replace the
     * transaction's values whenever the pay order was found. Message fields follow the same merge
     * rules as the other transforms.
     */
    private void transform(TransactionMQDTO dto, AutoSqPayOrderSearch order, AutoSqTransactionSearch transaction) {
        if (!StringUtils.isEmpty(dto.getTransactionNumber())) {
            transaction.setTransactionNumber(dto.getTransactionNumber());
        }
        // Pay status comes from the pay order's status, not from the transaction message.
        if (order != null) {
            transaction.setOrderId(order.getOrderId());
            transaction.setStoreId(order.getStoreId());
            transaction.setMerchantUserId(order.getMerchantUserId());
            transaction.setStoreUserId(order.getStoreUserId());
            transaction.setPayStatus(order.getStatus());
        }
        // Replaces the stored pay order number whenever the message carries one, even though the
        // order lookup preferred the stored number.
        if (!StringUtils.isEmpty(dto.getOrderNumber())) {
            transaction.setPayOrderNumber(dto.getOrderNumber());
        }
        if (!StringUtils.isEmpty(dto.getRefundOrderNumber())) {
            transaction.setRefundOrderNumber(dto.getRefundOrderNumber());
        }
        if (!StringUtils.isEmpty(dto.getTradeTransactionNumber())) {
            transaction.setTradeTransactionNumber(dto.getTradeTransactionNumber());
        }
        if (!StringUtils.isEmpty(dto.getAcquirerNumber())) {
            transaction.setAcquirerNumber(dto.getAcquirerNumber());
        }
        // The merchant id comes only from the message, never from the pay order.
        if (dto.getMerchantId() != null && dto.getMerchantId().compareTo(0L) > 0) {
            transaction.setMerchantId(dto.getMerchantId());
        }
        // A type of 0 or below is treated as unset and leaves the stored type.
        if (dto.getType() != null && dto.getType().compareTo((byte)0) > 0) {
            transaction.setType(dto.getType());
        }
        if (!StringUtils.isEmpty(dto.getBusinessDesc())) {
            transaction.setBusinessDesc(dto.getBusinessDesc());
        }
        if (dto.getStatus() != null) {
            transaction.setStatus(dto.getStatus());
        }
        if (dto.getPayChannelId() != null && dto.getPayChannelId().compareTo(0) > 0) {
            transaction.setPayChannelId(dto.getPayChannelId());
        }
        if (dto.getEndTime() != null) {
            transaction.setEndTime(dto.getEndTime());
        }
        if (dto.getTransactionAmount() != null) {
            transaction.setTransactionAmount(dto.getTransactionAmount());
        }
        if (dto.getPayEntry() != null && dto.getPayEntry().compareTo((byte)-1) > 0) {
            transaction.setPayEntry(dto.getPayEntry());
        }
        // The reconciliation flag overwrites the UN_RECONCILIATION default only when the message
        // sends one.
        if (dto.getReconciliationFlag() != null) {
            transaction.setReconciliationFlag(dto.getReconciliationFlag());
        }
        if (dto.getRate() != null) {
            transaction.setRate(dto.getRate());
        }
        if (dto.getSettlementAmount() != null) {
            transaction.setSettlementAmount(dto.getSettlementAmount());
        }
        if (dto.getServiceFee() != null) {
            transaction.setServiceFee(dto.getServiceFee());
        }
        if (dto.getCreateTime() != null) {
            transaction.setCreateTime(dto.getCreateTime());
        }
        if (dto.getUpdateTime() != null) {
            transaction.setUpdateTime(dto.getUpdateTime());
        }
    }
}
