package com.brivitra.statisticsquery.dal.mapper.oldread;

import java.util.List;

public interface OldDataDalMapper {
    /**
     * Single unannotated argument; MyBatis returns an empty list, not null, when nothing matches.
     */
    List<Long> selectMerchantIdByMerchantNameLike(String merchantName);
    List<Long> selectStoreIdByStoreNameLike(String storeName);
    List<Long> selectQrcodeIdByQrcodeNameLike(String qrcodeName);
    List<Long> selectMerchantIdByAgentNameLike(String agentName);
    List<Long> selectStoreUserIdByStoreUserNameLike(String storeUserName);
}
