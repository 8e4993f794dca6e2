package com.brivitra.statisticsquery.web.controller.command;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 同步订单数据: the day whose orders are synced again
 */
@Data
public class SyncOrderDataCommand {
    /** 同步日期 */
    @NotNull
    private Date date;
}
