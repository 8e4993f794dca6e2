package com.brivitra.statisticsquery.web.controller.condition;

import lombok.Data;

/**
 * 订单详情查询: orderId or orderNumber, or merchantId with outOrderNumber (the service checks the pairs)
 */
@Data
public class SearchOrderInfoCondition {
    /** 订单ID */
    private Long orderId;
    /** 订单号 */
    private String orderNumber;
    /** 商户ID */
    private Long merchantId;
    /** 外部订单号 */
    private String outOrderNumber;
}
