/*
 * Gson target for a product list. Each product carries an id, title, price, cover image and link,
 * all kept as strings, and the price is not parsed.
 */
package com.lanberia.library.ad.adapi.douyin.dto;

import com.dorromex.baselib.base.http.BaseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 抖音商品列表
 */
public class DTODouYinCpsList extends BaseDTO {

    /**
     * An absent list key leaves this null rather than empty.
     */
    @SerializedName("list")
    public List<Product> list;

    public static class Product extends BaseDTO {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("price")
        public String price;
        @SerializedName("cover")
        public String cover;
        @SerializedName("link")
        public String link;
    }
}
