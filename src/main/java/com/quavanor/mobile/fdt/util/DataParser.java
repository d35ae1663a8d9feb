/*
 * Maps server codes to display text and gives month lengths. A static initializer loads the
 * "unknown" text and four brand-type words, keyed 1 to 4, from the application instance's
 * resources. It runs when the class is first used, so App.getInstance() must already return a
 * context by then.
 */
package com.quavanor.mobile.fdt.util;

import android.content.Context;
import android.util.SparseArray;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;

/** 
* @ClassName: DataParser
* @Description: 数据解析及取值相关操作类
 */
public class DataParser {
	
	/** 
	 * @Fields mBranchWords : 所属品牌
	 */ 
	private static final SparseArray<String> mBranchWords = new SparseArray<String>(4);
	/** 
	 * @Fields mUnknow : 未知
	 */ 
	private final static String mUnknow;
	
	static {
		Context context = App.getInstance();
		mUnknow = context.getResources().getString(R.string.unknow);
		mBranchWords.put(1, context.getResources().getString(R.string.branch_word));
		mBranchWords.put(2, context.getResources().getString(R.string.competing_product_words));
		mBranchWords.put(3, context.getResources().getString(R.string.area_word));
		mBranchWords.put(4, context.getResources().getString(R.string.interest_word));
	}
	
	/** 
	 * @Fields mMonthDays : 每个月的天数
	 */ 
	private static final int[] mMonthDays = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
	
	/**
	 * 根据服务连返回的品牌类型码，获取相对应的品牌类型字符串
	 * @param type
	 * @return
	 */
	public static String getBranchWordByType(int type) {
		// Any type other than 1 to 4, such as 0 or 5, gets the unknown text.
		String branchWord = mBranchWords.get(type);
		if (branchWord == null) {
			branchWord = mUnknow;
		}
		return branchWord;
	}
	
	/**
	 * 根据月份，返回本月有多少天
	 * @param month
	 * @return
	 */
	public static int getMonthDays(int month) {
		// month is a zero-based index: 0 is January and 11 is December. February is always 28, and
		// an index outside 0 to 11 throws.
		return mMonthDays[month];
	}

	/**
	 * 获取当前资源场景下的销售级别的中文
	 * @param context
	 * @param current
	 * @return
	 */
	public static String getSaleLevelResource(Context context, int current) {
		String[] array = context.getResources().getStringArray(R.array.sale_level);
		// Out-of-range levels are clamped. With a five-entry array, -3 gives entry 0 and 9 gives
		// entry 4.
		if(current<=0){
			current=0;
		}else if(current>=array.length){
			current=array.length-1;
		}
		return array[current];
	}
	
	
}
