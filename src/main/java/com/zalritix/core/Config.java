/*
 * Holds app-wide constants: the server base URL, a mobile-number pattern and many key strings,
 * plus one shared Activity slot. Every member is public static and not final, so any code can
 * reassign it at run time and every reader then sees the new value.
 */
package com.zalritix.core;

import android.app.Activity;

public class Config {
    public static String PREFRENCENAME = "QXPublic";
    //服务器地址
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static String ACCESS_TOKEN = "access_token";
    public static String TYPE_PAGE = "type_page";
    public static String GROUP_ID = "group_id";
    public static String TYPE_TEST = "type_test";
    public static String TITLE_NAME = "title_name";
    public static String TEACHER_ID = "teacher_id";
    public static String COURSE_NAME = "course_name";
    public static String COURSE_ID = "course_id";
    /**
     * Key values are matched as exact strings, so the capital letter in this value, unlike most
     * keys here, matters to whatever reads it.
     */
    public static String GRADE_NAME = "Grade_name";
    public static String GROUP_NAME = "Group_name";
    /**
     * Accepts exactly 11 characters: a leading 1, then one of 3, 4, 5, 7 or 8, then nine digits;
     * the ^ and $ anchors make any longer or shorter string fail.
     */
    public static String MOBILE_REGEX = "^[1][34578][0-9]{9}$";
    //用户头像地址
    public static String FACE_URL = "face_url";
    //用户性别
    public static String USER_SEX = "user_sex";
    //用户学科名称
    public static String SUBJCECT_NAME = "subject_name";
    //用户名
    public static String USER_NAME = "user_name";
    //用户手机号
    public static String USER_MOBILE = "user_mobile";
    /**
     * Static slot holding one Activity for the whole process; it stays null until other code
     * assigns it, so readers must allow for null.
     */
    public static Activity homeActivity;
    //教室id
    public static String EXAM_GROUP_ID = "exam_group_id";
    //上课人数
    public static String STUDENTCOUNT = "studentcount";
    //开始时间
    public static String START_TIME = "start_time";
    //题目总数
    public static String QUESTION_COUNT = "object_bean_str";
    //题号
    public static String QUESTION_NUMBER = "object_bean_two";
    //公开课考试分类id
    public static String EXAMNUM_NUMBER = "examnum_number";
    //答案详情
    public static String ALL_ANSWER = "all_answer";
    //答案详情
    public static String NUMBER_ANSWER = "number_answer";

    public static String ID = "id";
    public static String SCREENSHOT_LIST_PHOTO_WORK = "screenshot_list_photo_work";
    public static String WORK_ID = "work_id";
    public static String EXAM_TYPE = "exam_type";
    public static String HOMEWORK_ID = "homework_id";
    public static String HOMEWORK_QUESTION_ID = "homework_question_id";
    public static String DATE = "date";

}
