package com.brivitra.statisticsquery.dal.oldread.mapper;

import java.util.List;

/**
 * description : 老库只读数据库公共mapper
 *
 */
public interface OldDataDalMapper {

    /**
     * 商户名称模糊查询 - 商户id集合
     *
     * @param merchantName 商户名称
     * @return merchantIds
     */
    List<Long> selectMerchantIdByMerchantNameLike(String merchantName);

    /**
     * 门店名称模糊查询 - 门店id集合
     *
     * @param storeName 门店名称
     * @return storeIds
     */
    List<Long> selectStoreIdByStoreNameLike(String storeName);

    /**
     * 二维码名称模糊查询 - 二维码id集合
     *
     * @param qrcodeName 二维码名称
     * @return qrcodeIds
     */
    List<Long> selectQrcodeIdByQrcodeNameLike(String qrcodeName);

    /**
     * 代理商名称模糊查询 - 商户id集合
     *
     * @param agentName 代理商名称
     * @return merchantIds
     */
    List<Long> selectMerchantIdByAgentNameLike(String agentName);

    /**
     * 店员名称模糊查询 - 店员id集合
     *
     * @param storeUserName 店员名称
     * @return storeUserIds
     */
    List<Long> selectStoreUserIdByStoreUserNameLike(String storeUserName);
}
