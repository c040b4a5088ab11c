/*
 * Plain holder for a response code, message and raw result.
 */
package com.obtemex.util;

/***
 * 返回结果
 * int code;   String resMsg;   String result;
 */
public class ResultBack {
	int code;
	String resMsg;
	String result;

}
