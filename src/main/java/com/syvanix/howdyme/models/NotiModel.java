/*
 * Carries a decoded notification answer: a status, a top-level message, and rows each holding
 * title, message text and creation date as raw strings. The top-level message and each row's
 * message are separate fields, and no code here assigns any of them.
 */
package com.syvanix.howdyme.models;

import java.util.ArrayList;

/**
 * Answer of get_notification_list and clear_notification.
 */
public class NotiModel {

    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String message;
        private String create_date;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
