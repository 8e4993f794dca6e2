/*
 * Declares MyBatis lookups that each fetch one order record by number from a table the caller
 * names, returning a separate model type per payment channel and for pay versus refund. Every
 * method takes the table name first and the number second, both bound by @Param so the mapped
 * statements can refer to them by those names instead of MyBatis's positional defaults.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dal.model.OrderAliPayWithBLOBs;
import com.brivitra.statisticsquery.dal.model.OrderAliRefund;
import com.brivitra.statisticsquery.dal.model.OrderBestPay;
import com.brivitra.statisticsquery.dal.model.OrderBestPayRefund;
import com.brivitra.statisticsquery.dal.model.OrderLklPay;
import com.brivitra.statisticsquery.dal.model.OrderMoneyBestPay;
import com.brivitra.statisticsquery.dal.model.OrderMoneyBestPayRefund;
import com.brivitra.statisticsquery.dal.model.OrderMyBankPay;
import com.brivitra.statisticsquery.dal.model.OrderMyBankRefund;
import com.brivitra.statisticsquery.dal.model.OrderPayWithBLOBs;
import com.brivitra.statisticsquery.dal.model.OrderRefund;
import com.brivitra.statisticsquery.dal.model.OrderTransaction;
import com.brivitra.statisticsquery.dal.model.OrderWxPayWithBLOBs;
import com.brivitra.statisticsquery.dal.model.OrderWxRefund;

import org.apache.ibatis.annotations.Param;

/**
 * There is no Java implementation: MyBatis builds a proxy whose methods run the statements matched
 * to these method names.
 */
public interface SyncOrderDalMapper {
    /**
     * Only this method and selectOrderRefund key on order numbers; every other method binds its
     * value as "transactionNumber".
     */
    OrderPayWithBLOBs selectOrderPay(@Param("tableName") String tableName, @Param("orderNumber") String number);

    /**
     * Binds refundOrderNumber, not orderNumber, so the statement must use that name.
     */
    OrderRefund selectOrderRefund(@Param("tableName") String tableName, @Param("refundOrderNumber") String number);

    /**
     * Returns a single row as OrderTransaction, with the number bound as transactionNumber like
     * every method after it.
     */
    OrderTransaction selectOrderTransaction(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    /**
     * Each lookup from here returns one object: null when no row matches, a MyBatis exception when
     * several do.
     */
    OrderWxPayWithBLOBs selectOrderWXPay(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    /**
     * WX refunds are looked up by transactionNumber, not by a refund number as in
     * selectOrderRefund.
     */
    OrderWxRefund selectOrderWXRefund(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    OrderAliPayWithBLOBs selectOrderAliPay(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    OrderAliRefund selectOrderAliRefund(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    OrderLklPay selectOrderLklPay(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    /**
     * The Mybank pay and refund lookups take the same parameter names and differ only in the model
     * they return.
     */
    OrderMyBankPay selectOrderMybankPay(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    OrderMyBankRefund selectOrderMybankRefund(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    OrderBestPay selectOrderBestPay(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    OrderBestPayRefund selectOrderBestRefund(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    /**
     * The MoneyBestPay pair returns models separate from the BestPay pair above, so these are
     * distinct lookups even though their arguments match.
     */
    OrderMoneyBestPay selectOrderMoneyBestPay(@Param("tableName") String tableName, @Param("transactionNumber") String number);

    OrderMoneyBestPayRefund selectOrderMoneyBestRefund(@Param("tableName") String tableName, @Param("transactionNumber") String number);

}
