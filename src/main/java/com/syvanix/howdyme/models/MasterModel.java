package com.syvanix.howdyme.models;

import java.util.ArrayList;

/**
 * Answer of get_master_api: the lists that the profile's spinners offer.
 */
public class MasterModel {

    private String status;
    private ArrayList<Relationship> relationship;
    private ArrayList<Category> category;
    private ArrayList<TypeMaster> type_master;

    public String getStatus() {
        return status;
    }

    public ArrayList<Relationship> getRelationship() {
        return relationship;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    public ArrayList<TypeMaster> getType_master() {
        return type_master;
    }

    public static class Relationship {
        private String relation_name;

        public String getRelation_name() {
            return relation_name;
        }
    }

    public static class Category {
        private String category_name;

        public String getCategory_name() {
            return category_name;
        }
    }

    public static class TypeMaster {
        private String type_name;

        public String getType_name() {
            return type_name;
        }
    }
}
