/*
 * Holds the filter values for a store order page search; Lombok @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.brivitra.statisticsquery.service.model;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SearchOrderStorePageDTO {

    private Date startTime;
    private Date endTime;
    private Long merchantId;
    private Long storeUserId;
    private List<Long> storeIdList;
    private Byte payEntry;
    private List<Byte> statusList;
}
