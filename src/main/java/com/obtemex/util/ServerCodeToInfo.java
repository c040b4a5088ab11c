/*
 * Turns numeric service codes into display labels. Codes with the same leading digit share a label
 * prefix, and any unlisted code gets the unknown-service label.
 */
package com.obtemex.util;

//接口ServiceCode 对照
public class ServerCodeToInfo {

	public static String GetServerInfo(int code){
		String Msg = "";
		switch (code) {
		case 1001:
			Msg="拖车-事故";
			break;
		case 1002:
			Msg="拖车-故障";
			break;
		case 1003:
			Msg="拖车-新车";
			break;
		case 1004:
			Msg="拖车-困境";
			break;
		case 2001:
			Msg="牵引-地库";
			break;
		case 3001:
			Msg="路修-换胎";
			break;
		case 3002:
			Msg="路修-送油";
			break;
		case 9000:
			Msg="其他服务";
			break;

		default:
			Msg="未知服务";
			break;
		}
		return Msg;
	}
}
