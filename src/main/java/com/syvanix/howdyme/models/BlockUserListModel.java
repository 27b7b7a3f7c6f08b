/*
 * Holds the parsed blocked-users answer: a status string and a list of entries, each with the
 * blocked user's id, both name fields and a photo. It has getters only and no constructor or
 * setters, so its values have to be written into the private fields by name when the JSON is
 * parsed.
 */
package com.syvanix.howdyme.models;

import java.util.ArrayList;

/**
 * Answer of block_user_list: the users this user blocked.
 */
public class BlockUserListModel {

    private String status;
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String block_user_id;
        private String individual_name;
        private String business_name;
        private String photo;

        public String getBlock_user_id() {
            return block_user_id;
        }

        public String getIndividual_name() {
            return individual_name;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
