// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.param;

public class PayParams {
    private int buyNum;
    private String productId;
    private int price;
    private String productName;
    private String productDesc;

    public int getBuyNum() { return buyNum; }

    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public int getPrice() { return price; }

    public void setPrice(int price) { this.price = price; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public String getProductDesc() { return productDesc; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
}
