/*
 * Carries a decoded list of nearby users as flat rows, each holding every field either profile
 * type may use: both name fields, photo, phone, gender, birth date, city, relation, hobbies,
 * verification and type values, business date, category, address and coordinates. Values are all
 * raw strings and no code here assigns a field, so each getter returns null until the object is
 * filled from outside.
 */
package com.syvanix.howdyme.models;

import java.util.ArrayList;

/**
 * Answer of user_list: the nearby users, individuals (profile_type "1") and businesses ("2").
 */
public class UserListModel {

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
        private String profile_type;
        private String user_name;
        private String individual_name;
        private String business_name;
        private String photo;
        private String phone_no;
        private String gender;
        /**
         * Dates stay as text in whatever form the server sends; no parsing happens here.
         */
        private String dob;
        private String city;
        private String relation_name;
        private String hobbies;
        /**
         * These three values stay raw strings; nothing here turns them into booleans, so callers
         * compare text.
         */
        private String doc_verify;
        private String is_individual;
        private String is_business;
        private String business_date;
        private String category;
        private String address;
        /**
         * Coordinates arrive as text, e.g. "52.52"; Double.parseDouble on them throws
         * NullPointerException on null and NumberFormatException on an empty string.
         */
        private String latitude;
        private String longitude;

        public String getUser_id() {
            return user_id;
        }

        public String getProfile_type() {
            return profile_type;
        }

        public String getUser_name() {
            return user_name;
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

        public String getPhone_no() {
            return phone_no;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getCity() {
            return city;
        }

        public String getRelation_name() {
            return relation_name;
        }

        public String getHobbies() {
            return hobbies;
        }

        public String getDoc_verify() {
            return doc_verify;
        }

        public String getIs_individual() {
            return is_individual;
        }

        public String getIs_business() {
            return is_business;
        }

        public String getBusiness_date() {
            return business_date;
        }

        public String getCategory() {
            return category;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
