/*
 * Reflection helpers that read a bean's id or call a no-argument public method by name, swallowing
 * every failure.
 */
package com.quavanor.mobile.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BeanUtils {

	/**
	 * 获取bean的id
	 * 
	 * @param bean
	 * @return
	 */
	public static long getId(Object bean) {
		// The result stays -1 when neither a public getId() returning Long nor a public id field
		// can be read. A getId returning Integer fails the Long cast and falls through to the
		// field.
		long id = -1;
		try {
			Method method = bean.getClass().getMethod("getId");
			id = (Long) method.invoke(bean);
		} catch (Exception e) {
			try {
				Field field = bean.getClass().getField("id");
				id = field.getLong(bean);
			} catch (Exception ex) {
				e.printStackTrace();
			}

		}
		return id;
	}

	/**
	 * Returns null on any failure. The unchecked cast means a wrong T only fails at the caller's
	 * assignment.
	 */
	public static <T> T invokeMethod(Object obj, String methodName) {
		Method method = null;
		Object result = null;
		try {
			method = obj.getClass().getMethod(methodName);
			result = method.invoke(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) result;
	}
}
