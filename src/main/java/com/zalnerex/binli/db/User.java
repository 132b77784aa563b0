package com.zalnerex.binli.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user, one row (GreenDaoUtils keeps only the current user). Fields are those of
 * bean.UserInfo; userId holds UserInfo's "id", since id is the row key here.
 */
@Entity
public class User {

    @Id(autoincrement = true)
    private Long id;
    /** JSON "id". */
    private String userId;
    private String username;
    private String phone;
    private String image_url;
    private String image;
    private String nick;
    private String key;
    private String shop;
    private String permission;
    private String role;
    private String shop_name;
    private String real_name;
    private String employee_id;
    private int phone_right;

    @Generated
    public User(Long id, String userId, String username, String phone, String image_url, String image, String nick, String key, String shop, String permission, String role, String shop_name, String real_name, String employee_id, int phone_right) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.phone = phone;
        this.image_url = image_url;
        this.image = image;
        this.nick = nick;
        this.key = key;
        this.shop = shop;
        this.permission = permission;
        this.role = role;
        this.shop_name = shop_name;
        this.real_name = real_name;
        this.employee_id = employee_id;
        this.phone_right = phone_right;
    }

    @Generated
    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShop() {
        return this.shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getPermission() {
        return this.permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getShop_name() {
        return this.shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getReal_name() {
        return this.real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getEmployee_id() {
        return this.employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public int getPhone_right() {
        return this.phone_right;
    }

    public void setPhone_right(int phone_right) {
        this.phone_right = phone_right;
    }
}
