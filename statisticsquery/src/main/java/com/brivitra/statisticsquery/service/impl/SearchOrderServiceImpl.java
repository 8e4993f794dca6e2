/*
 * Turns order search requests into DAO queries for paged order lists, aggregates, per-store pages,
 * status pie data, and single order and refund details. Agent, merchant, store user, QR code and
 * store names are first resolved to id lists through OldDataDalMapper and the inherited
 * getMerchantIdList, then intersected with any explicit ids. When that leaves nothing, the caller
 * gets an empty page or an empty aggregate and no query runs. An order detail lookup loads the
 * order, then its pay transaction, its refunds and its channel-side records, in that order,
 * because the channel lookup for newer orders needs the transaction.
 */
package com.brivitra.statisticsquery.service.impl;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.common.PayChannel;
import com.brivitra.statisticsquery.common.PayEntry;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldDataDalMapper;
import com.brivitra.statisticsquery.dao.SearchOrderDao;
import com.brivitra.statisticsquery.dao.SearchTransactionDao;
import com.brivitra.statisticsquery.dao.StatisticsOrderSearchDao;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.service.BaseService;
import com.brivitra.statisticsquery.service.SearchOrderService;
import com.brivitra.statisticsquery.service.model.SearchOrderPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderStorePageDTO;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStorePageCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsStatusDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SearchOrderServiceImpl extends BaseService implements SearchOrderService {

    private static final Logger log = LoggerFactory.getLogger(SearchOrderServiceImpl.class);

    @Autowired
    private SearchOrderDao searchOrderDao;
    @Autowired
    private SearchTransactionDao searchTransactionDao;
    @Autowired
    private OldDataDalMapper oldDataDalMapper;
    @Autowired
    private StatisticsOrderSearchDao statisticsOrderSearchDao;

    @Override
    public PagingResult<OrderPageDTO> searchOrderPage(SearchOrderPageCondition condition) {
        // A null search means a name filter matched no ids, so a zero-total empty page is returned
        // instead of running a query.
        SearchOrderPageDTO search = getSearchOrderPageCondition(condition);
        if (search == null) {
            return new PagingResult<>(0L, new ArrayList<>());
        }
        // Paging is read from the condition itself, since it is not part of the built search.
        return searchOrderDao.searchOrderPage(search, condition.getPage());
    }

    @Override
    public PagingResult<OrderPageDTO> searchOrderPageFromDb(SearchOrderPageCondition condition) {
        SearchOrderPageDTO search = getSearchOrderPageCondition(condition);
        if (search == null) {
            return new PagingResult<>(0L, new ArrayList<>());
        }
        // The filters are built the same way as in searchOrderPage; only the DAO method differs.
        return searchOrderDao.searchOrderPageFromDb(search, condition.getPage());
    }

    @Override
    public OrderPageAggregateDTO searchOrderPageAggregate(SearchOrderPageCondition condition) {
        SearchOrderPageDTO search = getSearchOrderPageCondition(condition);
        if (search == null) {
            // With no possible matches, a freshly constructed aggregate is returned rather than
            // calling the statistics query.
            return new OrderPageAggregateDTO();
        }
        return searchOrderDao.searchOrderPageStatistics(search);
    }

    // Returns null when a name filter matches nothing, so the caller can skip the query
    private SearchOrderPageDTO getSearchOrderPageCondition(SearchOrderPageCondition condition) {
        SearchOrderPageDTO search = new SearchOrderPageDTO();
        // Only same-named properties are copied; the id lists set below replace whatever was
        // copied for them.
        BeanUtils.copyProperties(condition, search);
        // A null list is swapped for a new mutable list so the addAll further down can add to it.
        List<Long> merchantIdList = condition.getMerchantIdList() == null ? new ArrayList<>() : condition.getMerchantIdList();
        // This result is only used when an agent or merchant name is given.
        List<Long> conditionMerchantIdList = getMerchantIdList(condition.getAgentName(), condition.getMerchantName());
        if (!StringUtils.isEmpty(condition.getAgentName()) || !StringUtils.isEmpty(condition.getMerchantName())) {
            if (!merchantIdList.isEmpty()) {
                // Intersection with the explicit ids: explicit [1, 2, 3] and name matches [2, 5]
                // give [2].
                merchantIdList = merchantIdList.stream().filter(conditionMerchantIdList::contains).collect(Collectors.toList());
            } else {
                // With no explicit merchant ids, the name matches become the whole list.
                merchantIdList.addAll(conditionMerchantIdList);
            }
            // An empty list here means no merchant fits both the ids and the names, so the order
            // query cannot match.
            if (merchantIdList.isEmpty()) {
                return null;
            }
        }
        // Without name filters, this is the explicit list or an empty list.
        search.setMerchantIdList(merchantIdList);

        List<Long> storeUserIdList = new ArrayList<>();
        // A single store user id seeds the list so that it can be intersected with name matches.
        if (condition.getStoreUserId() != null) {
            storeUserIdList.add(condition.getStoreUserId());
        }
        if (!StringUtils.isEmpty(condition.getStoreUserName())) {
            List<Long> conditionStoreUserIdList = oldDataDalMapper.selectStoreUserIdByStoreUserNameLike(condition.getStoreUserName());
            if (!storeUserIdList.isEmpty()) {
                // Example: store user id 7 with name matches [7, 9] keeps [7], while name matches
                // [9] leave it empty and return null.
                storeUserIdList = storeUserIdList.stream().filter(conditionStoreUserIdList::contains).collect(Collectors.toList());
            } else {
                storeUserIdList.addAll(conditionStoreUserIdList);
            }
            if (storeUserIdList.isEmpty()) {
                return null;
            }
        }
        search.setStoreUserIdList(storeUserIdList);

        List<Long> qrcodeIdList = new ArrayList<>();
        if (!StringUtils.isEmpty(condition.getQrcodeName())) {
            // The QR code list comes only from name matches; the condition carries no explicit QR
            // code id.
            qrcodeIdList = oldDataDalMapper.selectQrcodeIdByQrcodeNameLike(condition.getQrcodeName());
            if (qrcodeIdList.isEmpty()) {
                return null;
            }
        }
        search.setQrcodeIdList(qrcodeIdList);
        return search;
    }

    @Override
    public PagingResult<OrderStoreStatisticsPageDTO> searchOrderStorePage(SearchOrderStorePageCondition condition) {
        // Same null-means-no-match convention as the order page.
        SearchOrderStorePageDTO search = getSearchOrderStorePageCondition(condition);
        if (search == null) {
            return new PagingResult<>(0L, new ArrayList<>());
        }
        return searchOrderDao.searchOrderStorePage(search, condition.getPage());
    }

    @Override
    public OrderStoreStatisticsPageAggregateDTO searchOrderStorePageAggregate(SearchOrderStorePageCondition condition) {
        SearchOrderStorePageDTO search = getSearchOrderStorePageCondition(condition);
        if (search == null) {
            return new OrderStoreStatisticsPageAggregateDTO();
        }
        return searchOrderDao.searchOrderStorePageAggregate(search);
    }

    private SearchOrderStorePageDTO getSearchOrderStorePageCondition(SearchOrderStorePageCondition condition) {
        SearchOrderStorePageDTO search = new SearchOrderStorePageDTO();
        BeanUtils.copyProperties(condition, search);
        List<Long> storeIdList = new ArrayList<>();
        // The store filter follows the store user rule: an explicit id is kept only if the name
        // search also finds it.
        if (condition.getStoreId() != null) {
            storeIdList.add(condition.getStoreId());
        }
        if (!StringUtils.isEmpty(condition.getStoreName())) {
            List<Long> conditionStoreIdList = oldDataDalMapper.selectStoreIdByStoreNameLike(condition.getStoreName());
            if (!storeIdList.isEmpty()) {
                storeIdList = storeIdList.stream().filter(conditionStoreIdList::contains).collect(Collectors.toList());
            } else {
                storeIdList.addAll(conditionStoreIdList);
            }
            if (storeIdList.isEmpty()) {
                return null;
            }
        }
        search.setStoreIdList(storeIdList);
        return search;
    }

    @Override
    public List<OrderStatisticsStatusDTO> searchOrderStatus(SearchOrderStatisticsChartsCondition condition) {
        // The inherited checkDate is applied to the condition before the pie query runs.
        checkDate(condition);
        return searchOrderDao.searchOrderStatusPie(condition);
    }

    @Override
    public OrderInfoDTO searchOrderInfo(Long orderId, String orderNumber, Long merchantId, String outOrderNumber) {
        // Delegates with fromDB false, so the DAO's default order and pay transaction lookups are
        // used.
        return searchOrderInfo(orderId, orderNumber, merchantId, outOrderNumber, false);
    }

    @Override
    public OrderInfoDTO searchOrderInfoFromDB(Long orderId, String orderNumber, Long merchantId, String outOrderNumber) {
        return searchOrderInfo(orderId, orderNumber, merchantId, outOrderNumber, true);
    }

    // fromDB reads the order and its pay transaction from the MySQL tables, not from ES
    private OrderInfoDTO searchOrderInfo(Long orderId, String orderNumber, Long merchantId, String outOrderNumber, boolean fromDB) {
        // An order needs either an order id or an order number, or else both a merchant id and an
        // external order number. A merchant id given alone fails with the second message.
        if (orderId == null && StringUtils.isEmpty(orderNumber)) {
            if (merchantId == null && StringUtils.isEmpty(outOrderNumber)) {
                throw new IllegalArgumentException("订单id和订单编号不能同时为空");
            } else if (merchantId == null || StringUtils.isEmpty(outOrderNumber)) {
                throw new IllegalArgumentException("商户id和外部订单编号不能为空");
            }
        }
        OrderInfoDTO dto = fromDB ? searchOrderDao.searchOrderInfoFromDB(orderId, orderNumber, merchantId, outOrderNumber)
                : searchOrderDao.searchOrderInfo(orderId, orderNumber, merchantId, outOrderNumber);
        if (dto != null) {
            // The pay transaction is keyed by merchant id plus order number and is skipped if
            // either is missing.
            if (dto.getMerchantId() != null && !StringUtils.isEmpty(dto.getOrderNumber())) {
                dto.setTransactionInfo(fromDB ? searchTransactionDao.searchPayTransactionInfoFromDB(dto.getMerchantId(), dto.getOrderNumber())
                        : searchTransactionDao.searchPayTransactionInfo(dto.getMerchantId(), dto.getOrderNumber()));
            }
            if (!StringUtils.isEmpty(dto.getOrderNumber())) {
                // Refunds are always read through searchOrderDao by order number, whatever fromDB
                // says.
                dto.setRefundOrderList(searchOrderDao.searchRefundOrderList(dto.getOrderNumber()));
            }
            // If no channel lookup runs below, the channel fields are copied from this fresh
            // instance.
            OrderInfoDTO channelOrderInfo = new OrderInfoDTO();
            // Objects.equals lets a null old flag fall through to the new-channel branch instead
            // of throwing.
            if (Objects.equals(dto.getOldFlag(), (byte) 1)) {
                channelOrderInfo = searchOrderDao.searchOldChannelOrderInfo(PayEntry.getPayEntry(dto.getPayEntry()), dto.getOrderId());
            } else {
                TransactionInfoDTO transactionInfo = dto.getTransactionInfo();
                // This relies on the transaction set above, so the transaction lookup must stay
                // before this step. If there is no transaction, or it has no create time or
                // number, no new-channel lookup is made.
                if (transactionInfo != null && transactionInfo.getCreateTime() != null && !StringUtils.isEmpty(transactionInfo.getTransactionNumber())) {
                    channelOrderInfo = searchOrderDao.searchNewChannelOrderInfo(PayChannel.getPayChannel(dto.getPayChannelId()), transactionInfo.getCreateTime(), transactionInfo.getTransactionNumber());
                }
            }
            // A null from either channel query leaves the order's channel fields as the order
            // query returned them.
            if (channelOrderInfo != null) {
                dto.setWxpayOrder(channelOrderInfo.getWxpayOrder());
                dto.setAlipayOrder(channelOrderInfo.getAlipayOrder());
                dto.setBestpayOrder(channelOrderInfo.getBestpayOrder());
                dto.setLklpayOrder(channelOrderInfo.getLklpayOrder());
                dto.setMybankpayOrder(channelOrderInfo.getMybankpayOrder());
            }
        }
        return dto;
    }

    @Override
    public void updateOrderInfo(OrderInfoDTO orderInfo) {
        AutoSqPayOrderSearchWithBLOBs order = new AutoSqPayOrderSearchWithBLOBs();
        // Same-named properties are copied into the persistence model, which is then inserted or
        // updated as one row.
        BeanUtils.copyProperties(orderInfo, order);
        statisticsOrderSearchDao.insertOrUpdatePayOrderSearch(order);
    }

    @Override
    public List<RefundOrderInfoDTO> searchRefundOrderList(String orderNumber) {
        List<RefundOrderInfoDTO> dtoList = searchOrderDao.searchRefundOrderList(orderNumber);
        if (dtoList != null && !dtoList.isEmpty()) {
            dtoList.forEach(dto -> {
                // Each refund gets its own refund transaction, keyed by merchant id and refund
                // order number. Null entries and entries missing either key are skipped.
                if (dto != null && dto.getMerchantId() != null && !StringUtils.isEmpty(dto.getRefundOrderNumber())) {
                    dto.setTransactionInfo(searchTransactionDao.searchRefundTransactionInfo(dto.getMerchantId(), dto.getRefundOrderNumber()));
                }
            });
        }
        return dtoList;
    }

    @Override
    public RefundOrderInfoDTO searchRefundOrderInfo(String refundOrderNumber, Long merchantId, String outRefundNumber) {
        // A refund needs either its refund order number, or both a merchant id and an external
        // refund number.
        if (StringUtils.isEmpty(refundOrderNumber)) {
            if (merchantId == null && StringUtils.isEmpty(outRefundNumber)) {
                throw new IllegalArgumentException("退款订单编号不能为空");
            } else if (merchantId == null || StringUtils.isEmpty(outRefundNumber)) {
                throw new IllegalArgumentException("商户id和外部退款编号不能为空");
            }
        }
        RefundOrderInfoDTO dto = searchOrderDao.searchRefundOrderInfo(refundOrderNumber, merchantId, outRefundNumber);
        // The refund transaction is attached only when the refund was found and has both keys.
        if (dto != null && dto.getMerchantId() != null && !StringUtils.isEmpty(dto.getRefundOrderNumber())) {
            dto.setTransactionInfo(searchTransactionDao.searchRefundTransactionInfo(dto.getMerchantId(), dto.getRefundOrderNumber()));
        }
        return dto;
    }
}
