/*
 * Holds the central constants: each server endpoint is the host joined with a fixed path, local
 * cache and database paths sit under the app's private files directory, and a few mutable static
 * flags are shared between screens. Class loading reads the files directory from the application
 * instance, so this class must not be touched before the application's onCreate has run.
 */
package com.talroza.wireless.application;

/**
 * 应用配置：服务器地址、本地路径和全局标志
 */
public class AppConfig {

	/** 服务器地址，由系统属性 bkz.host 指定 */
	public static final String HOST = System.getProperty("bkz.host", "http://127.0.0.1:8080");

	public static final String URL_SPLASH = HOST + "/app/splash";
	public static final String URL_GET_CATEGORYS = HOST + "/app/categorys";
	public static final String URL_REFRESH = HOST + "/user/refresh";
	public static final String URL_ALIPAY_ORDER = HOST + "/pay/order";
	public static final String URL_PAY_QUERY = HOST + "/pay/query";
	public static final String URL_GET_WORD_GROUP = HOST + "/word/groups";
	public static final String URL_ONEPART = HOST + "/word/onepart";
	public static final String URL_PUB_APP_INDEX = HOST + "/app/index";
	public static final String URL_CATEGORY = HOST + "/category/list";
	public static final String URL_CATEGORY_CHANGE = HOST + "/category/change";
	public static final String URL_SIGN = HOST + "/user/sign";
	public static final String URL_PUB_SET_BYU = HOST + "/user/examdate";
	public static final String URL_COURSE_PRACTICE = HOST + "/course/practice";
	public static final String URL_COURSE_DETAIL = HOST + "/course/detail";
	public static final String URL_COURSE_LIST = HOST + "/course/list";
	public static final String URL_COURSE_HOMEWORK = HOST + "/homework/list";
	public static final String URL_HOMEWORK_ENTRY = HOST + "/homework/entry";
	public static final String URL_HOMEWORK_SUBMIT = HOST + "/homework/submit";
	public static final String URL_ALL_RANKED = HOST + "/word/ranked";

	/**
	 * Throws at class load if BkzApplication.getInstance() is still null.
	 */
	private static final String STORAGE = BkzApplication.getInstance().getFilesDir().getAbsolutePath();
	public static final String IMAGE_CACHE_DIR = STORAGE + "/images";
	/**
	 * Ends with a slash so callers can append a file name directly.
	 */
	public static final String WORD_DB_DIR = STORAGE + "/words/";
	public static final String IMAGE_TEMP_PATH = STORAGE + "/temp/share.png";

	/**
	 * Lowercase hex digits indexed by nibble value 0–15.
	 */
	public static final char[] HEX_CHAR = "0123456789abcdef".toCharArray();

	/** 作业已完成作答 */
	public static boolean isCompleteAnswer = false;
	/** “我的”页面需要刷新 */
	public static boolean FRESHMYFRAGMENT = false;

	public static String WEIXIN_VIP = "";
	public static String NUMBER_VIP = "400-000-0000";
}
