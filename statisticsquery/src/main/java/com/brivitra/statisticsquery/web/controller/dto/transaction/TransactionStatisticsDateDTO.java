/*
 * Extends the aggregate totals with a Date and ten lists of other statistics DTOs, so one object
 * carries both the totals and their list entries. All state is set through plain setters and read
 * back unchanged; nothing here fills, sums or checks the lists against the inherited totals. Lists
 * stay null until set.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import java.util.Date;
import java.util.List;

public class TransactionStatisticsDateDTO extends TransactionStatisticsBaseDTO {

    /**
     * getDate hands back the stored Date itself, and java.util.Date is mutable, so changing the
     * returned object changes this DTO too.
     */
    private Date date;

    /**
     * The list fields have no access modifier, so code in this package can read or replace them
     * directly, bypassing the setters.
     */
    List<TransactionStatisticsPayChannelDTO> transactionStatisticsPayChannelDTOList;

    List<TransactionStatisticsPayEntryDTO> transactionStatisticsPayEntryDTOList;

    List<TransactionStatisticsPayTypeDTO> transactionStatisticsPayTypeDTOList;

    List<TransactionStatisticsPayTerminalDTO> transactionStatisticsPayTerminalDTOList;

    List<TransactionStatisticsMerchantDTO> transactionStatisticsMerchantDTOList;

    List<TransactionStatisticsMerchantUserDTO> transactionStatisticsMerchantUserDTOList;

    List<TransactionStatisticsStoreDTO> transactionStatisticsStoreDTOList;

    List<TransactionStatisticsStoreUserDTO> transactionStatisticsStoreUserDTOList;

    List<TransactionStatisticsQrcodeDTO> transactionStatisticsQrcodeDTOList;

    /**
     * This field alone starts with a capital T; its accessors are still named
     * getTransactionStatisticsTypeDTOList and setTransactionStatisticsTypeDTOList, so the bean
     * property name follows the same pattern as the other lists.
     */
    List<TransactionStatisticsTypeDTO> TransactionStatisticsTypeDTOList;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Getters return the stored list itself, or null if it was never set, so an empty list and an
     * unset one stay distinguishable.
     */
    public List<TransactionStatisticsPayChannelDTO> getTransactionStatisticsPayChannelDTOList() {
        return transactionStatisticsPayChannelDTOList;
    }

    /**
     * Each list setter keeps the caller's list reference without copying, so later adds or
     * removals on that list show up in this DTO.
     */
    public void setTransactionStatisticsPayChannelDTOList(List<TransactionStatisticsPayChannelDTO> transactionStatisticsPayChannelDTOList) {
        this.transactionStatisticsPayChannelDTOList = transactionStatisticsPayChannelDTOList;
    }

    public List<TransactionStatisticsPayEntryDTO> getTransactionStatisticsPayEntryDTOList() {
        return transactionStatisticsPayEntryDTOList;
    }

    public void setTransactionStatisticsPayEntryDTOList(List<TransactionStatisticsPayEntryDTO> transactionStatisticsPayEntryDTOList) {
        this.transactionStatisticsPayEntryDTOList = transactionStatisticsPayEntryDTOList;
    }

    public List<TransactionStatisticsPayTypeDTO> getTransactionStatisticsPayTypeDTOList() {
        return transactionStatisticsPayTypeDTOList;
    }

    public void setTransactionStatisticsPayTypeDTOList(List<TransactionStatisticsPayTypeDTO> transactionStatisticsPayTypeDTOList) {
        this.transactionStatisticsPayTypeDTOList = transactionStatisticsPayTypeDTOList;
    }

    public List<TransactionStatisticsPayTerminalDTO> getTransactionStatisticsPayTerminalDTOList() {
        return transactionStatisticsPayTerminalDTOList;
    }

    public void setTransactionStatisticsPayTerminalDTOList(List<TransactionStatisticsPayTerminalDTO> transactionStatisticsPayTerminalDTOList) {
        this.transactionStatisticsPayTerminalDTOList = transactionStatisticsPayTerminalDTOList;
    }

    public List<TransactionStatisticsMerchantDTO> getTransactionStatisticsMerchantDTOList() {
        return transactionStatisticsMerchantDTOList;
    }

    public void setTransactionStatisticsMerchantDTOList(List<TransactionStatisticsMerchantDTO> transactionStatisticsMerchantDTOList) {
        this.transactionStatisticsMerchantDTOList = transactionStatisticsMerchantDTOList;
    }

    public List<TransactionStatisticsMerchantUserDTO> getTransactionStatisticsMerchantUserDTOList() {
        return transactionStatisticsMerchantUserDTOList;
    }

    public void setTransactionStatisticsMerchantUserDTOList(List<TransactionStatisticsMerchantUserDTO> transactionStatisticsMerchantUserDTOList) {
        this.transactionStatisticsMerchantUserDTOList = transactionStatisticsMerchantUserDTOList;
    }

    public List<TransactionStatisticsStoreDTO> getTransactionStatisticsStoreDTOList() {
        return transactionStatisticsStoreDTOList;
    }

    public void setTransactionStatisticsStoreDTOList(List<TransactionStatisticsStoreDTO> transactionStatisticsStoreDTOList) {
        this.transactionStatisticsStoreDTOList = transactionStatisticsStoreDTOList;
    }

    public List<TransactionStatisticsStoreUserDTO> getTransactionStatisticsStoreUserDTOList() {
        return transactionStatisticsStoreUserDTOList;
    }

    public void setTransactionStatisticsStoreUserDTOList(List<TransactionStatisticsStoreUserDTO> transactionStatisticsStoreUserDTOList) {
        this.transactionStatisticsStoreUserDTOList = transactionStatisticsStoreUserDTOList;
    }

    public List<TransactionStatisticsQrcodeDTO> getTransactionStatisticsQrcodeDTOList() {
        return transactionStatisticsQrcodeDTOList;
    }

    public void setTransactionStatisticsQrcodeDTOList(List<TransactionStatisticsQrcodeDTO> transactionStatisticsQrcodeDTOList) {
        this.transactionStatisticsQrcodeDTOList = transactionStatisticsQrcodeDTOList;
    }

    public List<TransactionStatisticsTypeDTO> getTransactionStatisticsTypeDTOList() {
        return TransactionStatisticsTypeDTOList;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the plain
     * assignment targets the field without this; renaming either to match the other would turn it
     * into a self-assignment and leave the field unset.
     */
    public void setTransactionStatisticsTypeDTOList(List<TransactionStatisticsTypeDTO> transactionStatisticsTypeDTOList) {
        TransactionStatisticsTypeDTOList = transactionStatisticsTypeDTOList;
    }
}
