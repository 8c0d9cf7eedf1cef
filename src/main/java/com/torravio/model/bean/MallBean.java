/*
 * Serializable holder for one mall item: title, summary, url, urls, rejected, transport and time
 * strings plus int item_id, price, vipprice, kuchun and sales. Fields are package-private and also
 * read and written through getters and setters.
 */
package com.torravio.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and stops older serialized instances from loading.
 */
public class MallBean implements Serializable{


    String rejected;

    String title;

    String url;

    String urls;

    String summary;

    int item_id;

    String transport;

    /**
     * price and vipprice are plain ints with no unit or range check here, so any value, negative
     * included, is kept as given.
     */
    int price;

    String time;

    int kuchun;

    int vipprice;

    int sales;

    public String getRejected() { return rejected;}

    public String getTitle() { return title;}

    public String getUrl() { return url;}

    public String getUrls() { return urls;}

    public String getSummary() { return summary;}

    public int getItem_id() { return item_id;}

    public String getTransport() { return transport;}

    public int getPrice() { return price;}

    public String getTime() { return time;}

    public int getKuchun() { return kuchun;}

    public int getVipprice() { return vipprice;}

    public int getSales() { return sales;}

    public void setRejected(String rejected) { this.rejected = rejected;}

    public void setTitle(String title) { this.title = title;}

    public void setUrl(String url) { this.url = url;}

    public void setUrls(String urls) { this.urls = urls;}

    public void setSummary(String summary) { this.summary = summary;}

    public void setItem_id(int item_id) { this.item_id = item_id;}

    public void setTransport(String transport) { this.transport = transport;}

    public void setPrice(int price) { this.price = price;}

    public void setTime(String time) { this.time = time;}

    public void setKuchun(int kuchun) { this.kuchun = kuchun;}

    public void setVipprice(int vipprice) { this.vipprice = vipprice;}

    public void setSales(int sales) { this.sales = sales;}

}
