/*
 * Holds one order as plain fields filled through setters. SDKMainActivity's PrePay case reads the
 * order id, product id, product name, real price and extra map to build the billing request, and
 * the remaining fields have no getter.
 */
package com.lorlenix.underWorld.kimi;

import java.util.Map;

/** The order that GameSDK.PrePay fills and SDKMainActivity hands to billing. */
public class PayData {
    private String submitTime;
    private String myOrderId;
    private String description;
    private int productCount;
    private String productId;
    private int productIdealPrice;
    /**
     * Sent to billing as the "price" text.
     */
    private int productRealPrice;
    private String productName;
    /**
     * Copied into a new map before the named keys, which therefore win over entries of the same
     * name; PrePay copies it, so it has to be set before the request is handled.
     */
    private Map<String, String> ex;

    public void setSubmitTime(String submitTime) { this.submitTime = submitTime; }
    public void setMyOrderId(String myOrderId) { this.myOrderId = myOrderId; }
    public void setDescription(String description) { this.description = description; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductIdealPrice(int productIdealPrice) { this.productIdealPrice = productIdealPrice; }
    public void setProductRealPrice(int productRealPrice) { this.productRealPrice = productRealPrice; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setEx(Map<String, String> ex) { this.ex = ex; }

    public String getMyOrderId() { return myOrderId; }
    public String getProductId() { return productId; }
    public int getProductRealPrice() { return productRealPrice; }
    public String getProductName() { return productName; }
    public Map<String, String> getEx() { return ex; }
}
