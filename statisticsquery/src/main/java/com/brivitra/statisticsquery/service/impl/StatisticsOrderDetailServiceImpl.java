/*
 * Maintains per-window order statistics rows, each keyed by a string built from the order's agent,
 * merchant, store, user, QR code and payment dimensions plus the window bounds. Single orders and
 * refunds are added one at a time by reading the row for that key, summing into it or creating it,
 * and writing it back with an insert-or-update. A whole window can instead be rebuilt: payment and
 * refund aggregates are read from old and new payment tables chosen by TableCache, merged by key
 * in a map, the window's stored rows are deleted and the map is written. fixNullData runs on every
 * row before its key is used, since it supplies the defaults and builds the key; the class-level
 * transaction rolls back on any exception.
 */
package com.brivitra.statisticsquery.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.common.TableCache;
import com.brivitra.statisticsquery.dal.mapper.PaymentDalMapper;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldPaymentDalMapper;
import com.brivitra.statisticsquery.dao.StatisticsOrderDetailDao;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.service.BaseService;
import com.brivitra.statisticsquery.service.StatisticsOrderDetailService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 类功能简述：订单统计业务层
 *
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class StatisticsOrderDetailServiceImpl extends BaseService implements StatisticsOrderDetailService {

    private static final Logger log = LoggerFactory.getLogger(StatisticsOrderDetailServiceImpl.class);

    /**
     * DAO for the statistics rows: keyed reads, window deletes and the map-based insert-or-update
     * used by every write path here.
     */
    @Autowired
    private StatisticsOrderDetailDao statisticsOrderDetailDao;

    /**
     * Mapper for the old payment tables, used for old payment aggregates and old refund lookups.
     */
    @Autowired
    private OldPaymentDalMapper oldPaymentDalMapper;

    /**
     * Mapper for the new payment, refund and transaction tables.
     */
    @Autowired
    private PaymentDalMapper paymentDalMapper;

    /**
     * Lower and upper order-id bounds passed only to the old-table mapper queries (payment details
     * and refund ids); both default to 0 when the properties are absent, and the new-table queries
     * take no id bounds.
     */
    @Value("${statistics.query-order-id-min:0}")
    private Long minOrderId;

    @Value("${statistics.query-order-id-max:0}")
    private Long maxOrderId;

    /**
     * Adds one paid order to the row for its dimensions and window, creating the row when none
     * exists. Always returns true; a failure surfaces as an exception that rolls back the
     * transaction.
     */
    @Override
    public boolean statisticsOrder(AutoSqPayOrderSearchWithBLOBs order, Date transactionStartTime, Date transactionEndTime) {
        log.info("统计订单:{}所属时间区间:{} ~{}", order.getOrderNumber(), transactionStartTime, transactionEndTime);
        AutoSqOrderStatistics orderDetail = initStatistics(order, transactionStartTime, transactionEndTime);
        // One per call, so a row's order count equals the number of calls that reached its key.
        orderDetail.setOrderCount(1L);
        orderDetail.setOrderAmount(order.getOrderAmount());
        orderDetail.setDiscountAmount(order.getDiscountAmount());
        orderDetail.setRealPayAmount(order.getRealPayAmount());
        orderDetail.setPaidInAmount(order.getPaidInAmount());

        // Besides turning null ids and amounts into defaults, this builds the esId that the lookup
        // below needs; null amounts from the order become zero so the additions further down never
        // meet null on this object.
        fixNullData(orderDetail);

        // Reads the stored row for the same key within the transaction; null means the key has not
        // been written yet.
        AutoSqOrderStatistics detail = statisticsOrderDetailDao.selectByEsIdForUpdate(orderDetail.getEsId());
        Map<String, AutoSqOrderStatistics> allDetailMap = new HashMap<>();
        if (detail == null) {
            // 数据库中不存在，新增数据
            orderDetail.setCreateTime(new Date());
            // The new object already holds this order's values, so it is stored as is.
            allDetailMap.put(orderDetail.getEsId(), orderDetail);
        } else {
            // 存在，叠加新统计数值到原统计数值中
            detail.setUpdateTime(new Date());
            // The stored row's sums grow by this order's values; for example a stored count of 4
            // and amount 100.00 plus an order of 25.50 give 5 and 125.50. Refund fields of the
            // stored row are left untouched.
            detail.setOrderCount(detail.getOrderCount() + orderDetail.getOrderCount());
            detail.setOrderAmount(detail.getOrderAmount().add(orderDetail.getOrderAmount()));
            detail.setDiscountAmount(detail.getDiscountAmount().add(orderDetail.getDiscountAmount()));
            detail.setRealPayAmount(detail.getRealPayAmount().add(orderDetail.getRealPayAmount()));
            detail.setPaidInAmount(detail.getPaidInAmount().add(orderDetail.getPaidInAmount()));
            allDetailMap.put(detail.getEsId(), detail);
        }
        // Writes the single-entry map through the same insert-or-update used by the full rebuild.
        statisticsOrderDetailDao.insertSelectiveOnDuplicateKey(allDetailMap);
        return true;
    }

    /**
     * Same flow as statisticsOrder but for one refund: the key comes from the original order's
     * dimensions, and only the refund count and amounts are set or added. A row created here has
     * its order count and amounts set to zero by fixNullData.
     */
    @Override
    public boolean statisticsRefundOrder(AutoSqPayOrderSearchWithBLOBs order, AutoSqRefundOrderSearch refundOrder, Date transactionStartTime, Date transactionEndTime) {
        log.info("统计退款:{}所属时间区间:{} ~{}", JSONObject.toJSONString(refundOrder), transactionStartTime, transactionEndTime);
        AutoSqOrderStatistics orderDetail = initStatistics(order, transactionStartTime, transactionEndTime);
        orderDetail.setRefundCount(1L);
        orderDetail.setRefundAmount(refundOrder.getRefundAmount());
        orderDetail.setRefundDiscount(refundOrder.getRefundDiscount());
        orderDetail.setRefundRealPayAmount(refundOrder.getRefundRealPayAmount());
        orderDetail.setRefundPaidInAmount(refundOrder.getRefundPaidInAmount());

        fixNullData(orderDetail);

        AutoSqOrderStatistics detail = statisticsOrderDetailDao.selectByEsIdForUpdate(orderDetail.getEsId());
        Map<String, AutoSqOrderStatistics> allDetailMap = new HashMap<>();
        if (detail == null) {
            // 数据库中不存在，新增数据
            orderDetail.setCreateTime(new Date());
            allDetailMap.put(orderDetail.getEsId(), orderDetail);
        } else {
            // 存在，叠加新统计数值到原统计数值中
            detail.setUpdateTime(new Date());
            // Only the refund fields of the stored row are summed; its order count and amounts
            // keep their stored values.
            detail.setRefundCount(detail.getRefundCount() + orderDetail.getRefundCount());
            detail.setRefundAmount(detail.getRefundAmount().add(orderDetail.getRefundAmount()));
            detail.setRefundDiscount(detail.getRefundDiscount().add(orderDetail.getRefundDiscount()));
            detail.setRefundRealPayAmount(detail.getRefundRealPayAmount().add(orderDetail.getRefundRealPayAmount()));
            detail.setRefundPaidInAmount(detail.getRefundPaidInAmount().add(orderDetail.getRefundPaidInAmount()));
            allDetailMap.put(detail.getEsId(), detail);
        }
        statisticsOrderDetailDao.insertSelectiveOnDuplicateKey(allDetailMap);
        return true;
    }


    /**
     * 统计订单
     *
     * @param startDateTime 开始时间
     * @param endDateTime   结束时间
     * @return boolean
     */
    @Override
    public boolean statisticsOrderDetail(Date startDateTime, Date endDateTime) {
        // Accumulator keyed by esId; payment and refund rows merge into it, so a key ends up as
        // one row holding both kinds of sums.
        Map<String, AutoSqOrderStatistics> allDetailMap = new HashMap<>();
        /* 1、统计订单支付数据 */
        List<AutoSqOrderStatistics> oldPayList = getOldPayList(startDateTime, endDateTime);
        List<AutoSqOrderStatistics> payList = getNewPayList(startDateTime, endDateTime);
        if (!payList.isEmpty()) {
            // Old-table rows come first, then new-table rows; rows with the same key from both
            // sources are summed below.
            oldPayList.addAll(payList);
        }

        for (AutoSqOrderStatistics payment: oldPayList) {
            payment.setUpdateTime(new Date());
            // 处理空值
            fixNullData(payment);
            // The first row seen for a key becomes the accumulator and later rows add into it,
            // e.g. two rows for one key with counts 2 and 3 leave a single row with count 5.
            AutoSqOrderStatistics detail = allDetailMap.get(payment.getEsId());
            if (detail != null) {
                detail.setOrderCount(detail.getOrderCount() + payment.getOrderCount());
                detail.setOrderAmount(detail.getOrderAmount().add(payment.getOrderAmount()));
                detail.setDiscountAmount(detail.getDiscountAmount().add(payment.getDiscountAmount()));
                detail.setRealPayAmount(detail.getRealPayAmount().add(payment.getRealPayAmount()));
                detail.setPaidInAmount(detail.getPaidInAmount().add(payment.getPaidInAmount()));
            } else {
                allDetailMap.put(payment.getEsId(), payment);
            }
        }

        /* 2、统计订单退款数据 */
        List<AutoSqOrderStatistics> oldRefundList = getOldRefundList(startDateTime, endDateTime);
        List<AutoSqOrderStatistics> refundList = getNewRefundList(startDateTime, endDateTime);
        if (!refundList.isEmpty()) {
            oldRefundList.addAll(refundList);
        }
        // Refund aggregates merge into the same map; a key that only has refunds enters with its
        // own row, whose order sums fixNullData set to zero if they were null.
        for (AutoSqOrderStatistics refund: oldRefundList) {
            refund.setUpdateTime(new Date());
            // 处理空值
            fixNullData(refund);
            AutoSqOrderStatistics detail = allDetailMap.get(refund.getEsId());
            if (detail != null) {
                detail.setRefundCount(detail.getRefundCount() + refund.getRefundCount());
                detail.setRefundAmount(detail.getRefundAmount().add(refund.getRefundAmount()));
                detail.setRefundDiscount(detail.getRefundDiscount().add(refund.getRefundDiscount()));
                detail.setRefundRealPayAmount(detail.getRefundRealPayAmount().add(refund.getRefundRealPayAmount()));
                detail.setRefundPaidInAmount(detail.getRefundPaidInAmount().add(refund.getRefundPaidInAmount()));
            } else {
                allDetailMap.put(refund.getEsId(), refund);
            }
        }

        // The window's stored rows are deleted before the empty check, so a window with no data
        // ends up with no rows and the method returns false.
        statisticsOrderDetailDao.deleteStatisticsByTime(startDateTime, endDateTime);
        if (allDetailMap.isEmpty()) {
            log.warn("{} ~ {}时间段的订单统计总数为0，请检查是否有误", startDateTime, endDateTime);
            return false;
        }
        // 3、数据统计结束，入库
        statisticsOrderDetailDao.insertSelectiveOnDuplicateKey(allDetailMap);
        return true;
    }

    /**
     * 功能描述:根据时间区间找出对应的旧支付表进行统计
     *
     * @param startDateTime 订单开始时间
     * @param endDateTime 订单结束时间
     * @return
     */
    private List<AutoSqOrderStatistics> getOldPayList(Date startDateTime, Date endDateTime) {
        // 获取订单表表名
        String orderPayTableName = TableCache.getOldOrderPayTableName(startDateTime, endDateTime);
        // An unresolved table name means no old payments are counted; the list returned here may
        // be appended to by the caller.
        if (StringUtils.isEmpty(orderPayTableName)) {
            log.warn("未找到时间段{} ～ {}的旧支付表表名，不统计", startDateTime, endDateTime);
            return new ArrayList<>();
        }

        // 查询该表中所有订单数据
        List<AutoSqOrderStatistics> resultList = oldPaymentDalMapper
                .selectStatisticsPaymentDetail(orderPayTableName, startDateTime, endDateTime, minOrderId, maxOrderId);
        log.info("旧支付订单表:{}统计总数:{}", orderPayTableName, resultList.size());

        return resultList;
    }

    /**
     * 功能描述:根据时间区间找出对应的新支付表进行统计
     *
     * @param startDateTime 订单开始时间
     * @param endDateTime 订单结束时间
     * @return
     */
    private List<AutoSqOrderStatistics> getNewPayList(Date startDateTime, Date endDateTime) {
        // 获取订单表表名
        String orderPayTableName = TableCache.getOrderPayTableName(startDateTime, endDateTime);
        // 获取当前表的交易表表名
        String orderTransactionTableName = TableCache.getOrderTransactionTableName(startDateTime, endDateTime);
        // Both the new pay table and its transaction table must resolve, otherwise new payments
        // are skipped for this window.
        if (StringUtils.isEmpty(orderPayTableName) || StringUtils.isEmpty(orderTransactionTableName)) {
            log.warn("未找到新支付表表名和交易表，不统计", startDateTime, endDateTime);
            return new ArrayList<>();
        }

        // Transaction tables that the mapper query joins: normally one, two when the end time
        // falls on the day boundary.
        List<String> orderTransactionTableNameList = new ArrayList<>();
        orderTransactionTableNameList.add(orderTransactionTableName);
        //如果用户选择的结束时间为结束的0分0秒,那么需要查询订单当地时间的第二天流水表数据
        if(endDateTime.compareTo(DateUtils.getStartTime(endDateTime)) == 0){
            // The extra table is only added when TableCache resolves a name for it; otherwise the
            // query runs with the single table.
            String nextOrderTransaction = TableCache.getNextOrderTransactionTableName(orderTransactionTableName);
            if(!StringUtils.isEmpty(nextOrderTransaction)){
                orderTransactionTableNameList.add(nextOrderTransaction);
            }
        }

        // 查询该表中所有订单数据
        List<AutoSqOrderStatistics> resultList = paymentDalMapper
                .selectStatisticsPaymentDetail(orderPayTableName, orderTransactionTableNameList, startDateTime, endDateTime);
        // Only rows read from new tables go through setAgent; old-table rows are used as the
        // mapper returns them.
        setAgent(resultList);
        log.info("新支付订单表:{}关联交易表:{}统计总数:{}", orderPayTableName, orderTransactionTableName, resultList.size());

        return resultList;
    }

    /**
     * 功能描述:查询跑批时间戳下的旧退款数据并进行统计
     *
     * @param startDateTime
     * @param endDateTime
     * @return java.util.List<com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics>
     */
    private List<AutoSqOrderStatistics> getOldRefundList(Date startDateTime, Date endDateTime) {
        // Refund aggregates from the old tables, found in two steps: first the ids of orders with
        // refunds in the window, then one detail query per pay table that holds those orders.
        List<AutoSqOrderStatistics> resultList = new ArrayList<>();
        // 获取跑批时间戳下支付成功的旧退款订单ID
        List<Long> orderIdList = oldPaymentDalMapper.selectRefundOrderList(startDateTime, endDateTime, true, minOrderId, maxOrderId);
        // A null result is replaced with an empty list so the size logged at the end is defined.
        if (orderIdList == null || orderIdList.isEmpty()) {
            orderIdList = new ArrayList<>();
        } else {
            // 获取该退款订单对应时间的订单表表名
            Map<String, List<Long>> map = TableCache.getOldOrderPayTableNameList(orderIdList);
            // TableCache groups the order ids by the table that holds them; e.g. ids spread over
            // two tables give two queries, each with only that table's ids.
            for (Map.Entry<String, List<Long>> entry: map.entrySet()) {
                List<AutoSqOrderStatistics> hisList = oldPaymentDalMapper.selectStatisticsRefundDetail(entry.getKey(),
                        entry.getValue(), startDateTime, endDateTime);
                // A mismatch between ids asked for and rows returned is only logged; whatever rows
                // came back are still counted.
                if (hisList.size() != entry.getValue().size()) {
                    log.warn("旧支付订单表中:{}查询的订单数据与id:{}总数不一致,结果总数:{}", entry.getKey(), JSONObject.toJSONString(entry.getValue()),
                            hisList.size());
                }
                resultList.addAll(hisList);
            }
        }

        log.info("统计旧退款信息信息: orderIdList:{},resultList:{}", orderIdList.size(), resultList.size());
        return resultList;
    }

    /**
     * 功能描述:查询跑批时间戳下的退款数据并进行统计
     *
     * @param startDateTime
     * @param endDateTime
     * @return java.util.List<com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics>
     */
    private List<AutoSqOrderStatistics> getNewRefundList(Date startDateTime, Date endDateTime) {
        // Same two-step lookup as getOldRefundList against the new refund table, with the
        // transaction tables chosen as in getNewPayList.
        List<AutoSqOrderStatistics> resultList = new ArrayList<>();
        // 获取新退款表表名和对应的交易表
        String orderRefundTableName = TableCache.getOrderRefundTableName(startDateTime, endDateTime);
        String orderTransactionTableName = TableCache.getOrderTransactionTableName(startDateTime, endDateTime);
        // Both names must resolve, or no new refunds are counted for this window.
        if (StringUtils.isEmpty(orderRefundTableName) || StringUtils.isEmpty(orderTransactionTableName)) {
            log.warn("未找到新退款表表名和交易表表名，不统计", startDateTime, endDateTime);
            return new ArrayList<>();
        }
        List<String> orderTransactionTableNameList = new ArrayList<>();
        orderTransactionTableNameList.add(orderTransactionTableName);
        //如果用户选择的结束时间为结束的0分0秒,那么需要查询订单当地时间的第二天流水表数据
        if(endDateTime.compareTo(DateUtils.getStartTime(endDateTime)) == 0){
            String nextOrderTransaction = TableCache.getNextOrderTransactionTableName(orderTransactionTableName);
            if(!StringUtils.isEmpty(nextOrderTransaction)){
                orderTransactionTableNameList.add(nextOrderTransaction);
            }
        }
        // 获取跑批时间戳下支付成功的新退款订单ID
        List<Long> orderIdList = paymentDalMapper.selectOrderIdListFromRefund(orderRefundTableName, startDateTime, endDateTime, true);
        // With no ids nothing is queried, and an empty list is returned after logging.
        if (orderIdList == null || orderIdList.isEmpty()) {
            orderIdList = new ArrayList<>();
        } else {
            // 获取该退款订单对应时间的订单表表名
            Map<String, List<Long>> map = TableCache.getOrderPayTableNameList(orderIdList);
            // Each query joins the refund table, that group's pay table and the transaction
            // tables, limited to the group's ids.
            for (Map.Entry<String, List<Long>> entry: map.entrySet()) {
                List<AutoSqOrderStatistics> hisList = paymentDalMapper.selectStatisticsRefundDetail(orderRefundTableName,
                        entry.getKey(), orderTransactionTableNameList, entry.getValue(), startDateTime, endDateTime);
                if (hisList.size() != entry.getValue().size()) {
                    log.warn("支付订单表中:{}查询的订单数据与id:{}总数不一致,结果总数:{}", entry.getKey(), JSONObject.toJSONString(entry.getValue()),
                            hisList.size());
                }
                // As with new payments, each batch goes through setAgent before being collected.
                setAgent(hisList);
                resultList.addAll(hisList);
            }
        }

        log.info("新退款订单:{}关联新交易表:{}统计信息: orderIdList:{},resultList:{}", orderRefundTableName, orderTransactionTableName, orderIdList.size(), resultList.size());
        return resultList;
    }

    /**
     * 功能描述:订单初始化统计数据对象，初始化订单所属权限和定性信息，以及所属时间区间
     *
     * @param transactionStartTime 订单所属时间区间的开始时间
     * @param transactionEndTime   订单所属时间区间的结束时间
     * @return com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics
     */
    private AutoSqOrderStatistics initStatistics(AutoSqPayOrderSearchWithBLOBs order, Date transactionStartTime, Date transactionEndTime) {
        // Copies only dimension fields and the window from the order; counts, amounts, commissions
        // and esId stay null until the caller sets its amounts and calls fixNullData.
        AutoSqOrderStatistics orderDetail = new AutoSqOrderStatistics();
        // 设置各项权限
        orderDetail.setAgentId(order.getAgentId());
        orderDetail.setSubAgentId(order.getSubAgentId());
        orderDetail.setMerchantId(order.getMerchantId());
        orderDetail.setStoreId(order.getStoreId());
        orderDetail.setMerchantUserId(order.getMerchantUserId());

        orderDetail.setStoreUserId(order.getStoreUserId());
        orderDetail.setQrcodeId(order.getQrcodeId());
        // 设置各项定性
        orderDetail.setPayChannelId(order.getPayChannelId());
        orderDetail.setPayType(order.getPayType());
        orderDetail.setPayEntry(order.getPayEntry());
        orderDetail.setPayTerminal(order.getPayTerminal());
        // 设置该订单所属的统计时间区间
        orderDetail.setTransactionStartTime(transactionStartTime);
        // The window bounds are part of the key, so the same dimensions in two windows fill two
        // separate rows; both must be non-null because the key reads their epoch milliseconds.
        orderDetail.setTransactionEndTime(transactionEndTime);

        return orderDetail;
    }

    /**
     * 功能描述:处理统计对象中的空值
     *
     * @param order
     */
    private void fixNullData(AutoSqOrderStatistics order) {
        // 处理权限空值
        order.setAgentId(order.getAgentId() == null ? 0L : order.getAgentId());
        // Runs on every row before it is summed or stored: ids and amounts default to 0 (payEntry
        // to -1), and the esId is built only after that, so a null id and a 0 id give the same key
        // and the same row.
        order.setSubAgentId(order.getSubAgentId() == null ? 0L : order.getSubAgentId());
        order.setMerchantId(order.getMerchantId() == null ? 0L : order.getMerchantId());
        order.setStoreId(order.getStoreId() == null ? 0L : order.getStoreId());
        order.setMerchantUserId(order.getMerchantUserId() == null ? 0L : order.getMerchantUserId());
        // Negative store user ids collapse to 0 as well, so they share the key of rows with no
        // store user.
        order.setStoreUserId(order.getStoreUserId() == null || order.getStoreUserId().compareTo(0L) < 0 ? 0L : order.getStoreUserId());
        order.setQrcodeId(order.getQrcodeId() == null ? 0L : order.getQrcodeId());
        // 处理支付定性、状态空值
        order.setPayChannelId(order.getPayChannelId() == null || order.getPayChannelId().compareTo(0) < 0 ? 0 : order.getPayChannelId());
        order.setPayType(order.getPayType() == null || order.getPayType().compareTo((byte) 0) < 0 ? 0 : order.getPayType());
        // Unlike the other codes, a missing or negative payEntry becomes -1, keeping it apart from
        // an entry code of 0 in the key; e.g. null gives "_-1_" in that position.
        order.setPayEntry(order.getPayEntry() == null || order.getPayEntry().compareTo((byte) 0) < 0 ?  -1 : order.getPayEntry());
        order.setPayTerminal(order.getPayTerminal() == null || order.getPayTerminal().compareTo((byte) 0) < 0 ? 0 : order.getPayTerminal());
        // 处理订单统计数值空值
        order.setOrderCount(order.getOrderCount() == null ? 0L : order.getOrderCount());
        order.setOrderAmount(order.getOrderAmount() == null ? BigDecimal.ZERO : order.getOrderAmount());
        order.setDiscountAmount(order.getDiscountAmount() == null ? BigDecimal.ZERO : order.getDiscountAmount());
        order.setRealPayAmount(order.getRealPayAmount() == null ? BigDecimal.ZERO : order.getRealPayAmount());
        order.setPaidInAmount(order.getPaidInAmount() == null ? BigDecimal.ZERO : order.getPaidInAmount());
        // 处理退款统计数值空值
        order.setRefundCount(order.getRefundCount() == null ? 0L : order.getRefundCount());
        order.setRefundAmount(order.getRefundAmount() == null ? BigDecimal.ZERO : order.getRefundAmount());
        order.setRefundDiscount(order.getRefundDiscount() == null ? BigDecimal.ZERO : order.getRefundDiscount());
        order.setRefundRealPayAmount(order.getRefundRealPayAmount() == null ? BigDecimal.ZERO : order.getRefundRealPayAmount());
        order.setRefundPaidInAmount(order.getRefundPaidInAmount() == null ? BigDecimal.ZERO : order.getRefundPaidInAmount());
        // 处理佣金空值
        order.setAgentCommission(order.getAgentCommission() == null ? BigDecimal.ZERO : order.getAgentCommission());
        order.setSubAgentCommission(order.getSubAgentCommission() == null ? BigDecimal.ZERO : order.getSubAgentCommission());
        // 处理es默认主键
        order.setEsId(order.getEsId() == null ? getEsId(order) : order.getEsId());

        // These checks only log; the row is still summed and stored. A missing payEntry is caught
        // through its -1 default, and a missing agent, merchant, channel, type or terminal through
        // their 0 defaults.
        if (order.getAgentId().compareTo(0L) == 0 || order.getMerchantId().compareTo(0L) == 0
                || order.getPayChannelId().compareTo(0) == 0 || order.getPayType().compareTo((byte) 0) == 0
                || order.getPayEntry().compareTo((byte) 0) < 0 || order.getPayTerminal().compareTo((byte) 0) == 0) {
            log.error("统计数据错误，请检查该笔统计数据：{}", JSONObject.toJSONString(order));
        }
    }

    /**
     * 功能描述:设置订单统计的主键Id
     *
     * @param bean 订单统计表
     * @return java.lang.String
     */
    private String getEsId(AutoSqOrderStatistics bean) {
        // Builds the row key by joining the dimension fields and the two window bounds (as epoch
        // milliseconds) with "_", in a fixed order, so that ids of different lengths cannot run
        // together. Every stored row is matched by this string, so changing the order or the set of
        // fields makes new keys that no longer match existing rows. For example, agent 5, merchant
        // 7 and all other ids 0 give "5_7_0_…" followed by the two timestamps.
        return new StringBuilder().append(bean.getAgentId()).append('_').append(bean.getMerchantId()).append('_').append(bean.getStoreId())
                .append('_').append(bean.getMerchantUserId()).append('_').append(bean.getStoreUserId()).append('_').append(bean.getQrcodeId())
                .append('_').append(bean.getPayChannelId()).append('_').append(bean.getPayType()).append('_').append(bean.getPayEntry())
                .append('_').append(bean.getPayTerminal()).append('_').append(bean.getTransactionStartTime().getTime())
                .append('_').append(bean.getTransactionEndTime().getTime()).toString();
    }
}
