/*
 * Keeps login credentials and lock settings as keyed entries through SharedPreferenceAccesser,
 * with the application instance as context. These cover username, password, tokens, cookie, login
 * time, gesture and LAOLANG lock values. Each static accessor maps to one fixed key, so reads and
 * writes go straight to persistent storage and never use the declared instance fields.
 * setLogin_TimeMillis also registers the member id from SafetyInfo with BaseActivity. clean()
 * removes that registration before wiping storage, but keeps the username.
 */
package com.obtemex.base;

import com.obtemex.util.SharedPreferenceAccesser;

/**
 * 登陆凭证类，仅在登陆时进行更新并且提供读取接口
 *
 */
public class UserInfo extends SharedPreferenceAccesser {

	String username="";
	String password="";
	String access_token="";
	String refreshToken="";
	String login_TimeMillis="";
	String GestureLockpass="";
	String Set_Cookie="";
	boolean GestureLockstate=false;
	boolean Gestturestate=false;
	
	String LAOLANG_Lockpass="";
	
	/**
	 * The key starts with a lowercase l, unlike the method name, and get, set and delete must all
	 * use this exact spelling.
	 */
	public static String getLAOLANG_Lockpass(){
		return getStringData(BaseApplacation.getInstance(), "lAOLANG_Lockpass");
	}
	public static void setLAOLANG_Lockpass(String lAOLANG_Lockpass){
		saveStringData(BaseApplacation.getInstance(), "lAOLANG_Lockpass", lAOLANG_Lockpass);
	}
	
	public static void deleteLAOLANG_Lockpass(){
		deleteData(BaseApplacation.getInstance(), "lAOLANG_Lockpass");
	}
	
	
	
	boolean codeGestturestate=false;
	public static boolean isCodeGestturestate(){
		
		return getBooleanData(BaseApplacation.getInstance(), "codeGestturestate");
	}
	public static void setCodeGestturestate(boolean codeGestturestate){
		saveBooleanData(BaseApplacation.getInstance(), "codeGestturestate", codeGestturestate);
	}
	
	
	public static String getSet_Cookie(){
		
		
		return getStringData(BaseApplacation.getInstance(), "SET_COOKIE");
	}
	public static void setSet_Cookie(String set_Cookie){
		saveStringData(BaseApplacation.getInstance(), "SET_COOKIE", set_Cookie);
	}
	
	
	public static String getUsername(){
		return getStringData(BaseApplacation.getInstance(), "USERNAME");
	}
	
	public static void setUsername(String username){
		saveStringData(BaseApplacation.getInstance(), "USERNAME", username);
	}
	
	public static String getPassword(){
		return getStringData(BaseApplacation.getInstance(), "PASSWORD");
	}
	
	public static void setPassword(String password){
		saveStringData(BaseApplacation.getInstance(), "PASSWORD", password);
	}
	
	
	
	public static String getAccess_token(){
		return getStringData(BaseApplacation.getInstance(), "ACCESSTOKEN");
	}
	
	public static void setAccess_token(String access_token){
		saveStringData(BaseApplacation.getInstance(), "ACCESSTOKEN",access_token);
	}
	public static String getRefreshToken(){
		return getStringData(BaseApplacation.getInstance(), "REFRESHTOKEN");
	}
	public static void setRefreshToken(String refreshToken){
		saveStringData(BaseApplacation.getInstance(), "REFRESHTOKEN", refreshToken);
	}
	public static String getLogin_TimeMillis(){
		return getStringData(BaseApplacation.getInstance(), "LOGINTIME");
	}
	/**
	 * The member id is read at call time, so SafetyInfo.setMember_id has to run before this for
	 * the tag to match the member who just logged in.
	 */
	public static void setLogin_TimeMillis(String login_TimeMillis){
		BaseActivity.setTag(SafetyInfo.getMember_id());
		saveStringData(BaseApplacation.getInstance(), "LOGINTIME", login_TimeMillis);
	}
	/**
	 * Removes only the LOGINTIME entry and returns deleteData's result; all other credentials stay
	 * stored.
	 */
	public static boolean clearLogin_TimeMillis(){
		return deleteData(BaseApplacation.getInstance(), "LOGINTIME");
	}
	
	public static String getGestureLockpass(){
		return getStringData(BaseApplacation.getInstance(), "GestureLock");
	}
	public static void setGestureLockpass(String gestureLockpass){
		saveStringData(BaseApplacation.getInstance(), "GestureLock", gestureLockpass);
	}
	
	
	
	
	/**
	 * 清理所有本地数据，除了用户名
	 */
	public static void clean() {
		BaseActivity.removeTag(SafetyInfo.getMember_id());
		// The username is held in a local before clearAllData and written back afterwards, so it
		// survives the wipe; the member id is likewise read before the wipe so it can be passed to
		// removeTag.
		String username = getUsername();
		clearAllData(BaseApplacation.getInstance());
		setUsername(username);
	}
	
	
}
