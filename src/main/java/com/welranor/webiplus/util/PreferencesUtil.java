/*
 * Wraps one private SharedPreferences file, WebiPlus, behind a shared instance that offers a typed
 * getter and setter pair per setting. The settings cover login state, profile and role,
 * social-login tokens, cached JSON responses, points, badges and flags. getInstance(Context) must
 * run first, because it is the only place the file is opened. Getters fall back to an empty
 * string, false or 0 when a key was never written, except the two role getters, which supply
 * default labels. logout resets the session subset of these keys and clears WebView cookies.
 */
package com.welranor.webiplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

public class PreferencesUtil {
    private static PreferencesUtil instance = null;
    /**
     * Two entries share storage whenever their key strings are equal. A new constant therefore
     * needs a string not already used here or passed to setJSONLevel.
     */
    private final String MEDIA_HINT = "media_hint";
    private final String FB_LOGIN_CLICK = "fb_login_click";
    private final String FB_DATA = "fb_login_click";
    private final String APP_KEY = "app_key";
    private final String PROFILE_JSON = "profile_json";
    private final String COUNTRY_JSON = "country_json";
    private final String PUSH_TYPE = "push_type";
    private final String DEVICE_TOKEN = "device_token";
    private final String LOGGED_IN = "logged_in";
    private final String FB_TOKEN = "fb_token";
    private final String FB_ID = "fb_id";
    private final String NAME = "name";
    private final String ROLE = "role";
    private final String ROLE_TITLE = "role_title";
    private final String AVATAR = "avatar";
    private final String NAMEPROFILE = "name_profile";
    private final String STATUS = "status";
    private final String APP_DESC = "app_desc";
    private final String LINK_STORE = "link_store";
    private final String CHINA_LINK_STORE = "china_link_store";
    private final String FILE_SERVER = "file_server";
    
    private final String POINT = "point";
    private final String TOTAL_BADGE = "total_badge";
    private final String LEVEL_INFO_JSON = "level_info_json";
    private final String ASSESSMENT_DONE= "assessment_done";
    private final String CAN_PLAY_AUDIO= "can_play_audio";
    private final String TIME_ZONE= "time_zone";
    private final String WECHAT_DATA= "wechat_data";
    private final String POINT_PARAMETER= "point_parameter";
    private final String BANNER_JSON= "banner_json";
    private final String ASSESSMENT_JSON = "assessment_json";
    private final String CURRENT_COUNTRY = "current_country";
    private final String BADGES_NOTIF = "badges_notif";
    private final String FACEBOOK_ACCESS = "facebook_access";
    private final String TWITTER_ACCESS = "twitter_access";
    private final String DATABASE_CREATED = "database_created";
    /**
     * This is static and assigned only inside getInstance(Context), so every accessor dereferences
     * null until that method has run once.
     */
    private static SharedPreferences myPref;
    
    public boolean isTWITTERACCESS()
    {
        return myPref.getBoolean(TWITTER_ACCESS, false);
    }
    /**
     * The parameter hides the key constant of the same name, so the key has to be reached through
     * this.
     */
    public void setTWITTERACCESS(boolean TWITTER_ACCESS)
    {
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putBoolean(this.TWITTER_ACCESS, TWITTER_ACCESS);
        myEditorIns.commit();
    }
    
    public boolean isFACEBOOKACCESS()
    {
        return myPref.getBoolean(FACEBOOK_ACCESS, false);   
    }
    public void setFACEBOOKACCESS(boolean FACEBOOK_ACCESS)
    {
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putBoolean(this.FACEBOOK_ACCESS, FACEBOOK_ACCESS);
        myEditorIns.commit();        
    }
    /**
     * Reads false until setCanPlayAudio(true) has been called.
     */
    public boolean isCanPlayAudio()
    {
        return myPref.getBoolean(CAN_PLAY_AUDIO, false);
    }
    public void setCanPlayAudio(boolean CAN_PLAY_AUDIO)
    {
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putBoolean(this.CAN_PLAY_AUDIO, CAN_PLAY_AUDIO);
        myEditorIns.commit();
    }
    /**
     * A count stored as an int, which reads 0 when it was never set.
     */
    public int getBADGES_NOTIF()
    {
        return myPref.getInt(BADGES_NOTIF, 0);
    }
    public void setBADGES_NOTIF(int BADGES_NOTIF)
    {
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putInt(this.BADGES_NOTIF, BADGES_NOTIF);
        myEditorIns.commit();
    }
    
    public String getASSESSMENT_JSON()
    {
        return myPref.getString(ASSESSMENT_JSON, "");
    }
    /**
     * The parameter hides the key constant here too. Dropping this would still compile, because
     * both are Strings, but the value would then be stored under a key equal to the value itself.
     */
    public void setASSESSMENT_JSON(String ASSESSMENT_JSON){
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putString(this.ASSESSMENT_JSON, ASSESSMENT_JSON);
        myEditorIns.commit();
    }
    
    public String getCURRENT_COUNTRY()
    {
        return myPref.getString(CURRENT_COUNTRY, "");
    }
    public void setCURRENT_COUNTRY(String CURRENT_COUNTRY){
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putString(this.CURRENT_COUNTRY, CURRENT_COUNTRY);
        myEditorIns.commit();
    }
    
    public String getBANNER_JSON()
    {
        return myPref.getString(BANNER_JSON, "");
    }
    
    public void setBANNER_JSON(String BANNER_JSON){
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putString(this.BANNER_JSON, BANNER_JSON);
        myEditorIns.commit();
    }
    /**
     * Holds the raw string exactly as given; nothing in this class parses it.
     */
    public String getPOINT_PARAMETER()
    {
        return myPref.getString(POINT_PARAMETER, "");    
    }
    
    public void setPOINT_PARAMETER(String POINT_PARAMETER)
    {
        SharedPreferences.Editor myEditorIns = myPref.edit();
        myEditorIns.putString(this.POINT_PARAMETER, POINT_PARAMETER);
        myEditorIns.commit();
    }
    
    
    public String getWECHAT_DATA()
    {
        return myPref.getString(WECHAT_DATA, "");
    }
    public void setWECHAT_DATA(String WECHAT_DATA)
    {
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(this.WECHAT_DATA, WECHAT_DATA);
        editor.commit();
    }
    public String getTIME_ZONE()
    {
        return myPref.getString(TIME_ZONE, "");
    }
    public void setTIME_ZONE(String TIME_ZONE)
    {
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(this.TIME_ZONE, TIME_ZONE);
        editor.commit();
    }
    /**
     * The JSON accessors store and return strings unchanged and without validation. Callers that
     * parse the result must handle the empty default.
     */
    public String getCountryJSON() {
        return myPref.getString(COUNTRY_JSON, "");
    }

    public void setCountryJSON(String json) {
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(COUNTRY_JSON, json);
        editor.commit();
    }

    public String getProfilJSON() {
        return myPref.getString(PROFILE_JSON, "");
    }

    public void setProfilJSON(String json) {
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(PROFILE_JSON, json);
        editor.commit();
    }

    public String getPushType() {
        return myPref.getString(PUSH_TYPE, "");

    }

    public void setPushType(String json) {
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(PUSH_TYPE, json);
        editor.commit();
    }

    /**
     * Uses the caller's string itself as the key. A level named like a fixed key above, such as
     * point, would read that setting instead.
     */
    public String getJSONLevel(String level) {
        return myPref.getString(level, "");

    }

    /**
     * Writes under the caller's key directly. For example, a level called point would replace the
     * stored point total.
     */
    public void setJSONLevel(String level, String json){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(level, json);
        editor.commit();
    }
    
    /**
     * Only the first call opens the file; later calls return the cached instance and ignore their
     * Context.
     */
    public static PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtil();
            myPref = context.getSharedPreferences("WebiPlus",
                    Context.MODE_PRIVATE);
        }

        return instance;
    }
    public void setMediaHint(boolean bool){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putBoolean(MEDIA_HINT, bool);
        editor.commit();
    }
    public void setFBLoginClick(boolean bool){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putBoolean(FB_LOGIN_CLICK, bool);
        editor.commit();
    }
    /**
     * Reads false until setFBLoginClick(true) has been called.
     */
    public boolean isFBLoginClick(){
        return myPref.getBoolean(FB_LOGIN_CLICK, false);
    }
    public void setAppDescription(String string){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(APP_DESC, string);
        editor.commit();
    }
    public void setLinkStore(String link){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(LINK_STORE, link);
        editor.commit();
    }
    public void setChinaLinkStore(String link){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(CHINA_LINK_STORE, link);
        editor.commit();
    }
    public String getAppDesc(){
        return myPref.getString(APP_DESC, "");
    }
    public String getLinkStore(){
        return myPref.getString(LINK_STORE, "");
    }
    public String getChinaLinkStore(){
        return myPref.getString(CHINA_LINK_STORE, "");
    }
    /**
     * logout also resets this to false.
     */
    public void setLoggedIn(boolean b){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putBoolean(LOGGED_IN, b);
        editor.commit();
    }
    public boolean isLoggedIn(){
        return myPref.getBoolean(LOGGED_IN, false);
    }
    public void setName(String name){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(NAME, name);
        editor.commit();
    }
    public String getname(){
        return myPref.getString(NAME, "");
    }
    public void setRoleKey(String role){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(ROLE, role);
        editor.commit();
    }
    /**
     * Falls back to general_user both when the key is absent and when an empty string was stored,
     * as logout stores, so callers never receive an empty role.
     */
    public String getRoleKey(){
        String role = myPref.getString(ROLE, "general_user");
        if(role.isEmpty()) role = "general_user";
        return role;
    }
    public void setRoleTitle(String role){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(ROLE_TITLE, role);
        editor.commit();
    }
    /**
     * Follows the same rule as getRoleKey, with General User as the fallback label.
     */
    public String getRoleTitle(){
        String role = myPref.getString(ROLE_TITLE, "General User");
        if(role.isEmpty()) role = "General User";
        return role;
    }
    public void setAvatar(String image_url){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(AVATAR, image_url);
        editor.commit();
    }
    public String getAvatar(){
        return myPref.getString(AVATAR, "");
    }
    public void setNameProfile(String name){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(NAMEPROFILE, name);
        editor.commit();
    }
    public String getNameProfile(){
        return myPref.getString(NAMEPROFILE, "");
    }
    public void setFileServer(String fileServer){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(FILE_SERVER, fileServer);
        editor.commit();
    }
    public String getFileServer(){
        return myPref.getString(FILE_SERVER, "");
    }
    public void setStatus(String status){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(STATUS, status);
        editor.commit();
    }
    public String getStatus(){
        return myPref.getString(STATUS, "");
    }
    /**
     * The saved point total; PointParameter.getInstance(Context) reloads its own running total
     * from this value.
     */
    public void setPoint(int point){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putInt(POINT, point);
        editor.commit();
    }
    public int getPoint(){
        return myPref.getInt(POINT, 0);
    }
    public void setTotalBadge(int total){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putInt(TOTAL_BADGE, total);
        editor.commit();
    }
    public int getTotalBadge(){

        return myPref.getInt(TOTAL_BADGE, 0);
    }
    /**
     * Reads the flag written by setMediaHint and returns false until it has been set.
     */
    public boolean getMediaHint(){
        return myPref.getBoolean(MEDIA_HINT, false);
    }
    /**
     * logout overwrites this with an empty string, so getAppKey then returns an empty string.
     */
    public void setAppKey(String appkey){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(APP_KEY, appkey);
        editor.commit();
    }
    public void setLevelInfoJson(String json){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(LEVEL_INFO_JSON, json);
        editor.commit();
    }
    public void setAssessmentDone(boolean isDone){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putBoolean(ASSESSMENT_DONE, isDone);
        editor.commit();
    }
    public boolean isAssessmentDone(){
        return myPref.getBoolean(ASSESSMENT_DONE, false);
    }
    public String getLevelInfoJson(){
        return myPref.getString(LEVEL_INFO_JSON, "");
    }
    /**
     * logout does not reset this, so the token outlives a sign-out.
     */
    public void setDEVICE_TOKEN(String id){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(DEVICE_TOKEN, id);
        editor.commit();
    }
    public String getAppKey(){
        return myPref.getString(APP_KEY, "");
    }
    public String getDEVICE_TOKEN(){
        return myPref.getString(DEVICE_TOKEN, "");
    }
    public void setFBToken(String token){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(FB_TOKEN, token);
        editor.commit();
    }
    public String getFBToken(){
        return myPref.getString(FB_TOKEN, "");
    }
    public void setFBId(String id){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString(FB_ID, id);
        editor.commit();
    }
    public String getFBId(){
        return myPref.getString(FB_ID, "");
    }
    /**
     * Each setter commits on its own, so this makes six separate synchronous writes. The Facebook
     * token and id, device token, profile JSON, point, badge count and the other settings are left
     * in place and survive a sign-out.
     */
    public void logout(){
        setLoggedIn(false);
        setAppKey("");
        setAvatar("");
        setName("");
        setRoleKey("");
        setRoleTitle("");
        // Removes every cookie in the WebView cookie store, not only those set by this app's
        // server.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
    /**
     * Only ever sets the flag to true; nothing in this class clears it, and logout leaves it set.
     */
    public void setDBCreated(){
        SharedPreferences.Editor editor = myPref.edit();
        editor.putBoolean(DATABASE_CREATED, true);
        editor.commit();
    }
    /**
     * Returns false whenever the key is absent, for instance on a fresh install or after the app's
     * data has been cleared.
     */
    public boolean isDBCreated(){
        return myPref.getBoolean(DATABASE_CREATED, false);
    }
}
