/*
 * Stores the signed-in session, account details, project and package selection and other app state
 * in one private SharedPreferences file, and reads them back with fixed defaults. Each setter
 * opens an editor, writes one or more keys and commits synchronously, while getters return an
 * empty string for a missing text value and 0 or -1 for a missing number. saveLoginInfo and
 * saveRegistInfo copy a server result into the static App fields and then persist it with the
 * phone and password through setUserInfo. clear empties the whole file but keeps the stored app
 * version.
 */
package com.quavanor.mobile.fdt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.pojos.params.LoginParams;
import com.quavanor.mobile.fdt.pojos.params.RegisterParams;
import com.quavanor.mobile.fdt.pojos.result.LoginResult;
import com.quavanor.mobile.fdt.pojos.result.RegisterResult;

public class LocalShared {
    /**
     * Name of the preferences file, so every LocalShared instance reads and writes the same stored
     * values.
     */
    private static final String LOCAL_DATA = "local_data_2.0";
    private SharedPreferences mShared;

    /**
     * Each getter and setter pair must use the same key and the same value type, because
     * SharedPreferences throws ClassCastException when a key is read as a type other than the one
     * it was written with.
     */
    private static final String FLAG_TOKEN = "flag_token";
    private static final String FLAG_USER_ID = "flag_user_id";
    private static final String FLAG_PHONE_NUMBER = "flag_phone_number";
    private static final String FLAG_PWD = "flag_pwd";
    private static final String FLAG_BEGIN_TIME = "flag_begin_time";
    private static final String FLAG_APP_VERSION = "flag_app_version";
    private static final String FLAG_USERNAME = "flag_username";
    private static final String FLAG_HOUSE_NAME = "flag_house_name";
    private static final String FLAG_ROLE = "flag_role";
    private static final String FLAG_USER_ROLE = "flag_user_role";
    private static final String FLAG_CITY = "flag_city";
    private static final String FLAG_REFRESH = "flag_refresh";


    private static final String FLAG_PROJECT_NAME = "flag_project_name";
    private static final String FLAG_PACKAGE_NAME = "flag_package_name";
    private static final String FLAG_PACKAGE_ID = "flag_package_id";
    private static final String FLAG_START_TIME = "flag_start_time";
    private static final String FLAG_END_TIME = "flag_end_time";
    private static final String FLAG_PACKAGE_DETAIL = "flag_package_detail";
    private static final String FLAG_COMPANY_NAME = "flag_company_name";
    private static final String FLAG_COMPANY_CODE = "flag_company_code";
    private static final String FLAG_PROJECT_CODE = "flag_project_code";
    private static final String FLAG_HOUSE_ID = "flag_house_id";
    private static final String FLAG_KEYWORD_COUNT = "flag_KEYWORD_COUNT";
    private static final String FLAG_REGISTRATION_ID = "flag_registration_id";
    private static final String FLAG_UUID = "flag_UUID";

    public LocalShared(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mShared = context.getSharedPreferences(LOCAL_DATA,
                Context.MODE_PRIVATE);
    }

    public void setUserIdAndToken(String token, int userId, String projectName, String packageName,int packageId,long startTime,String detail) {
        // All seven values go through one editor and one commit, so they are stored together. The
        // startTime argument is written under the begin-time key, so getBeginTime reads it back
        // and getStartTime does not.
        mShared.edit().putInt(FLAG_USER_ID, userId)
                .putString(FLAG_TOKEN, token).putString(FLAG_PROJECT_NAME, projectName).putString(FLAG_PACKAGE_NAME, packageName).putInt(FLAG_PACKAGE_ID,packageId)
                .putLong(FLAG_BEGIN_TIME,startTime).putString(FLAG_PACKAGE_DETAIL,detail)
                .commit();
    }

    public String getProjectName(){
        // Returns an empty string when no project name has been stored yet.
        return mShared.getString(FLAG_PROJECT_NAME,"");
    }

    public String getPackageDetail(){
        return mShared.getString(FLAG_PACKAGE_DETAIL,"");
    }

    public String getPackageName(){
        return mShared.getString(FLAG_PACKAGE_NAME,"");
    }

    public String getCompanyName(){
        return mShared.getString(FLAG_COMPANY_NAME,"");
    }

    public String getCompanyCode(){
        return mShared.getString(FLAG_COMPANY_CODE,"");
    }


    public void setCompanyCode(String companyCode){
        // commit writes synchronously on the calling thread, and its boolean success result is not
        // checked here.
        mShared.edit().putString(FLAG_COMPANY_CODE,companyCode).commit();
    }


    public void setProjectCode(String projectCode){
        mShared.edit().putString(FLAG_PROJECT_CODE,projectCode).commit();
    }


    public String getProjectCode(){
        return mShared.getString(FLAG_PROJECT_CODE,"");
    }


    public int getHouseId(){
        // Returns 0 when no house id has been stored.
        return mShared.getInt(FLAG_HOUSE_ID,0);
    }
    public void sethouseId(int houseid){
        mShared.edit().putInt(FLAG_HOUSE_ID,houseid).commit();
    }

    public long getStartTime(){
        // Uses its own key, separate from the begin time, and only setStartTime writes it.
        return mShared.getLong(FLAG_START_TIME,0);
    }

    public void setStartTime(long startTime){
        mShared.edit().putLong(FLAG_START_TIME,startTime).commit();
    }

    public long getEndTime(){
        return mShared.getLong(FLAG_END_TIME,0);
    }

    public void setEndTime(long endTime){
        mShared.edit().putLong(FLAG_END_TIME,endTime).commit();
    }




    public void setKeyCount(int keyCount){
        mShared.edit().putInt(FLAG_KEYWORD_COUNT,keyCount).commit();
    }

    public int getKeyCount(){
        return mShared.getInt(FLAG_KEYWORD_COUNT,0);
    }

    public int getUserRole(){
        // Reads the integer role that setUserInfo writes, which is a different key from the text
        // role returned by getRole.
        return mShared.getInt(FLAG_USER_ROLE, 0);
    }

    public String getRegistrationId(){
        return mShared.getString(FLAG_REGISTRATION_ID,"");
    }
    public void setRegistrationId(String registrationId){
        mShared.edit().putString(FLAG_REGISTRATION_ID,registrationId).commit();
    }


    public  void setUUID(String uuid){
        mShared.edit().putString(FLAG_UUID,uuid).commit();
    }

    public String getUUID(){
        return mShared.getString(FLAG_UUID,"");
    }

    public void setUserId(int uid) {
        mShared.edit().putInt(FLAG_USER_ID,uid).commit();
    }

    public int getUserId() {
        // Returns -1, not 0, when no user id has been stored.
        return mShared.getInt(FLAG_USER_ID,-1);
    }

    public void setToken(String token) {
        mShared.edit().putString(FLAG_TOKEN,token).commit();
    }

    public String getToken() {
        return mShared.getString(FLAG_TOKEN,"");
    }

    public void setPassword(String pwd){
        mShared.edit().putString(FLAG_PWD,pwd).commit();
    }

    public String getPassword(){
        return mShared.getString(FLAG_PWD,"");
    }

    public void setBeginTime(long time){
        mShared.edit().putLong(FLAG_BEGIN_TIME,time).commit();
    }

    public long getBeginTime(){
        // Returns -1 when nothing has been stored under the begin-time key.
        return mShared.getLong(FLAG_BEGIN_TIME,-1);
    }

    public void saveLoginInfo(LoginResult login, LoginParams params){
        // The in-memory App fields are updated before the values are persisted. Token, id and role
        // come from the server result, while phone and password come from the request parameters.
        App.token = login.token;
        App.userId = login.userId;
        App.role = login.role;
        setUserInfo(login.token,login.userId,login.role,params.phone,params.password);
    }

    public void saveRegistInfo(RegisterResult register, RegisterParams params){
        // Follows the same steps as saveLoginInfo, but for a registration result.
        App.token = register.token;
        App.userId = register.userId;
        App.role = register.role;
        setUserInfo(register.token,register.userId,register.role,params.phone,params.password);
    }

    public void setUserInfo(String token, int userId, int role, String phone, String pwd) {
        // All five values are committed in one edit, and the role goes to the integer user-role
        // key.
        mShared.edit().putInt(FLAG_USER_ID, userId)
                .putString(FLAG_TOKEN, token).putString(FLAG_PHONE_NUMBER, phone).putString(FLAG_PWD,pwd)
                .putInt(FLAG_USER_ROLE, role)
                .commit();
    }

    public void setAppVersion(String version){
        mShared.edit().putString(FLAG_APP_VERSION,version).commit();
    }

    public String getAppVersion(){
        return mShared.getString(FLAG_APP_VERSION,"");
    }

    public void setUsername(String username){
        mShared.edit().putString(FLAG_USERNAME,username).commit();
    }

    public String getUsername(){
        return mShared.getString(FLAG_USERNAME,"");
    }

    public String getHousename(){
        return mShared.getString(FLAG_HOUSE_NAME, "");
    }

    public void  setHousename(String housename){
        mShared.edit().putString(FLAG_HOUSE_NAME,housename).commit();
    }

    public String getHouseCity(){
        return mShared.getString(FLAG_CITY,"");
    }

    public void setHouseCity(String houseCity){
        mShared.edit().putString(FLAG_CITY,houseCity).commit();
    }

    public void setPhoneNumber(String phoneNumber){
        mShared.edit().putString(FLAG_PHONE_NUMBER,phoneNumber).commit();
    }

    public String getPhoneNumber(){
        return mShared.getString(FLAG_PHONE_NUMBER,"");
    }

    public void setRole(String role){
        // Stored as text under a key separate from the integer role that setUserInfo writes.
        mShared.edit().putString(FLAG_ROLE,role).commit();
    }

    public String getRole(){
        return mShared.getString(FLAG_ROLE,"");
    }

    public void clear(){
        // clear also removes the app version, so the version is read first and written back
        // afterwards. If no version was ever stored, an empty string is written back. This takes
        // two commits, so a read between them finds no version.
        String version= getAppVersion();
        mShared.edit().clear().commit();
        setAppVersion(version);
    }

    public void setRefreshTime(long time){
        mShared.edit().putLong(FLAG_REFRESH,time).commit();
    }

    public long getRefreshTime(){
        // Returns 0 when no refresh time has been stored.
        return mShared.getLong(FLAG_REFRESH,0);
    }
}
