/*
 * Holds the names the app shares across classes: the preferences file and its keys, image request
 * codes, API endpoint paths, and request and response field names. It also holds a few mutable
 * static values. The field names are matched as exact, case-sensitive strings against JSON, intent
 * extras and stored preferences, so changing a value breaks every place that reads the old name.
 */
package com.syvanix.howdyme.utils;

public class Constants {

    public static final String BASE_URL = "https://api.app.example/esale_chat/web_service/";
    public static final String NEWS = "http://news.example/";

    //preferences
    public static final String PREFNAME = "SYVANIXPref";
    //stored login response data
    public static final String PREFISLOGIN = "islogin";
    /**
     * saveLogin fills these four keys from the answer's name, phone_no, user_id and photo fields.
     */
    public static final String PREFUSERNAME = "prefuserid";
    public static final String PREFUSERMOBILENUMBER = "prefusermobile";
    public static final String PREFUSERID = "userid";
    public static final String PREFUSERPHOTO = "userphoto";

    /**
     * selectImage passes these codes to startActivityForResult. imageFromResult tests only
     * OPEN_CAMERA, so the two values must differ.
     */
    public static final int OPEN_GALLERY = 1;
    public static final int OPEN_CAMERA = 2;

    //api
    public static final String SEND_OTP = "/send_otp";
    /**
     * These paths name the server's endpoints and must match the server exactly.
     */
    public static final String VERIFY_OTP = "/verify_otp";
    public static final String USERSIGNUP = "/user_signup";
    public static final String LOGIN = "/login";
    public static final String LOGOUT = "/logout";
    public static final String FORGOTPIN = "/forgot_pin";
    public static final String CHANGEPASSKEY = "/change_pin";
    public static final String USERLIST = "/user_list";
    public static final String BLOCKUSERLIST = "/block_user_list";
    public static final String NOTILIST = "/get_notification_list";
    public static final String SENDMESSAGE = "/send_message";
    public static final String CHATLIST = "/chat_list";
    public static final String CHATDETAIL = "/chat_details";
    public static final String GETPROFILE = "/get_user_details";
    public static final String BLOCKUSER = "/block_user";
    public static final String EDITPROFILE = "/edit_profile";
    public static final String EDIT_SETTING = "/edit_setting";
    public static final String ADDDOCUMENT = "/add_document";
    public static final String GETDOCUMENTLIST = "/document_list";
    public static final String CLEAR_NOTIFICATION = "/clear_notification";
    public static final String MASTER = "get_master_api";

    //params
    public static final String OTHERUSERID = "other_user_id";
    /**
     * These field names are sent to or read from the server, so each must match the server's
     * spelling.
     */
    public static final String USERID = "user_id";
    public static final String PIN = "pin";
    public static final String OTP = "otp";
    /**
     * Also used as the preferences key: onNewToken writes the token under it and fcmToken reads it
     * back.
     */
    public static final String FCMTOKEN = "fcmtoken";
    public static final String DEVICEID = "device_id";
    public static final String PROFILETYPE = "profile_type";
    public static final String REFER = "refer";
    /**
     * The sign-in answer carries this field as a JSON string, which signInListener parses again.
     */
    public static final String DATA = "data";
    /**
     * saveLogin copies this field into PREFUSERPHOTO.
     */
    public static final String FILES = "photo";
    public static final String NAME = "Name";
    public static final String MOBILE = "Mobile";
    public static final String MOBILENUMBER = "phone_no";
    public static final String EMAIL = "email";
    public static final String LATITUDE = "latitude";
    public static final String LONGTITUDE = "longitude";
    public static final String USERNAME = "userName";
    public static final String IS_BUSINESS = "is_business";
    public static final String IS_INDIVIDUAL = "is_individual";
    public static final String INDIVIDUALNAME = "individual_name";
    public static final String BUSINESSNAME = "business_name";
    public static final String ADDRESS = "address";
    public static final String BUSINESS_TYPE = "business_type";
    /**
     * The server's error text is read under this name, and the push handler reads the same
     * "message" key from its data.
     */
    public static final String MESSAGE = "message";
    public static final String RECEIVERID = "receiver_id";
    /**
     * Serves three roles: the push data key, the preferences key for the stored sender and the
     * ConversationActivity intent extra.
     */
    public static final String SENDERID = "sender_id";
    public static final String ISBLOCK = "is_block";
    public static final String BLOCKUSERID = "block_user_id";
    public static final String DOCUMENTTYPE = "document_type";
    public static final String DOCUMENT = "document";
    public static final String DOCVERIFY = "doc_verify";
    public static final String USERPHOTO = "userphoto";
    public static final String ALL_SEARCH = "all_search";
    public static final String FIl_CATEGORY = "fil_category";
    public static final String HOBBIES = "fil_hobby";
    public static final String AGE_FROM = "age_from";
    public static final String AGE_TO = "age_to";
    public static final String DISTANCE = "distance";
    public static final String CATEGORY = "category";
    /**
     * signInListener compares this field with "200".
     */
    public static final String STATUS = "status";
    public static final String GENDER = "gender";
    public static final String HOBBIE = "hobbies";
    public static final String RELATION = "relation_name";
    /**
     * This has the same value as BUSINESS_TYPE, and RELATION_NAME shares RELATION's, so each pair
     * sends the identical key.
     */
    public static final String BUSINESSTYPE = "business_type";
    public static final String BUSINESSDATE = "business_date";
    public static final String CITY = "city";
    public static final String USER_NAME = "user_name";
    public static final String DOB = "dob";
    public static final String RELATION_NAME = "relation_name";
    public static final String ABOUT = "about";
    public static final String NOTI_TIMESTAMP = "noti_timestamp";
    public static final String TIME_STAMP = "time_stamp";
    public static final String NEWPIN = "new_pin";
    public static final String OLDPIN = "old_pin";
    public static final String NOTIFICATIONTOKEN = "notification_token";
    public static final String VERIFIED = "verified";
    /**
     * Keys are case-sensitive, so "name" here and "Name" in NAME are different fields.
     */
    public static final String name = "name";

    //VALUES
    public static String RELATION_CONST = "";
    /**
     * These values are non-final statics: they start empty, any class can change them, and they
     * reset when the process restarts.
     */
    public static String VERIFIED_CONST = "";
    public static String AGE_FROM_CONST = "";
    public static String AGE_TO_CONST = "";
    public static String INTEREST_CONST = "";
    public static String GENDER_CONST = "";
    public static String BUSINESS_CATEGORY_CONST = "";
    public static final String TERMS = "http://app.example/tos";
    public static String WE_ARE = "";
    public static String I_AM = "";
}
