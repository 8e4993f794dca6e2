/*
 * Offers count, select, insert, update and delete calls through MyBatis for
 * AutoSqTransactionSearch records, by Long id or by an AutoSqTransactionSearchExample.
 */
package com.brivitra.statisticsquery.dao.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearchExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoSqTransactionSearchMapper {
    long countByExample(AutoSqTransactionSearchExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoSqTransactionSearch record);

    int insertSelective(AutoSqTransactionSearch record);

    /**
     * Returns an empty list rather than null when no row matches the example.
     */
    List<AutoSqTransactionSearch> selectByExample(AutoSqTransactionSearchExample example);

    AutoSqTransactionSearch selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoSqTransactionSearch record, @Param("example") AutoSqTransactionSearchExample example);

    int updateByExample(@Param("record") AutoSqTransactionSearch record, @Param("example") AutoSqTransactionSearchExample example);

    int updateByPrimaryKeySelective(AutoSqTransactionSearch record);

    int updateByPrimaryKey(AutoSqTransactionSearch record);
}
