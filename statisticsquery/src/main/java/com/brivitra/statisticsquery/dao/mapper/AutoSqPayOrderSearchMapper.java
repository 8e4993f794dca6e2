/*
 * Exposes MyBatis operations on AutoSqPayOrderSearch rows in two record types: the WithBLOBs type
 * for inserts, the id lookup, and the WithBLOBs and selective updates, and the plain
 * AutoSqPayOrderSearch type for selectByExample and the plain updates.
 */
package com.brivitra.statisticsquery.dao.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchExample;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoSqPayOrderSearchMapper {
    long countByExample(AutoSqPayOrderSearchExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoSqPayOrderSearchWithBLOBs record);

    int insertSelective(AutoSqPayOrderSearchWithBLOBs record);

    /**
     * Returns WithBLOBs elements, while selectByExample below returns the plain type, so callers
     * choose the method by the record type they need.
     */
    List<AutoSqPayOrderSearchWithBLOBs> selectByExampleWithBLOBs(AutoSqPayOrderSearchExample example);

    List<AutoSqPayOrderSearch> selectByExample(AutoSqPayOrderSearchExample example);

    AutoSqPayOrderSearchWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoSqPayOrderSearchWithBLOBs record, @Param("example") AutoSqPayOrderSearchExample example);

    int updateByExampleWithBLOBs(@Param("record") AutoSqPayOrderSearchWithBLOBs record, @Param("example") AutoSqPayOrderSearchExample example);

    int updateByExample(@Param("record") AutoSqPayOrderSearch record, @Param("example") AutoSqPayOrderSearchExample example);

    int updateByPrimaryKeySelective(AutoSqPayOrderSearchWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(AutoSqPayOrderSearchWithBLOBs record);

    int updateByPrimaryKey(AutoSqPayOrderSearch record);
}
