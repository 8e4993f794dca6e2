/*
 * Serves the order statistics endpoints by normalising each request and handing the read to
 * SearchOrderStatisticsDao. Chart methods run checkDate on the caller's own condition, while
 * methods with loose dates build a separate condition through dayRange. The merchant, merchant
 * pay-entry and day pay-entry pages also resolve agent and merchant names to merchant ids in
 * getSearch, and skip the query when none match. Pay-entry, pay-channel and terminal lines arrive
 * from the DAO as flat dated rows and perDay regroups them into one entry per day. Paged methods
 * give the request a default page through page() before the DAO reads it.
 */
package com.brivitra.statisticsquery.service.impl;

import com.brivitra.commons.DateUtils;
import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.commons.request.PageRequest;
import com.brivitra.statisticsquery.common.RankingType;
import com.brivitra.statisticsquery.common.RankingWay;
import com.brivitra.statisticsquery.dao.SearchOrderStatisticsDao;
import com.brivitra.statisticsquery.dao.dto.OrderPayChannelIdStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.dao.dto.OrderPayEntryStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.dao.dto.OrderPayTerminalStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.dao.dto.OrderStatisticsInfoDTO;
import com.brivitra.statisticsquery.service.BaseService;
import com.brivitra.statisticsquery.service.SearchOrderStatisticsService;
import com.brivitra.statisticsquery.service.model.SearchOrderDayPayEntryPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderMerchantPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderMerchantPayEntryPageDTO;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderAmountRankingCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderDayPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderQrcodePageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsAllCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStoreUserPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.LastOrderStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderAmountRankingDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderDayWeekMonthStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsAllDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsCommissionDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayChannelIdDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayChannelIdDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsQrcodePageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRealIncomeDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRefundDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreUserStatisticsPageDTO;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Order statistics read from the sq_order_statistics index through SearchOrderStatisticsDao. Every
 * dated query goes through checkDate, so it covers whole days, from the start of the first day up to
 * the start of the day after the last, at most one month. Only searchOrderStatisticsAll takes its
 * dates as given (either may be null).
 */
@Service
public class SearchOrderStatisticsServiceImpl extends BaseService implements SearchOrderStatisticsService {

    /**
     * Every figure returned here comes from this DAO; the service only shapes dates, merchant ids,
     * pages and result objects around its calls.
     */
    @Autowired
    private SearchOrderStatisticsDao searchOrderStatisticsDao;

    /**
     * Splits the day holding time and the day before into two one-day ranges and fetches both in
     * one grouped query from yesterday to tomorrow. E.g. any time on day D gives the ranges D-1 to
     * D and D to D+1, each bound a start of day taken from DateUtils.getStartTime.
     */
    @Override
    public LastOrderStatisticsDTO searchLastTwoDayOrderStatistics(Date time, Long merchantId, Long storeId, Long storeUserId) {
        Date today = DateUtils.getStartTime(time);
        Date yesterday = DateUtils.add(today, -1, ChronoUnit.DAYS);
        Date tomorrow = DateUtils.add(today, 1, ChronoUnit.DAYS);
        // Insertion order keeps yesterday's range before today's in the map handed to the DAO.
        Map<Date, Date> dateRangeGroup = new LinkedHashMap<>();
        dateRangeGroup.put(yesterday, today);
        dateRangeGroup.put(today, tomorrow);
        // Starting from initNumber() means a range with no row leaves that day's count and amount
        // as initNumber() set them.
        LastOrderStatisticsDTO dto = new LastOrderStatisticsDTO().initNumber();
        // One row per range, dated by the range's start
        for (OrderStatisticsInfoDTO info : searchOrderStatisticsDao.searchOrderStatisticsGroup(yesterday, tomorrow, merchantId, storeId, storeUserId, dateRangeGroup)) {
            // A row counts as today only when its date equals today to the millisecond; every
            // other row, whatever its date, fills the yesterday fields.
            if (info.getDate().compareTo(today) == 0) {
                dto.setTodayOrderCount(info.getOrderCount());
                dto.setTodayOrderAmount(info.getOrderAmount());
            } else {
                dto.setYesterdayOrderCount(info.getOrderCount());
                dto.setYesterdayOrderAmount(info.getOrderAmount());
            }
        }
        return dto;
    }

    /**
     * Resolves timeType through RankingWay and reads one aggregate for the day, week or month that
     * holds time. E.g. a Sunday with WEEK gives the Monday six days earlier up to the following
     * Monday; MONTH gives the 1st up to the 1st of the next month.
     */
    @Override
    public OrderDayWeekMonthStatisticsDTO searchDayWeekMonthStatistics(Date time, Long merchantId, Long storeId, Long storeUserId, Byte timeType) {
        RankingWay way = RankingWay.getRankingWay(timeType);
        if (way == null) {
            throw new IllegalArgumentException("时间类型不正确");
        }
        // The day, the week from Monday, or the calendar month that holds the given time
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = time.toInstant().atZone(zone).toLocalDate();
        // Any way other than WEEK or MONTH, DAY included, gets a single day.
        LocalDate from = way == RankingWay.WEEK ? day.with(DayOfWeek.MONDAY) : way == RankingWay.MONTH ? day.withDayOfMonth(1) : day;
        LocalDate to = way == RankingWay.WEEK ? from.plusWeeks(1) : way == RankingWay.MONTH ? from.plusMonths(1) : from.plusDays(1);
        Date startDate = Date.from(from.atStartOfDay(zone).toInstant());
        Date endDate = Date.from(to.atStartOfDay(zone).toInstant());
        // Only the first row is read; an empty list makes get(0) below throw
        // IndexOutOfBoundsException.
        List<OrderStatisticsInfoDTO> infoList = searchOrderStatisticsDao.searchOrderStatisticsGroup(startDate, endDate, merchantId, storeId, storeUserId,
                Collections.singletonMap(startDate, endDate));
        OrderDayWeekMonthStatisticsDTO dto = new OrderDayWeekMonthStatisticsDTO();
        // Copied before the three setters so timeType and the computed bounds win over any
        // same-named property of the row.
        BeanUtils.copyProperties(infoList.get(0), dto);
        dto.setTimeType(timeType);
        dto.setStartDate(startDate);
        dto.setEndDate(endDate);
        return dto;
    }

    /**
     * Reads one total over the whole-day range; dayRange works on its own condition, so the
     * caller's dates stay as sent, unlike in searchOrderStoreUserPage.
     */
    @Override
    public OrderStatisticsDTO searchOrderStatistics(Date startDate, Date endDate, List<Long> merchantIdList, Long storeId, Long storeUserId) {
        SearchOrderStatisticsChartsCondition range = dayRange(startDate, endDate);
        OrderStatisticsInfoDTO info = searchOrderStatisticsDao.searchOrderStatistics(range.getStartDate(), range.getEndDate(), merchantIdList, storeId, storeUserId);
        OrderStatisticsDTO dto = new OrderStatisticsDTO();
        BeanUtils.copyProperties(info, dto);
        return dto;
    }

    @Override
    public OrderStatisticsAllDTO searchOrderStatisticsAll(SearchOrderStatisticsAllCondition condition) {
        return searchOrderStatisticsDao.searchOrderStatisticsAll(condition);
    }

    /**
     * Dates are normalised on a separate condition, leaving the request's own dates as sent, while
     * page(condition) does store a default page on the request when it has none.
     */
    @Override
    public List<OrderAmountRankingDTO> searchOrderAmountRanking(SearchOrderAmountRankingCondition condition) {
        SearchOrderStatisticsChartsCondition range = dayRange(condition.getStartDate(), condition.getEndDate());
        // An unknown or missing ranking type ranks stores
        return searchOrderStatisticsDao.searchOrderAmountRanking(range.getStartDate(), range.getEndDate(),
                RankingType.getRankingType(condition.getRankingType()), condition.getMerchantId(), condition.getStoreId(), page(condition));
    }

    @Override
    public List<OrderStatisticsPayEntryDTO> searchOrderPayEntry(SearchOrderStatisticsChartsCondition condition) {
        // checkDate runs first because it rewrites the dates of this same condition, which the DAO
        // then reads.
        checkDate(condition);
        return searchOrderStatisticsDao.searchOrderPayEntry(condition);
    }

    @Override
    public List<OrderStatisticsPayTerminalDTO> searchOrderPayTerminal(SearchOrderStatisticsChartsCondition condition) {
        // Same in-place check as searchOrderPayEntry, for the same reason.
        checkDate(condition);
        return searchOrderStatisticsDao.searchOrderPayTerminal(condition);
    }

    /**
     * Name filters that leave no merchant give an empty page with total 0 and no query; the
     * request then gets no default page either.
     */
    @Override
    public PagingResult<OrderMerchantStatisticsPageDTO> searchOrderMerchantPage(SearchOrderMerchantPageCondition condition) {
        SearchOrderMerchantPageDTO search = getSearch(condition);
        if (search == null) {
            return new PagingResult<>(0L, new ArrayList<>());
        }
        return searchOrderStatisticsDao.searchOrderMerchantPage(search, page(condition));
    }

    /**
     * A new aggregate, its fields at the DTO's defaults, stands for no matching merchant.
     */
    @Override
    public OrderMerchantStatisticsPageAggregateDTO searchOrderMerchantPageAggregate(SearchOrderMerchantPageCondition condition) {
        SearchOrderMerchantPageDTO search = getSearch(condition);
        return search == null ? new OrderMerchantStatisticsPageAggregateDTO() : searchOrderStatisticsDao.searchOrderMerchantPageAggregate(search);
    }

    /**
     * Unlike the name-filtered pages, this writes the normalised dates back into the caller's
     * condition, because the DAO takes the whole condition.
     */
    @Override
    public PagingResult<OrderStoreUserStatisticsPageDTO> searchOrderStoreUserPage(SearchOrderStoreUserPageCondition condition) {
        SearchOrderStatisticsChartsCondition range = dayRange(condition.getStartDate(), condition.getEndDate());
        condition.setStartDate(range.getStartDate());
        condition.setEndDate(range.getEndDate());
        // Return value unused: the call only makes sure the condition carries a page before the
        // DAO reads it.
        page(condition);
        return searchOrderStatisticsDao.searchOrderStoreUserPage(condition);
    }

    @Override
    public PagingResult<OrderStatisticsQrcodePageDTO> searchOrderQrcodePage(SearchOrderQrcodePageCondition condition) {
        // Same write-back of dates and page as searchOrderStoreUserPage, for the same reason.
        SearchOrderStatisticsChartsCondition range = dayRange(condition.getStartDate(), condition.getEndDate());
        condition.setStartDate(range.getStartDate());
        condition.setEndDate(range.getEndDate());
        page(condition);
        return searchOrderStatisticsDao.searchOrderQrcodePage(condition);
    }

    /**
     * Same empty-page shortcut as searchOrderMerchantPage, built over the merchant pay-entry
     * search DTO.
     */
    @Override
    public PagingResult<OrderMerchantPayEntryStatisticsPageDTO> searchOrderMerchantPayEntryPage(SearchOrderMerchantPayEntryPageCondition condition) {
        SearchOrderMerchantPayEntryPageDTO search = getSearch(condition);
        if (search == null) {
            return new PagingResult<>(0L, new ArrayList<>());
        }
        return searchOrderStatisticsDao.searchOrderMerchantPayEntryPage(search, page(condition));
    }

    @Override
    public OrderMerchantPayEntryStatisticsPageAggregateDTO searchOrderMerchantPayEntryPageAggregate(SearchOrderMerchantPayEntryPageCondition condition) {
        SearchOrderMerchantPayEntryPageDTO search = getSearch(condition);
        return search == null ? new OrderMerchantPayEntryStatisticsPageAggregateDTO() : searchOrderStatisticsDao.searchOrderMerchantPayEntryPageAggregate(search);
    }

    /**
     * Same shortcut again, over the per-day pay-entry search DTO.
     */
    @Override
    public PagingResult<OrderStatisticsDayPayEntryPageDTO> searchOrderDayPayEntryPage(SearchOrderDayPayEntryPageCondition condition) {
        SearchOrderDayPayEntryPageDTO search = getSearch(condition);
        if (search == null) {
            return new PagingResult<>(0L, new ArrayList<>());
        }
        return searchOrderStatisticsDao.searchOrderDayPayEntryPage(search, page(condition));
    }

    @Override
    public OrderStatisticsDayPayEntryPageAggregateDTO searchOrderDayPayEntryPageAggregate(SearchOrderDayPayEntryPageCondition condition) {
        SearchOrderDayPayEntryPageDTO search = getSearch(condition);
        return search == null ? new OrderStatisticsDayPayEntryPageAggregateDTO() : searchOrderStatisticsDao.searchOrderDayPayEntryPageAggregate(search);
    }

    /**
     * The DAO's list is returned as it comes; only the pay-entry, pay-channel and terminal lines
     * are regrouped per day.
     */
    @Override
    public List<OrderStatisticsRealIncomeDayDTO> searchRealIncomeStatisticsLine(SearchOrderStatisticsChartsCondition condition) {
        checkDate(condition);
        return searchOrderStatisticsDao.searchRealIncomeStatisticsLine(condition);
    }

    @Override
    public List<OrderStatisticsPayDayDTO> searchOrderCountAndAmountLine(SearchOrderStatisticsChartsCondition condition) {
        checkDate(condition);
        return searchOrderStatisticsDao.searchOrderCountAndAmountLine(condition);
    }

    @Override
    public List<OrderStatisticsRefundDayDTO> searchRefundCountAndAmountLine(SearchOrderStatisticsChartsCondition condition) {
        checkDate(condition);
        return searchOrderStatisticsDao.searchRefundCountAndAmountLine(condition);
    }

    /**
     * Each flat row is copied by matching property names into an OrderStatisticsPayEntryDTO and
     * gathered under its day.
     */
    @Override
    public List<OrderStatisticsPayEntryDayDTO> searchOrderPayEntryLine(SearchOrderStatisticsChartsCondition condition) {
        checkDate(condition);
        return perDay(condition, searchOrderStatisticsDao.searchOrderPayEntryLine(condition), OrderPayEntryStatisticsDayInfoDTO::getDate,
                OrderStatisticsPayEntryDTO::new, (date, list) -> {
                    OrderStatisticsPayEntryDayDTO dto = new OrderStatisticsPayEntryDayDTO();
                    dto.setDate(date);
                    dto.setPayEntryList(list);
                    return dto;
                });
    }

    /**
     * As searchOrderPayEntryLine, with pay-channel rows gathered into each day's payChannelIdList.
     */
    @Override
    public List<OrderStatisticsPayChannelIdDayDTO> searchOrderPayChannelLine(SearchOrderStatisticsChartsCondition condition) {
        checkDate(condition);
        return perDay(condition, searchOrderStatisticsDao.searchOrderPayChannelLine(condition), OrderPayChannelIdStatisticsDayInfoDTO::getDate,
                OrderStatisticsPayChannelIdDTO::new, (date, list) -> {
                    OrderStatisticsPayChannelIdDayDTO dto = new OrderStatisticsPayChannelIdDayDTO();
                    dto.setDate(date);
                    dto.setPayChannelIdList(list);
                    return dto;
                });
    }

    /**
     * As searchOrderPayEntryLine, with terminal rows gathered into each day's payTerminalList.
     */
    @Override
    public List<OrderStatisticsPayTerminalDayDTO> searchOrderPayTerminalLine(SearchOrderStatisticsChartsCondition condition) {
        checkDate(condition);
        return perDay(condition, searchOrderStatisticsDao.searchOrderPayTerminalLine(condition), OrderPayTerminalStatisticsDayInfoDTO::getDate,
                OrderStatisticsPayTerminalDTO::new, (date, list) -> {
                    OrderStatisticsPayTerminalDayDTO dto = new OrderStatisticsPayTerminalDayDTO();
                    dto.setDate(date);
                    dto.setPayTerminalList(list);
                    return dto;
                });
    }

    @Override
    public List<OrderStatisticsCommissionDayDTO> searchOrderCommissionLine(SearchOrderStatisticsChartsCondition condition) {
        checkDate(condition);
        return searchOrderStatisticsDao.searchOrderCommissionLine(condition);
    }

    /**
     * Regroups the DAO's flat per-day rows into one DTO per day of the checked range, each with the
     * rows of its day (an empty list when there are none), as the settlement pay-channel line does.
     */
    private <I, T, D> List<D> perDay(SearchOrderStatisticsChartsCondition condition, List<I> infoList, Function<I, Date> dateOf,
                                     Supplier<T> item, BiFunction<Date, List<T>, D> day) {
        // Days come from getBetweenDates over the checked bounds, so the output has one entry per
        // day even when the DAO has no row for it. E.g. rows for day 1 (two) and day 3 (one) over
        // three days give lists of 2, 0 and 1 items.
        List<D> dtoList = new ArrayList<>();
        for (Date date : getBetweenDates(condition.getStartDate(), condition.getEndDate())) {
            List<T> items = new ArrayList<>();
            // Every row is scanned for every day, so the work grows as days times rows; rows dated
            // outside the day list are dropped.
            for (I info : infoList) {
                // Exact instant equality: a row dated after its day's start matches no day, and a
                // null date throws NullPointerException.
                if (dateOf.apply(info).compareTo(date) == 0) {
                    T t = item.get();
                    // Properties of T with no same-named property in the row keep the values the
                    // item supplier gave them.
                    BeanUtils.copyProperties(info, t);
                    items.add(t);
                }
            }
            dtoList.add(day.apply(date, items));
        }
        return dtoList;
    }

    /**
     * checkDate on the given dates; the returned condition holds the whole-day range to query.
     */
    private SearchOrderStatisticsChartsCondition dayRange(Date startDate, Date endDate) {
        // A fresh condition, so the check never touches the caller's object; only the two dates
        // are set on it.
        SearchOrderStatisticsChartsCondition range = new SearchOrderStatisticsChartsCondition();
        range.setStartDate(startDate);
        range.setEndDate(endDate);
        checkDate(range);
        return range;
    }

    /**
     * The request's page, a default first page when it has none.
     */
    private Page page(PageRequest condition) {
        // The default is stored on the request itself, so later reads of condition.getPage(), the
        // DAO's included, see this same object.
        if (condition.getPage() == null) {
            condition.setPage(new Page());
        }
        return condition.getPage();
    }

    /**
     * The three overloads differ only in the condition type and the empty DTO passed in, which
     * fixes the type the generic getSearch fills and returns.
     */
    private SearchOrderMerchantPageDTO getSearch(SearchOrderMerchantPageCondition c) {
        return getSearch(c, c.getStartDate(), c.getEndDate(), c.getMerchantIdList(), c.getAgentName(), c.getMerchantName(), new SearchOrderMerchantPageDTO());
    }

    private SearchOrderMerchantPayEntryPageDTO getSearch(SearchOrderMerchantPayEntryPageCondition c) {
        return getSearch(c, c.getStartDate(), c.getEndDate(), c.getMerchantIdList(), c.getAgentName(), c.getMerchantName(), new SearchOrderMerchantPayEntryPageDTO());
    }

    private SearchOrderDayPayEntryPageDTO getSearch(SearchOrderDayPayEntryPageCondition c) {
        return getSearch(c, c.getStartDate(), c.getEndDate(), c.getMerchantIdList(), c.getAgentName(), c.getMerchantName(), new SearchOrderDayPayEntryPageDTO());
    }

    /**
     * Fills a page search DTO from its condition over the checked whole-day range. Merchant ids found
     * by agent or merchant name are intersected with the given ids, as SearchOrderServiceImpl does;
     * returns null when a name is given and no merchant is left, so the caller can skip the query.
     */
    private <T> T getSearch(Object condition, Date startDate, Date endDate, List<Long> merchantIdList, String agentName, String merchantName, T search) {
        SearchOrderStatisticsChartsCondition range = dayRange(startDate, endDate);
        // A missing id list is treated as empty, so the name filter below can take over.
        List<Long> idList = merchantIdList == null ? new ArrayList<>() : merchantIdList;
        // Only a non-empty agent or merchant name triggers the lookup; without one, the given ids
        // pass through unchanged, even when empty.
        if (!StringUtils.isEmpty(agentName) || !StringUtils.isEmpty(merchantName)) {
            List<Long> conditionMerchantIdList = getMerchantIdList(agentName, merchantName);
            // Given ids are narrowed to those the names also matched, in the given order; with no
            // given ids the name matches are used as they are. E.g. ids 3, 5, 8 and names matching
            // 5, 8, 9 leave 5, 8; names matching only 9 leave none.
            idList = idList.isEmpty() ? conditionMerchantIdList : idList.stream().filter(conditionMerchantIdList::contains).collect(Collectors.toList());
            // Returning null here lets each caller answer with an empty page or aggregate without
            // querying.
            if (idList.isEmpty()) {
                return null;
            }
        }
        // When no name was given this is the caller's own list object, not a copy.
        range.setMerchantIdList(idList);
        // Spring's copyProperties also copies nulls, so in the next copy every property range
        // shares with the DTO overwrites the value from the condition, set or not.
        BeanUtils.copyProperties(condition, search);
        // startDate, endDate and merchantIdList from the range replace the copied ones
        BeanUtils.copyProperties(range, search);
        return search;
    }
}
