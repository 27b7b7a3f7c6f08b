/*
 * Carries the decoded master lists (relationships, categories and types), each a list of one-field
 * rows. The three name methods flatten a list into plain strings in the same order, so index i of
 * a result matches element i of its source list, and they build a new list on every call. No code
 * here assigns a field, so the lists stay null until the object is filled from outside.
 */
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

    /**
     * A null relationship list makes the for-each throw NullPointerException, and an empty one
     * gives an empty result; the other two name methods behave the same way.
     */
    public ArrayList<String> getRelationNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Relationship item : relationship) names.add(item.getRelation_name());
        return names;
    }

    public ArrayList<String> getCategoryNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Category item : category) names.add(item.getCategory_name());
        return names;
    }

    public ArrayList<String> getTypeNames() {
        ArrayList<String> names = new ArrayList<>();
        for (TypeMaster item : type_master) names.add(item.getType_name());
        return names;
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
