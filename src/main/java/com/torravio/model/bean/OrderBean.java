/*
 * Plain record of one order with its item name, image, time and amount paid, read back through
 * getters.
 */
package com.torravio.model.bean;

/**
 * One order of "mall/orderlist". pay is the price paid in coins.
 */
public class OrderBean {

    private String name;

    private String image;

    private String wuliu;

    private String time;

    /**
     * Whole coins held as an int, so there are no fractional amounts.
     */
    private int pay;

    public String getImage() { return image;}

    public String getName() { return name;}

    public int getPay() { return pay;}

    public String getTime() { return time;}

    public String getWuliu() { return wuliu;}

    public void setImage(String image) { this.image = image;}

    public void setName(String name) { this.name = name;}

    public void setPay(int pay) { this.pay = pay;}

    public void setTime(String time) { this.time = time;}

    public void setWuliu(String wuliu) { this.wuliu = wuliu;}
}
