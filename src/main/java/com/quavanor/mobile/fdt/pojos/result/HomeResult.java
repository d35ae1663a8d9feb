/*
 * Home-screen response combining banners, an ad-effect score, a hot-topic list, basic marketing
 * figures and house info, plus the houseId the user switched to. Each of these parts is a nested
 * Serializable holder, and each stays null until it is assigned.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.io.Serializable;
import java.util.List;

/**
 * 负责首页数据交互
 * 
 */
public class HomeResult extends AbstractCommResult {

	private static final long serialVersionUID = 3336920712981554177L;

	public static class HomePage implements Serializable {
		private static final long serialVersionUID = -4702286488311217931L;

		public String houseName; // 楼盘名称

		public int packageKeysNum; // 关联关键字个数

		public int isSingn; // 是否签约 0 是签约 1 非签约
	}

	/**
	 * Every figure here is held as a String rather than a number, so callers must parse a value
	 * before doing arithmetic with it.
	 */
	public static class MarketingData implements Serializable {

		private static final long serialVersionUID = -2265339497468597715L;
		public String advertisementClickQuantity; // PC推广点击量
		public String advertisementDisplay; // 广告总展现量
		public String advertisementCustomerQuantity; // 广告新增客户量
		public String advertisementCustomerDaysQuantity; // 广告跟进客户量
	}

	/**
	 * This type shares its name with AnsysResult.PerformanceAnalysisDate, but it is a different
	 * type that holds only this one score.
	 */
	public static class PerformanceAnalysisDate implements Serializable {

		private static final long serialVersionUID = -3358134455223117142L;
		public double adsEffect;// 广告效果得分
	}

	public static class KeywordActive implements Serializable {
		private static final long serialVersionUID = -8381500824999699492L;
		public String origin;
		public String link;
		public String content;
		public String title;
		public long creationTime;
		/**
		 * Protobuf enum used directly from the generated protocol class rather than copied into a
		 * local type.
		 */
		public FangDianTongProtoc.FangDianTongPb.BeLongToType type;
	}

	public static class HouseBanner implements Serializable {
		public String imgURL;
		public String linkURL;
		public int imgId;
	}

	public List<HouseBanner> houseBannerList; // 首页banner

	public PerformanceAnalysisDate performanceAnalysisDate; // 广告效果得分

	public List<KeywordActive> keywordActiveList; // 热点动态

	public MarketingData marketingData; // 基础数据

	public HomePage homePage; // 楼盘信息
	/**
	 * This is an int, while HouseResult.houseId is a long, so moving a value from there to here
	 * needs a narrowing cast.
	 */
	public int houseId; // 用户切换的houseId

}
