/*
 * Carries a decoded document list: a status string plus one row per document with its type and
 * verification value, both as raw strings. No code here assigns a field, so getters return null
 * until filled.
 */
package com.syvanix.howdyme.models;

import java.util.ArrayList;

/**
 * Answer of document_list: the user's documents and whether each is verified.
 */
public class DocumentListModel {

    private String status;
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String document_type;
        private String is_verify;

        public String getDocument_type() {
            return document_type;
        }

        public String getIs_verify() {
            return is_verify;
        }
    }
}
