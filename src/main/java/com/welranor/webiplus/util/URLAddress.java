/*
 * Holds the server endpoints the app calls as compile-time String constants. They are grouped by
 * area: sign-in and sign-up, profile, points, levels, notifications and advertisements.
 */
package com.welranor.webiplus.util;

/**
 * Endpoint strings. Most are prefixed by WELRANOR_DOMAIN. The few without it are relative paths that
 * the caller must join to a host.
 */
public class URLAddress {

    /**
     * Each prefixed constant is built from this base by concatenation at compile time, so changing
     * the base moves all of them together. The base has no trailing slash, so each suffix begins
     * with one.
     */
    public static final String WELRANOR_DOMAIN = "https://learning-api.example/v1";
    public static final String URL_LOGIN = WELRANOR_DOMAIN + "/auth/signin";
    public static final String URL_SIGNUP = WELRANOR_DOMAIN + "/auth/signup";
    public static final String URL_LOGIN_WECHAT = WELRANOR_DOMAIN + "/auth/wechat";
    /**
     * Ends with a slash so callers can append an identifier straight after it. The study tips
     * constant and the relative support and assessment question paths end the same way.
     */
    public static final String URL_MY_RECORD = WELRANOR_DOMAIN + "/myrecord/webview/";
    public static final String URL_VERIFY_CODE = WELRANOR_DOMAIN + "/auth/confirm";
    public static final String UPDATE_FB_ID = WELRANOR_DOMAIN + "/profile/update/facebook";
    public static final String FORGOT_PASSWORD = WELRANOR_DOMAIN + "/profile/forgotpassword";
    public static final String URL_VERIFY_CODE_FORGOT_PASSWORD = WELRANOR_DOMAIN + "/profile/forgotpassword/verify-code";
    public static final String RENEW_PASSWORD_URL = WELRANOR_DOMAIN + "/profile/forgotpassword/renew";
    public static final String DEVICE_TOKEN = WELRANOR_DOMAIN + "/auth/device-token";
    public static final String APPLICATION = WELRANOR_DOMAIN + "/application/list/android";
    public static final String PROFILE_URL = WELRANOR_DOMAIN + "/profile/view";
    public static final String UPDATE_PROFILE_URL = WELRANOR_DOMAIN + "/profile/update";
    public static final String UPDATE_PROFILE_AVATAR = WELRANOR_DOMAIN + "/profile/update/picture";
    public static final String UPDATE_PASSWORD_URL = WELRANOR_DOMAIN + "/profile/changepassword";
    public static final String COUNTRY_URL = WELRANOR_DOMAIN + "/profile/country";
    public static final String URL_ISLOGIN = WELRANOR_DOMAIN + "/auth/is-signin";
    public static final String URL_WEISLOGIN = WELRANOR_DOMAIN + "/auth/we-signin";
    public static final String URL_STUDY_TIPS = WELRANOR_DOMAIN + "/level/tips/";
    /**
     * Starts with a slash, so the host it is joined to should end without one, as WELRANOR_DOMAIN
     * does.
     */
    public static final String URL_SUPPORT = "/file/support/";
    public static final String LEADERBOARD = WELRANOR_DOMAIN + "/leaderboard/me";
    public static final String URL_ASSESSMENT = "/assessment/question/";
    public static final String URL_ASSESSMENT_ANSWERE = "/assessment/answer";
    public static final String URL_UPDATE_POINT = "/point/update/lesson";
    /**
     * Shares the point update prefix with the relative URL_UPDATE_POINT but is already absolute.
     */
    public static final String MULTIPLE_SUBMIT = WELRANOR_DOMAIN + "/point/update/multiplelesson";
    public static final String POINT_PARAMETER = WELRANOR_DOMAIN + "/point/parameter";
    public static final String URL_LEVEL_INFO = WELRANOR_DOMAIN + "/level/info";
    public static final String POINT_SOCMED = WELRANOR_DOMAIN + "/point/socmed";
    public static final String NOTIFICATIONS = WELRANOR_DOMAIN + "/notification/list";
    /**
     * The bracketed token is literal text that callers must replace; for example, replacing
     * [limit] with 20 gives a path ending in limit/20.
     */
    public static final String NOTIFICATIONS_LATEST = WELRANOR_DOMAIN + "/notification/latest/limit/[limit]";
    /**
     * Both [limit] and [id] have to be replaced before use; any token left unreplaced stays in the
     * string as literal text.
     */
    public static final String NOTIFICATIONS_NEWER = WELRANOR_DOMAIN + "/notification/newer/limit/[limit]/id/[id]";
    public static final String NOTIFICATIONS_OLDER = WELRANOR_DOMAIN + "/notification/older/limit/[limit]/id/[id]";
    public static final String LOGOUT = WELRANOR_DOMAIN + "/auth/signout";
    public static final String URL_ADS = WELRANOR_DOMAIN + "/advertisement/banner";
}
