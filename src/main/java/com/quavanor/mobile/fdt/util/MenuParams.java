/*
 * Converts between the localized menu labels held in string resources and protobuf enum values or
 * day counts, in both directions. getSelectParmer and getSelectDays turn a selected label into a
 * query value, and getStrbyEnum and getStrBydays turn a value back into its label. Matching uses
 * exact string equality against the current resources, so a label only matches when it was read
 * from the same resource set.
 */
package com.quavanor.mobile.fdt.util;

import android.content.Context;
import android.content.res.Resources;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdMetricsType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QueryDataType;
import com.quavanor.mobile.fdt.R;
import com.google.protobuf.ProtocolMessageEnum;

public class MenuParams {


    /**
     * 根据输入信息转换为枚举，无匹配时返回 null
     *
     * @param select
     */
    public static ProtocolMessageEnum getSelectParmer(String select, Context mContext) {
        // Stays null when no label matches. Because the return type is the common
        // ProtocolMessageEnum, this one method can return a QueryDataType, AdMetricsType or
        // AdvertisingType value, and the caller has to check which type it received.
        ProtocolMessageEnum mQueryDataType = null;
        Resources mResuouces = mContext.getResources();
        // 浏览单位
        if (mResuouces.getString(R.string.device_array_one).equals(select)) { // 设备
            mQueryDataType = QueryDataType.PER_DEVICE;
        } else if (mResuouces.getString(R.string.device_array_two).equals(select)) {// 网络
            mQueryDataType = QueryDataType.PER_AD_NETWORK;
        } else if (mResuouces.getString(R.string.device_array_three).equals(
                select)) {// 渠道
            mQueryDataType = QueryDataType.PER_AD_CHANNEL;
        }
        // 浏览类型
        else if (mResuouces.getString(R.string.num_array_one).equals(select)) { // 拨打热线
            // The resource numbering does not follow enum order: num_array_three maps to
            // IMPRESSION and num_array_two maps to CLICK.
            mQueryDataType = AdMetricsType.CONVERSION_PHONE;
        } else if (mResuouces.getString(R.string.num_array_three).equals(select)) {
            mQueryDataType = AdMetricsType.IMPRESSION;
        } else if (mResuouces.getString(R.string.num_array_two)
                .equals(select)) {
            mQueryDataType = AdMetricsType.CLICK;
        } else if (mResuouces.getString(R.string.click_rate).equals(select)) {// 点击率
            mQueryDataType = AdMetricsType.CLICK_RATE;
        }
        // 品牌类型
        else if (mResuouces.getString(R.string.brand_array_one).equals(select)) { // 品牌广告
            // Brand labels map to AdvertisingType values in the order one to four: pinpai,
            // jingpin, quyu, xingqu.
            mQueryDataType = AdvertisingType.pinpai;
        } else if (mResuouces.getString(R.string.brand_array_two).equals(select)) { // 楼盘精品
            mQueryDataType = AdvertisingType.jingpin;
        } else if (mResuouces.getString(R.string.brand_array_three).equals(select)) {// 区域
            mQueryDataType = AdvertisingType.quyu;
        } else if (mResuouces.getString(R.string.brand_array_four).equals(select)) {
            mQueryDataType = AdvertisingType.xingqu;
        }
        else if (mResuouces.getString(R.string.brand_array_three).equals(select)){ // 区域
            mQueryDataType = AdMetricsType.CLICK;
        }

        return mQueryDataType;
    }

    /**
     * 根据输入时间段转换为天数，无匹配时返回 0
     *
     * @param select
     */
    public static int getSelectDays(String select, Context mContext) {
        // Stays 0 for any label that does not match, including null.
        int mQueryDays = 0;
        Resources mResuouces = mContext.getResources();
        // 浏览时间段
        if (mResuouces.getString(R.string.time_array_one).equals(select)) { // 最近一天
            mQueryDays = 1;
        } else if (mResuouces.getString(R.string.time_array_two).equals(select)) {// 最近三天
            mQueryDays = 3;
        } else if (mResuouces.getString(R.string.time_array_three).equals(
                select)) {// 最近一周
            mQueryDays = 7;
        }
        return mQueryDays;
    }

    /**
     * 根据输入枚举转换为默认信息
     *
     * @param mQueryDataType
     */
    public static String getStrbyEnum(ProtocolMessageEnum mQueryDataType, Context mContext) {
        // Stays null when the value is null or is not one of the eleven constants tested below.
        String select = null;
        Resources mResuouces = mContext.getResources();
        // 浏览单位
        if (mQueryDataType == QueryDataType.PER_DEVICE) { // 设备
            select = mResuouces.getString(R.string.device_array_one);
        } else if (mQueryDataType == QueryDataType.PER_AD_NETWORK) {// 网络
            select = mResuouces.getString(R.string.device_array_two);
        } else if (mQueryDataType == QueryDataType.PER_AD_CHANNEL) {// 渠道
            select = mResuouces.getString(R.string.device_array_three);
        }
        // 浏览类型
        if (mQueryDataType == AdMetricsType.CONVERSION_PHONE) { // 拨打热线
            select = mResuouces.getString(R.string.num_array_one);
        } else if (mQueryDataType == AdMetricsType.IMPRESSION) {
            // This mirrors getSelectParmer, so a label converted to an enum and back gives the
            // same label. For example, IMPRESSION gives num_array_three.
            select = mResuouces.getString(R.string.num_array_three);
        } else if (mQueryDataType == AdMetricsType.CLICK) {
            select = mResuouces.getString(R.string.num_array_two);
        } else if (mQueryDataType == AdMetricsType.CLICK_RATE) {// 点击率
            select = mResuouces.getString(R.string.click_rate);
        }
        // 品牌类型
        if (mQueryDataType == AdvertisingType.pinpai) { // 品牌广告
            select = mResuouces.getString(R.string.brand_array_one);
        } else if (mQueryDataType == AdvertisingType.jingpin) { // 楼盘精品
            select = mResuouces.getString(R.string.brand_array_two);
        } else if (mQueryDataType == AdvertisingType.quyu) {// 区域
            select = mResuouces.getString(R.string.brand_array_three);
        } else if (mQueryDataType == AdvertisingType.xingqu) {
            select = mResuouces.getString(R.string.brand_array_four);
        }
        return select;
    }

    /**
     * 通过Queydays 转换成相应的string
     *
     * @param mQueryDays
     */
    public static String getStrBydays(int mQueryDays, Context mContext) {
        // Defaults to an empty string, unlike getStrbyEnum, which returns null. Any day count
        // other than 1, 3 or 7, such as the 0 that getSelectDays returns when nothing matches,
        // gives an empty string.
        String select = "";
        Resources mResuouces = mContext.getResources();
        // 浏览时间段
        if (mQueryDays == 1) { // 最近一天
            select = mResuouces.getString(R.string.time_array_one);
        } else if (mQueryDays == 3) { // 最近三天
            select = mResuouces.getString(R.string.time_array_two);
        } else if (mQueryDays == 7) {// 最近一周
            select = mResuouces.getString(R.string.time_array_three);
        }
        return select;
    }

}
