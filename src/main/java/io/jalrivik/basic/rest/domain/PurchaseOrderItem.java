/*
 * Carries one line of a purchase order: the product and variant it refers to, its add-ons,
 * quantity, price figures and identifiers for the cart item and line item. It is a plain mutable
 * bean with an empty constructor and a getter and setter per field, so values are filled in
 * through the setters, and toString prints every field for logging. No method computes or checks
 * any price; each figure is exactly what a caller set.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

public class PurchaseOrderItem {
    private String productId;
    private String productName;
    private String variantId;
    private String variantName;
    private double variantPrice;
    /**
     * Stays null until setAddOns is called; the setter keeps the caller's list reference and the
     * getter returns that same list, so changes made through either side show up in this item.
     */
    private List<PurchaseOrderItemAddon> addOns;
    /**
     * Defaults to 0, and like the double fields it is stored without any check for negative or
     * zero values.
     */
    private int count;
    private double itemPrice;
    private boolean isRedeemable;
    private String cartItemId;
    private double taxInclusivePrice;
    private double taxExclusivePrice;
    private String lineItemId;

    public PurchaseOrderItem(){

    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public double getVariantPrice() {
        return variantPrice;
    }

    public void setVariantPrice(double variantPrice) {
        this.variantPrice = variantPrice;
    }

    public List<PurchaseOrderItemAddon> getAddOns() {
        return addOns;
    }

    public void setAddOns(List<PurchaseOrderItemAddon> addOns) {
        this.addOns = addOns;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * The field is named isRedeemable, but this accessor pair follows the bean convention for a
     * boolean property called redeemable.
     */
    public boolean isRedeemable() {
        return isRedeemable;
    }

    public void setRedeemable(boolean redeemable) {
        isRedeemable = redeemable;
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public double getTaxInclusivePrice() {
        return taxInclusivePrice;
    }

    public void setTaxInclusivePrice(double taxInclusivePrice) {
        this.taxInclusivePrice = taxInclusivePrice;
    }

    public double getTaxExclusivePrice() {
        return taxExclusivePrice;
    }

    public void setTaxExclusivePrice(double taxExclusivePrice) {
        this.taxExclusivePrice = taxExclusivePrice;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }

    @Override
    public String toString() {
        // Nested add-ons print through the list's own toString, and unset String or list fields
        // appear as null.
        return "PurchaseOrderItem{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", variantId='" + variantId + '\'' +
                ", variantName='" + variantName + '\'' +
                ", variantPrice=" + variantPrice +
                ", addOns=" + addOns +
                ", count=" + count +
                ", itemPrice=" + itemPrice +
                ", isRedeemable=" + isRedeemable +
                ", cartItemId='" + cartItemId + '\'' +
                ", taxInclusivePrice=" + taxInclusivePrice +
                ", taxExclusivePrice=" + taxExclusivePrice +
                ", lineItemId='" + lineItemId + '\'' +
                '}';
    }
}
