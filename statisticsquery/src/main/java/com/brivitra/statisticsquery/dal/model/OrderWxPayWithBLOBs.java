/*
 * Adds coupon data and promotion detail text fields to OrderWxPay; both setters keep null as null
 * and otherwise store the value with surrounding whitespace trimmed.
 */
package com.brivitra.statisticsquery.dal.model;

public class OrderWxPayWithBLOBs extends OrderWxPay {
    private String couponData;

    private String promotionDetail;

    public String getCouponData() {
        return couponData;
    }

    public void setCouponData(String couponData) {
        this.couponData = couponData == null ? null : couponData.trim();
    }

    public String getPromotionDetail() {
        return promotionDetail;
    }

    public void setPromotionDetail(String promotionDetail) {
        this.promotionDetail = promotionDetail == null ? null : promotionDetail.trim();
    }
}
