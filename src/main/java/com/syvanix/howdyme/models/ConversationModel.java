/*
 * Carries a decoded conversation answer: a status string plus message rows holding sender id,
 * text, a document value and creation date as raw strings. No code here assigns a field, so each
 * getter returns null until the object is filled from outside.
 */
package com.syvanix.howdyme.models;

import java.util.ArrayList;

/**
 * Answer of chat_details: the messages between two users, oldest first.
 */
public class ConversationModel {

    private String status;
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String sender_id;
        private String message;
        private String document;
        private String create_date;

        public String getSender_id() {
            return sender_id;
        }

        public String getMessage() {
            return message;
        }

        public String getDocument() {
            return document;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
