/*
 * Stores the logged-in member's id, phone, real name and login password as string entries through
 * SharedPreferenceAccesser, using the application instance as context. Every getter and setter is
 * static and reads or writes the store directly, so the values persist across launches. clean()
 * wipes the store but carries the username over.
 */
package com.obtemex.base;

import com.obtemex.util.SharedPreferenceAccesser;

/**
 * 安全相关的信息类
 *
 */
public class SafetyInfo extends SharedPreferenceAccesser {

	String userName;
	String member_phone;
	String member_id;
	String real_name;
	
	
	/**
	 * Returns the stored value, or an empty string when the stored value is empty.
	 */
	public static String getMember_id(){
		return "".equals(getStringData(BaseApplacation.getInstance(), "member_id"))?"":getStringData(BaseApplacation.getInstance(), "member_id");
	}
	public static void setMember_id(String member_id){
		saveStringData(BaseApplacation.getInstance(), "member_id", member_id);
	}
	
	public static String getReal_name(){
		return "".equals(getStringData(BaseApplacation.getInstance(), "real_name"))?"":getStringData(BaseApplacation.getInstance(), "real_name");
	}
	public static void setReal_name(String real_name){
		saveStringData(BaseApplacation.getInstance(), "real_name", real_name);
	}	
	
	
	public static String getLoginpassword(){
		return getStringData(BaseApplacation.getInstance(), "loginpassword");
	}
	
	public static String getMember_phone(){
		return "".equals(getStringData(BaseApplacation.getInstance(), "member_phone"))?"":getStringData(BaseApplacation.getInstance(), "member_phone");
	}
	public static void setMember_phone(String member_phone){
		saveStringData(BaseApplacation.getInstance(), "member_phone", member_phone);
	}	
	
	public static void setLoginpassword(String loginpassword){
		saveStringData(BaseApplacation.getInstance(), "loginpassword", loginpassword);
	}
	

	/**
	 * 清理所有本地数据，除了用户名
	 */
	public static void clean() {
		// The member id is read before clearAllData runs, because after the wipe it is no longer
		// stored and could not be passed to removeTag.
		BaseActivity.removeTag(getMember_id());
		String username = UserInfo.getUsername();
		clearAllData(BaseApplacation.getInstance());
		UserInfo.setUsername(username);
	}
	
	
}
