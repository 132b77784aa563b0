/*
 * Holds a status code and a list of DetailBean entries with the same fields as
 * StaffManageBean.DetailBean, minus the isCheckbox flag. Neither class here implements
 * Serializable, so unlike StaffManageBean an instance cannot go through Java object serialization.
 */
package com.zalnerex.binli.bean;

import java.util.List;

public class StafflistBean {

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int status;
    private List<DetailBean> detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference directly, so changes a caller makes to it show up in this
     * bean. It is null until setDetail is called.
     */
    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private String expertise;
        private String id;
        private String image_url;
        private int level;
        private String level_display;
        private String name;
        private String position;
        private String shop;

        public String getExpertise() {
            return expertise;
        }

        public void setExpertise(String expertise) {
            this.expertise = expertise;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        /**
         * Plain int accessor. level defaults to 0, while the String fields default to null.
         */
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevel_display() {
            return level_display;
        }

        public void setLevel_display(String level_display) {
            this.level_display = level_display;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getShop() {
            return shop;
        }

        public void setShop(String shop) {
            this.shop = shop;
        }
    }
}
