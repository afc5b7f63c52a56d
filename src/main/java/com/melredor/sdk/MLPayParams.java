/*
 * A mutable bag of one payment's product, price and role fields, filled by the game and read by
 * the channel pay. MelreDorPay.toGetOrder writes orderID just before handing the object on, so any
 * id set earlier is overwritten. The tests expect a price of 605 to reach the channel as an amount
 * of 6.05 and a count of 60, that is price/100, and price/10 with the remainder dropped.
 */
package com.melredor.sdk;

public class MLPayParams {
    /**
     * Filled by MelreDorPay with a dashless UUID, not by the game.
     */
    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    private int buyNum;
    private int coinNum;
    private String extension;
    // 单位：分
    private int price;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;

    public String getOrderID() {
        return orderID;
    }

    /**
     * Called by MelreDorPay.toGetOrder for every payment, so each pay carries a new id.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
