/*
 * Response adding one int price to BaseResponse, which stays 0 until setPrice stores a value.
 */
package com.torravio.model.response;

import com.torravio.api.BaseResponse;

/**
 * 购买后回复
 */
public class BuyResponse extends  BaseResponse {

    int price;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
