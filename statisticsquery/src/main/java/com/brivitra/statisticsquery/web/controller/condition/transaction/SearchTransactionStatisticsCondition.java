/*
 * Holds the filter values for a transaction statistics search as a mutable bean; only the start
 * and end times carry validation constraints, and every other field may be left null.
 */
package com.brivitra.statisticsquery.web.controller.condition.transaction;

import com.brivitra.statisticsquery.web.controller.dto.transaction.StatisticModel;
import lombok.Data;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field declared below.
 */
@Data
public class SearchTransactionStatisticsCondition {

    /**
     * Bean Validation reports a violation for a null start or end time, but only when this object
     * is actually validated.
     */
    @NotNull
    private Date startTime;

    @NotNull
    private Date endTime;

    private Long merchantId;

    private Long merchantUserId;

    private Long storeId;

    private Long storeUserId;

    private List<Long> merchantIdList;

    private List<Long> storeIdList;

    private List<Byte> statusList;

    private List<Long> storeUserIdList;

    private List<Long> qrcodeIdList;

    private Integer payChannelId;

    private Byte payType;
    private Byte payTerminal;
    private Byte payEntry;
    private Long qrcodeId;
    private Byte type;
    private String orderNumber;
    private String transactionNumber;

    /**
     * Lombok derives the accessors from the field name as spelled, giving getStaisticsModel and
     * setStaisticsModel.
     */
    private StatisticModel staisticsModel;

    private String orderType;

    /**
     * Public no-argument constructor, so an instance can be created empty and then filled through
     * the generated setters.
     */
    public SearchTransactionStatisticsCondition() {
    }
}
