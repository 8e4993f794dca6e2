/*
 * Data holder pairing one merchant ID with a list of counts and a list of amounts; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString.
 */
package com.brivitra.statisticsquery.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class TransactionAbnormalMerchantDTO {
    /** 商户Id */
    private Long merchantId;
    /** 笔数集合 */
    private List<Long> countList;
    /** 金额集合 */
    private List<BigDecimal> amountList;
}
