/*
 * Carries a decoded chat list: a status string plus one row per conversation partner with id, both
 * name fields, address, photo and unread count, all as raw strings that callers must interpret. No
 * code here assigns a field, so getters return null until filled.
 */
package com.syvanix.howdyme.models;

import java.util.ArrayList;

/**
 * Answer of chat_list: one row per conversation, with its unread count.
 */
public class MyChatListModel {

    private String status;
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String user_id;
        private String individual_name;
        private String business_name;
        private String address;
        private String photo;
        /**
         * The count is text, e.g. "1", so callers must parse it before any arithmetic.
         */
        private String notification_count;

        public String getUser_id() {
            return user_id;
        }

        public String getIndividual_name() {
            return individual_name;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNotification_count() {
            return notification_count;
        }
    }
}
