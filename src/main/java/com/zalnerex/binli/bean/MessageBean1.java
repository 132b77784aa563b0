/*
 * Holds one message record and its list of detail entries as plain mutable fields. The outer class
 * and its nested DetailBean both implement Serializable, so a whole instance, detail list
 * included, can go through Java object serialization. Only DetailBean exposes getters and setters;
 * the outer fields have no accessors in this class.
 */
package com.zalnerex.binli.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean1 implements Serializable {

    private String absolute_url;
    private String content;
    private String create_time;
    private String id;
    private String last_mod_time;
    private int msg_type;
    private boolean reply;
    private String reply_content;
    private String shop;
    private int status;
    private String target_user;
    private String title;
    private String user;
    /**
     * Each element is a DetailBean. Because the list is written along with the outer object, an
     * element type without Serializable would make serialization throw NotSerializableException.
     */
    private List<DetailBean> detail;

    /**
     * Private, so only code inside MessageBean1 can name this type. It implements Serializable for
     * the same reason as the list that holds it.
     */
    private static class DetailBean implements Serializable {

        private String absolute_url;
        private String create_time;
        private String id;
        /**
         * Kept as a single String rather than a list, unlike the image_list fields in the other
         * message beans.
         */
        private String image_list;
        private String last_mod_time;
        private String message;
        private boolean reply;
        private String reply_content;
        private String shop;
        private String user;

        public String getAbsolute_url() {
            return absolute_url;
        }

        public void setAbsolute_url(String absolute_url) {
            this.absolute_url = absolute_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage_list() {
            return image_list;
        }

        public void setImage_list(String image_list) {
            this.image_list = image_list;
        }

        public String getLast_mod_time() {
            return last_mod_time;
        }

        public void setLast_mod_time(String last_mod_time) {
            this.last_mod_time = last_mod_time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isReply() {
            return reply;
        }

        public void setReply(boolean reply) {
            this.reply = reply;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getShop() {
            return shop;
        }

        public void setShop(String shop) {
            this.shop = shop;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
