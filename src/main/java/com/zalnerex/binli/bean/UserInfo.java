/*
 * Keeps a user's profile and session fields in memory and mirrors thirteen of its String fields to
 * local preferences through PreferenceUtil. loadFromLocal fills those fields from storage,
 * saveToLocal writes them back under the same keys, and clear blanks them in memory only. The
 * shops list and phone_right take part in none of the three, so they are neither persisted nor
 * reset.
 */
package com.zalnerex.binli.bean;

import android.content.Context;

import com.zalnerex.binli.utils.PreferenceUtil;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    private String id;
    private String username;
    private String phone;
    private String image_url;
    private String image;
    private String nick;//昵称
    private String key;
    private String shop;//店铺Id
    private String permission;//用户权限
    private String role;
    private String shop_name;//店铺名称
    private String real_name;//员工姓名
    private String employee_id;//员工Id

    /**
     * clear, loadFromLocal and saveToLocal all leave this alone, so it lasts only as long as this
     * object. ShopInfo being Serializable lets it travel with a serialized UserInfo.
     */
    private List<ShopInfo> shops;// 所属店铺

    /**
     * Primitive int, so it is 0 until setPhone_right is called, and it is neither saved nor
     * cleared.
     */
    private int phone_right;//电话权限

    /**
     * Sets each of the thirteen String fields to the empty string rather than null, matching the
     * default loadFromLocal passes for a missing key. It changes memory only. Stored values stay
     * until saveToLocal is called afterwards, which then writes the empty strings over them.
     */
    public void clear() {
        this.id = "";
        this.username = "";
        this.phone = "";
        this.image_url = "";
        this.image = "";
        this.nick = "";
        this.key = "";
        this.shop = "";
        this.permission = "";
        this.role = "";
        this.shop_name = "";
        this.real_name = "";
        this.employee_id = "";
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getKey() {
        return key;
    }

    public String getNick() {
        return nick;
    }

    public String getPermission() {
        return permission;
    }

    public String getPhone() {
        return phone;
    }

    public int getPhone_right() {
        return phone_right;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getRole() {
        return role;
    }

    public String getShop() {
        return shop;
    }

    public String getShop_name() {
        return shop_name;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object. It is null
     * until setShops is called.
     */
    public List<ShopInfo> getShops() {
        return shops;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Each key string equals the name of the field it fills, and the empty string is passed as the
     * default for a key with no stored value. shops and phone_right are left as they were.
     */
    public void loadFromLocal(Context context) {
        this.id = PreferenceUtil.getStringValue("id", "", context);
        this.username = PreferenceUtil.getStringValue("username", "", context);
        this.phone = PreferenceUtil.getStringValue("phone", "", context);
        this.image_url = PreferenceUtil.getStringValue("image_url", "", context);
        this.image = PreferenceUtil.getStringValue("image", "", context);
        this.nick = PreferenceUtil.getStringValue("nick", "", context);
        this.key = PreferenceUtil.getStringValue("key", "", context);
        this.shop = PreferenceUtil.getStringValue("shop", "", context);
        this.permission = PreferenceUtil.getStringValue("permission", "", context);
        this.role = PreferenceUtil.getStringValue("role", "", context);
        this.shop_name = PreferenceUtil.getStringValue("shop_name", "", context);
        this.real_name = PreferenceUtil.getStringValue("real_name", "", context);
        this.employee_id = PreferenceUtil.getStringValue("employee_id", "", context);
    }

    //保存UserInfo对象到本地

    public void saveToLocal(Context context) {
        // Uses the same thirteen keys loadFromLocal reads, so a save followed by a load
        // round-trips those fields. A field that was never set is passed as null.
        PreferenceUtil.setStringValue("id", this.id, context);
        PreferenceUtil.setStringValue("username", this.username, context);
        PreferenceUtil.setStringValue("phone", this.phone, context);
        PreferenceUtil.setStringValue("image_url", this.image_url, context);
        PreferenceUtil.setStringValue("image", this.image, context);
        PreferenceUtil.setStringValue("nick", this.nick, context);
        PreferenceUtil.setStringValue("key", this.key, context);
        PreferenceUtil.setStringValue("shop", this.shop, context);
        PreferenceUtil.setStringValue("permission", this.permission, context);
        PreferenceUtil.setStringValue("role", this.role, context);
        PreferenceUtil.setStringValue("shop_name", this.shop_name, context);
        PreferenceUtil.setStringValue("real_name", this.real_name, context);
        PreferenceUtil.setStringValue("employee_id", this.employee_id, context);
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_right(int phone_right) {
        this.phone_right = phone_right;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShops(List<ShopInfo> shops) {
        this.shops = shops;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
