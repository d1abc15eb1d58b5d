/*
 * Holds one shared flag that BitmapHelp's helper checks before doing any work; get sets it from a
 * fixed table of keys, all mapped to true, and an unknown key clears it.
 */
package com.lidroid.mutils.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 限制http的访问。
 * 
 */
public class LimitConfig {
	private static LimitConfig limitConfig;
	private Map<String, Boolean> map = new HashMap<String, Boolean>();
	private boolean limit = false;
	
	public LimitConfig(){
		map.put("com.zihexin", true);
		map.put("com.tiandi", true);
		map.put("com.tiandipad", true);
		map.put("com.ijiayou", true);
		map.put("com.sheep.hotpicket", true);
		map.put("com.zhongrun", true);
		map.put("com.zhongrun.cloud", true);
		map.put("com.hongrui.yijia", true);
		map.put("com.risenb.beauty", true);
		map.put("com.risenb.haichuangbang", true);
		map.put("me.nereo.multiimageselector", true);
		map.put("com.risenb.jingkai", true);
		map.put("com.saqocr.document", true);
		map.put("com.jingkai.ecommerce", true);
	}

	public static LimitConfig getLimitConfig() {
		if (limitConfig == null) {
			limitConfig = new LimitConfig();
		}
		return limitConfig;
	}

	/**
	 * The flag stays false until get is called with a listed key; an unlisted key sets it back to
	 * false.
	 */
	public void get(String key){
		if(map.get(key)==null){
			limit = false;
		}else{
			limit = map.get(key);
		}
	}
	
	
	public boolean isLimit(){
		return limit;
	}
}
