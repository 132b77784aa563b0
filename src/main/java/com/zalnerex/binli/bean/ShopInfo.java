/*
 * Holds a shop's id and title.
 */
package com.zalnerex.binli.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分店Bean
 */

public class ShopInfo implements Serializable {
    /**
     * Gson reads and writes this field under the JSON key id, and shopTitle under title, so the
     * Java names differ from the payload keys.
     */
    @SerializedName("id")
    public String shopId;
    @SerializedName("title")
    public String shopTitle;

    public String getShopId() {
        return shopId;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }
}
