/*
 * Maps coupon source codes to display labels.
 */
package com.obtemex.util;

public class QuDouLiCaiUtils {
	//优惠券来源显示
	public static String GetsourceTypeName(String sourceType) {
		String typeName = "";
		// sourceType must not be null, because equals is called on it. Codes are matched
		// case-sensitively, and any unmatched code gets the catch-all label.
		if (sourceType.equals("register")) {
			typeName = "注册活动赠送";
		}else if(sourceType.equals("system")) {
			typeName = "系统发放";
		}else if(sourceType.equals("lottery")) {
			typeName = "签到抽奖赠送";
		}else if(sourceType.equals("invite")) {
			typeName = "邀请好友赠送";
		}else if(sourceType.equals("tender")) {
			typeName = "投标活动赠送";
		}else if(sourceType.equals("movie_tender")) {
			typeName = "投电影票标";
		}else if(sourceType.equals("sign")) {
			typeName = "签到时赠送";
		}else if(sourceType.equals("first_tender")) {
			typeName = "投标活动(针对第一次投标)";
		}else {
			typeName = "其它";
		}
		return typeName;
	}
	
	
}
