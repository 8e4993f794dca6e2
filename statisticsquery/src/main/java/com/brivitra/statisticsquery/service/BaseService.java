/*
 * Provides protected helpers for statistics queries: date-range checks, a day-by-day date list,
 * merchant-id lookup by name fragments, and filling agent ids on statistics rows.
 * checkDate(condition) validates a range and then writes normalized bounds back into the
 * condition, and getBetweenDates can expand such a range into one entry per day. getMerchantIdList
 * reads only from OldDataDalMapper, while setAgent goes through getMerchantMappingAgent, which
 * reads only from OldPaymentDalMapper; neither mapper is written to here.
 */
package com.brivitra.statisticsquery.service;

import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.dal.dto.MerchantIdAndAgentIdDTO;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldDataDalMapper;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldPaymentDalMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @Description 服务基类
 */
@Service
public class BaseService {

	private final static Logger log = LoggerFactory.getLogger(BaseService.class);

	/**
	 * Queried only by getMerchantMappingAgent, for merchant-to-agent rows.
	 */
	@Autowired
	private OldPaymentDalMapper oldPaymentDalMapper;
	/**
	 * Queried only by getMerchantIdList, for merchant ids matching name fragments.
	 */
	@Autowired
	private OldDataDalMapper oldDataDalMapper;

	/**
	 * 校验时间
	 * @param condition
	 */
	protected void checkDate(SearchOrderStatisticsChartsCondition condition) {
		// Both new bounds are computed from the caller's dates before the checks run, but they are
		// stored only after both checks pass, so a rejected condition is left unchanged.
		Date startDate = DateUtils.getStartTime(condition.getStartDate());
		// The end is moved one day past the caller's end before getStartTime is applied, so the
		// stored end lies in the day after the requested end day.
		Date endDate = DateUtils.getStartTime(DateUtils.add(condition.getEndDate(), 1, ChronoUnit.DAYS));

		// The one-month window is measured back from the caller's raw end, not the adjusted one,
		// so the added day does not widen the allowed span.
		Date minDate = DateUtils.add(condition.getEndDate(), -1, ChronoUnit.MONTHS);
		// after is strict, so a start equal to the end is accepted.
		if(condition.getStartDate().after(condition.getEndDate())){
			throw new IllegalArgumentException("开始时间不能大于结束时间");
		}
		// before is strict, so a start exactly one month before the end is accepted.
		if(condition.getStartDate().before(minDate)){
			throw new IllegalArgumentException("查询跨度不能超过一个月");
		}
		// Because the bounds are written back, a second checkDate on the same condition moves the
		// end forward by another day.
		condition.setStartDate(startDate);
		condition.setEndDate(endDate);
	}
	/**
	 * 获取一段时间内的时间集合，按照年月日
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	protected List<Date> getBetweenDates(Date startDate, Date endDate){
		// Adds one entry for each step while start is strictly before end, so equal or reversed
		// bounds give an empty list. The first entry is startDate exactly as passed; each later
		// entry is getStartTime of the previous entry plus one day.
		List<Date> dateList = new ArrayList<>();
		while(startDate.before(endDate)){
			dateList.add(startDate);
			// Only the parameter is reassigned, so the caller's reference is untouched; a null
			// startDate or endDate throws at before().
			startDate = DateUtils.getStartTime(DateUtils.add(startDate, 1, ChronoUnit.DAYS));
		}
		return dateList;
	}
	/**
	 * 校验时间
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 */
	protected void checkDate(Date startDate, Date endDate) {
		// Applies the same two rules as the condition form but only validates: nothing is
		// normalized or written back, so callers keep their own bounds.
		Date minDate = DateUtils.add(endDate, -1, ChronoUnit.MONTHS);
		if(startDate.after(endDate)){
			throw new IllegalArgumentException("开始时间不能大于结束时间");
		}
		if(startDate.before(minDate)){
			throw new IllegalArgumentException("查询跨度不能超过一个月");
		}
	}

	/**
	 * 获取商户与所属代理商的映射关系
	 * @param merchantIdList
	 * @return
	 */
	protected Map<Long, MerchantIdAndAgentIdDTO> getMerchantMappingAgent(List<Long> merchantIdList){
		// Null or empty input returns an empty map without querying the mapper.
		Map<Long, MerchantIdAndAgentIdDTO> result = new HashMap<>();
		if(merchantIdList != null && !merchantIdList.isEmpty()){
			List<MerchantIdAndAgentIdDTO> list = oldPaymentDalMapper.selectAgentIdByMerchantIdList(merchantIdList);
			list.forEach((item) ->{
				// Rows are keyed by merchantId; if the mapper returns two rows for one merchant,
				// the later one wins.
				result.put(item.getMerchantId(), item);
			});
		}
		return result;
	}

	/**
	 * 设置代理商信息
	 * @param resultList
	 */
	protected void setAgent(List<AutoSqOrderStatistics> resultList) {
		// An empty list is a no-op; a null list throws here.
		if(!resultList.isEmpty()){
			// Duplicates are not removed, so a repeated merchant id is passed to the query as many
			// times as it occurs.
			List<Long> merchantIdList = new ArrayList<>();
			resultList.forEach((r) ->{
				merchantIdList.add(r.getMerchantId());
			});
			Map<Long, MerchantIdAndAgentIdDTO> merchantIdAgentIdMap = getMerchantMappingAgent(merchantIdList);

			resultList.forEach((r) ->{
				MerchantIdAndAgentIdDTO merchantIdAndAgentId = merchantIdAgentIdMap.get(r.getMerchantId());
				// A merchant with no mapping row gets 0 for both agent and sub-agent id, not null.
				r.setAgentId(merchantIdAndAgentId == null? 0L:merchantIdAndAgentId.getAgentId());
				r.setSubAgentId(merchantIdAndAgentId == null? 0L:merchantIdAndAgentId.getSubAgentId());
			});
		}
	}

	/**
	 * 获取商户的id列表
	 * @param agentName
	 * @param merchantName
	 * @return
	 */
	protected List<Long> getMerchantIdList(String agentName, String merchantName) {
		// When both names are null or empty, this empty list is returned and neither mapper is
		// queried.
		List<Long> conditionList = new ArrayList<>();
		if(!StringUtils.isEmpty(agentName) && !StringUtils.isEmpty(merchantName)){
			List<Long> byAgentNameList = oldDataDalMapper.selectMerchantIdByAgentNameLike(agentName);
			List<Long> byMerchantNameList = oldDataDalMapper.selectMerchantIdByMerchantNameLike(merchantName);
			// With both names given, keeps the agent-matched ids that also appear in the
			// merchant-name matches, in agent-list order and keeping duplicates. contains scans
			// the list, so the work grows with the product of the two list sizes.
			conditionList = byAgentNameList.stream().filter(byMerchantNameList::contains)
					.collect(Collectors.toList());
		}else if(!StringUtils.isEmpty(agentName)){
			conditionList = oldDataDalMapper.selectMerchantIdByAgentNameLike(agentName);
		}else if(!StringUtils.isEmpty(merchantName)){
			conditionList = oldDataDalMapper.selectMerchantIdByMerchantNameLike(merchantName);
		}
		return conditionList;
	}
}
