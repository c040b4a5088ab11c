/*
 * Holds app-wide flags: a static first-launch flag, and a notification flag on a lazily created
 * shared instance.
 */
package com.obtemex.base;

public class GlobalVariable {
	
	private static GlobalVariable instance=null;
	public static boolean sIsFirstIn = false;//第一次本次启动,给定一个初始值
	
	public static GlobalVariable getInstance(){
		
		if(instance==null)
			instance=new GlobalVariable();
		return instance;
	}
	
	/************************如果有全局变量，在下面添加*******************************/
	public boolean isNoftfy=false;//是否通知中心
	
}
