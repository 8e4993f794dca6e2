package com.brivitra.statisticsquery.service.model;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Description: 商户订单条件查询 DTO
 */
@Data
public class SearchOrderPageDTO {

    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 商户ID列表
     */
    private List<Long> merchantIdList;
    /**
     * 门店ID
     */
    private Long storeId;
    /**
     * 店员ID列表
     */
    private List<Long> storeUserIdList;
    /**
     * 订单编号
     */
    private String orderNumber;
    /**
     * 订单状态类型
     */
    private List<Byte> statusList;
    /**
     * 商户二维码ID列表
     */
    private List<Long> qrcodeIdList;
    /**
     * 交易渠道
     */
    private Byte payEntry;
    /**
     * 消费者支付终端
     */
    private Byte payTerminal;

}
