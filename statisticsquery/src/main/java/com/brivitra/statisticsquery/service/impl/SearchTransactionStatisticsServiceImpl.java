/*
 * Answers settlement statistics queries: a daily line per pay channel, a paged per-store table,
 * totals and a list. Each method turns the requested days into a range from the start of the first
 * day to the start of the day after the last, checks it with the inherited checkDate, and writes
 * it back into the condition. The condition then goes to SearchTransactionStatisticsDao. The line
 * method builds one entry for every day in the range and fills it with the DAO rows dated that
 * day. The store page resolves a store name to ids before querying and returns an empty page when
 * no store fits.
 */
package com.brivitra.statisticsquery.service.impl;

import com.brivitra.commons.DateUtils;
import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldDataDalMapper;
import com.brivitra.statisticsquery.dao.SearchTransactionStatisticsDao;
import com.brivitra.statisticsquery.dao.dto.OrderPayChannelIdStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.service.BaseService;
import com.brivitra.statisticsquery.service.SearchTransactionStatisticsService;
import com.brivitra.statisticsquery.service.model.SearchSettlementStorePageDTO;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStatisticsLineCondition;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStorePageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementPayChannelIdStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementPayChannelIdStatisticsDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsListDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStoreStatisticsPageDTO;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SearchTransactionStatisticsServiceImpl extends BaseService implements SearchTransactionStatisticsService {

    private static final Logger log = LoggerFactory.getLogger(SearchTransactionStatisticsServiceImpl.class);

    @Autowired
    private SearchTransactionStatisticsDao searchTransactionStatisticsDao;
    @Autowired
    private OldDataDalMapper oldDataDalMapper;

    @Override
    public List<SettlementPayChannelIdStatisticsDayDTO> searchSettlementPayChannelLine(SearchSettlementStatisticsLineCondition condition) {
        // End date becomes the start of the following day, making the range end-exclusive
        Date startDate = DateUtils.getStartTime(condition.getStartDate());
        // Example: a request for day D through day D+2, at any times of day, becomes D 00:00 up to
        // D+3 00:00, which covers three whole days.
        Date endDate = DateUtils.add(DateUtils.getStartTime(condition.getEndDate()), 1L, ChronoUnit.DAYS);
        checkDate(startDate, endDate);
        // The caller's condition is changed in place, and the DAO reads the normalised dates from
        // it.
        condition.setStartDate(startDate);
        condition.setEndDate(endDate);
        List<OrderPayChannelIdStatisticsDayInfoDTO> infoList = searchTransactionStatisticsDao.searchSettlementPayChannelLine(condition);

        // Every day from getBetweenDates gets an entry, so days with no rows still appear, with an
        // empty channel list.
        List<Date> dateList = getBetweenDates(condition.getStartDate(), condition.getEndDate());
        List<SettlementPayChannelIdStatisticsDayDTO> dtoList = new ArrayList<>();
        for (Date date : dateList) {
            SettlementPayChannelIdStatisticsDayDTO dto = new SettlementPayChannelIdStatisticsDayDTO();
            dto.setDate(date);
            dto.setPayChannelList(new ArrayList<>());
            // Rows are matched against each day by a full scan, so the cost grows with days times
            // rows.
            for (OrderPayChannelIdStatisticsDayInfoDTO info : infoList) {
                // Date.compareTo is 0 only for the same millisecond, so a row counts only if its
                // date is exactly the day's start value from the date list.
                if (info.getDate().compareTo(date) == 0) {
                    SettlementPayChannelIdStatisticsDTO statistics = new SettlementPayChannelIdStatisticsDTO();
                    statistics.setPayChannelId(info.getPayChannelId());
                    statistics.setOrderCount(info.getOrderCount());
                    statistics.setOrderAmount(info.getOrderAmount());
                    dto.getPayChannelList().add(statistics);
                }
            }
            dtoList.add(dto);
        }

        return dtoList;
    }

    @Override
    public PagingResult<SettlementStoreStatisticsPageDTO> searchSettlementStorePage(SearchSettlementStorePageCondition condition) {
        // Same end-exclusive whole-day range as the line query.
        Date startDate = DateUtils.getStartTime(condition.getStartDate());
        Date endDate = DateUtils.add(DateUtils.getStartTime(condition.getEndDate()), 1L, ChronoUnit.DAYS);
        checkDate(startDate, endDate);
        condition.setStartDate(startDate);
        condition.setEndDate(endDate);

        SearchSettlementStorePageDTO search = new SearchSettlementStorePageDTO();
        BeanUtils.copyProperties(condition, search);
        List<Long> storeIdList = new ArrayList<>();
        // An explicit store id is kept only if a store name search also finds it. With no explicit
        // id, the name matches are used.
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
                // No store fits both filters, so a zero-total page is returned without querying.
                return new PagingResult<>(0L, new ArrayList<>());
            }
        }
        search.setStoreIdList(storeIdList);
        // Paging comes from the condition. The search carries the copied fields plus the resolved
        // store ids.
        return searchTransactionStatisticsDao.searchSettlementStoreStatisticsPage(search, condition.getPage());
    }

    @Override
    public SettlementStatisticsDTO searchSettlementStatistics(SearchSettlementStatisticsLineCondition condition) {
        Date startDate = DateUtils.getStartTime(condition.getStartDate());
        Date endDate = DateUtils.add(DateUtils.getStartTime(condition.getEndDate()), 1L, ChronoUnit.DAYS);
        checkDate(startDate, endDate);
        condition.setStartDate(startDate);
        condition.setEndDate(endDate);
        // Totals are taken over the normalised range held in the condition.
        return searchTransactionStatisticsDao.searchSettlementStatistics(condition);
    }

    @Override
    public List<SettlementStatisticsListDTO> searchSettlementStatisticsList(SearchSettlementStatisticsLineCondition condition) {
        Date startDate = DateUtils.getStartTime(condition.getStartDate());
        Date endDate = DateUtils.add(DateUtils.getStartTime(condition.getEndDate()), 1L, ChronoUnit.DAYS);
        checkDate(startDate, endDate);
        condition.setStartDate(startDate);
        condition.setEndDate(endDate);
        // Uses the same date handling as the totals, but returns the DAO's list form.
        return searchTransactionStatisticsDao.searchSettlementStatisticsList(condition);
    }
}
