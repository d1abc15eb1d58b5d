/*
 * Input checks for a login form, reached through a lazily created shared instance.
 */
package com.lidroid.mutils.utils;

public class LoginUtils {
	private static LoginUtils loginUtils=null;
	
	public static LoginUtils getLoginUtils(){
		if(loginUtils==null){
			loginUtils = new LoginUtils();
		}
		return loginUtils;
	}
	
	public boolean checkPhone(String phone){
		// Only length and the first character are checked: "1abcdefghij" passes.
		return phone!=null&&phone.length()>=11&&phone.charAt(0)=='1';
	}
	
	public boolean checkCode(String code){
		return code!=null&&code.length()>=6;
	}
	
	public boolean checkPwd(String pwd){
		return pwd!=null&&pwd.length()>=6;
	}
	
	public boolean checkPwd(String pwd,String pwd2){
		return pwd!=null&&pwd.equals(pwd2);
	}
}
