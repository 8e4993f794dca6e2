/*
 * Holds the filter values for a store settlement page search; Lombok @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.brivitra.statisticsquery.service.model;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SearchSettlementStorePageDTO {

    private Date startDate;
    private Date endDate;
    private Long merchantId;
    private List<Long> storeIdList;
    private Long storeUserId;
}
