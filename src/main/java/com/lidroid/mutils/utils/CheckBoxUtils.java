/*
 * Wires check boxes to handler methods marked with OnCheckBoxCallBack. injectObject finds the
 * marked box, its label TextView and any group boxes through a ViewFinder, and sets click
 * listeners on box and label that call infoChecked. With no group ids the method gets the box's
 * checked state; with group ids the boxes act as one choice and the method takes no arguments.
 */
package com.lidroid.mutils.utils;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.view.ViewFinder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CheckBoxUtils {

	public static void inject(final Object handler, View view) {
		injectObject(handler, new ViewFinder(view));
	}

	public static void inject(Activity activity) {
		injectObject(activity, new ViewFinder(activity));
	}

	private static void injectObject(final Object handler, ViewFinder finder) {

		Class<?> handlerType = handler.getClass();
		// getDeclaredMethods skips inherited methods, so only methods written in the handler's own
		// class are wired.
		Method[] methods = handlerType.getDeclaredMethods();

		for (Method method : methods) {
			final Method fmethod = method;
			OnCheckBoxCallBack checkBoxCallBackAnn = method
					.getAnnotation(OnCheckBoxCallBack.class);
			if (checkBoxCallBackAnn != null) {
				fmethod.setAccessible(true);
				final CheckBox cb = (CheckBox) finder
						.findViewById(checkBoxCallBackAnn.cbid());
				final TextView tv = (TextView) finder.findViewById(checkBoxCallBackAnn.tvid());
				// 将要反选的按钮 比如有两个checkbox。在点击其中一个checkbox的时候下去掉另外一个的状态
				CheckBox[] fcb = null;
				// fcbid defaults to an empty array, so fcb is empty when no ids are given, which
				// the listeners treat as toggle mode.
				if(checkBoxCallBackAnn.fcbid()!=null){
					fcb = new CheckBox[checkBoxCallBackAnn.fcbid().length];
					for(int i=0;i<fcb.length;i++){
						fcb[i] = (CheckBox) finder.findViewById(checkBoxCallBackAnn.fcbid()[i]);
					}
				}
				final CheckBox[] flcb=fcb;
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The label click flips the box in toggle mode and checks an unchecked box in
						// group mode, so infoChecked calls the method for the box it selects.
						if (flcb == null||flcb.length==0||!cb.isChecked()) {
							cb.setChecked(!cb.isChecked());
						}
						// 调用方法反射
						infoChecked(handler, fmethod, cb, flcb);
					}
				});
				cb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 调用方法反射
						infoChecked(handler, fmethod, cb, flcb);
					}
				});
			}
		}
	}

	// param 是否选中 返回true或false
	private static void infoChecked(final Object handler,
			final Method fmethod, final CheckBox cb, final CheckBox[] flcb) {
		try {
			if (flcb == null||flcb.length==0) {
				fmethod.invoke(handler, cb.isChecked());
			} else {
				// setChecked does not fire these boxes' click listeners, so their methods are not
				// called.
				for(CheckBox checkBox:flcb){
					checkBox.setChecked(false);
				}
				// The click has already toggled cb: if now checked the method runs; clicking an
				// already checked box re-checks it without a call. Example: clicking A, with B in
				// A's group, unchecks B and calls A's method.
				if(cb.isChecked()){
					fmethod.invoke(handler);
				}else{
					cb.setChecked(true);
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * viewinject 使用方法
	 * 
	 * @OnCheckBoxCallBack(cbid = R.id.banner_xwzx_cb, tvid = R.id.banner_xwzx_tv)
	 */
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface OnCheckBoxCallBack {
		int cbid();

		int tvid();

		int[] fcbid() default {};
	}
}
