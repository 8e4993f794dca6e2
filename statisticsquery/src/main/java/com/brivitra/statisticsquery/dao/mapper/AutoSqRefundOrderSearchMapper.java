/*
 * Provides count, select, insert, update and delete calls through MyBatis for
 * AutoSqRefundOrderSearch records, matching rows by Long id or by an
 * AutoSqRefundOrderSearchExample.
 */
package com.brivitra.statisticsquery.dao.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearchExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoSqRefundOrderSearchMapper {
    long countByExample(AutoSqRefundOrderSearchExample example);

    /**
     * The int result is the number of rows the statement affected, so 0 means no row had that id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(AutoSqRefundOrderSearch record);

    int insertSelective(AutoSqRefundOrderSearch record);

    /**
     * MyBatis returns an empty list, not null, when no row matches the example.
     */
    List<AutoSqRefundOrderSearch> selectByExample(AutoSqRefundOrderSearchExample example);

    AutoSqRefundOrderSearch selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoSqRefundOrderSearch record, @Param("example") AutoSqRefundOrderSearchExample example);

    int updateByExample(@Param("record") AutoSqRefundOrderSearch record, @Param("example") AutoSqRefundOrderSearchExample example);

    int updateByPrimaryKeySelective(AutoSqRefundOrderSearch record);

    int updateByPrimaryKey(AutoSqRefundOrderSearch record);
}
