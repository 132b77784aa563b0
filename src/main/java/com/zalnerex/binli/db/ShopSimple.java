package com.zalnerex.binli.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A shop the user belongs to (bean.ShopInfo: id, title), one row per shop from the login reply.
 */
@Entity
public class ShopSimple {

    @Id(autoincrement = true)
    private Long id;
    /** JSON "id". */
    private String shopId;
    /** JSON "title". */
    private String shopTitle;

    @Generated
    public ShopSimple(Long id, String shopId, String shopTitle) {
        this.id = id;
        this.shopId = shopId;
        this.shopTitle = shopTitle;
    }

    @Generated
    public ShopSimple() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopTitle() {
        return this.shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }
}
