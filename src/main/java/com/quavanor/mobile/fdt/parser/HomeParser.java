/*
 * Builds the home-screen HomeResult from a response message: house id, marketing figures, ads
 * effect, house name and package key count, the banner list, the keyword activity list and the
 * sign flag. Each nested result object is created and attached to the result before it is filled.
 * The home page object must exist before the sign flag is written into it at the end. A null
 * message returns a result with none of these set.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HomeResult;
import com.quavanor.mobile.fdt.pojos.result.HomeResult.HomePage;
import com.quavanor.mobile.fdt.pojos.result.HomeResult.HouseBanner;
import com.quavanor.mobile.fdt.pojos.result.HomeResult.KeywordActive;
import com.quavanor.mobile.fdt.pojos.result.HomeResult.MarketingData;
import com.quavanor.mobile.fdt.pojos.result.HomeResult.PerformanceAnalysisDate;

import java.util.ArrayList;

public class HomeParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
		HomeResult result = new HomeResult();

		if (pb != null) {
			result.houseId = pb.getHomePage().getHouseId();

			MarketingData model = new MarketingData();
			// Each marketing figure is read from the ToWan variant of its getter. The customer
			// quantity comes from the ALL variant, while the days quantity comes from the plain
			// one.
			model.advertisementClickQuantity = pb.getMarketingData()
					.getAdvertisementClickQuantityToWan();
			model.advertisementDisplay = pb.getMarketingData()
					.getAdvertisementDisplayToWan();
			model.advertisementCustomerQuantity = pb
					.getMarketingData()
					.getAdvertisementCustomerQuantityALLToWan();
			model.advertisementCustomerDaysQuantity = pb.getMarketingData()
					.getAdvertisementCustomerQuantityToWan();
			result.marketingData = model;

			PerformanceAnalysisDate model1 = new PerformanceAnalysisDate();
			model1.adsEffect = pb.getPerformanceAnalysisDate().getAdsEffect();
			result.performanceAnalysisDate = model1;

			// The home page is attached to the result here so that the sign flag, set after the
			// two lists are built, can reach it through result.homePage.
			HomePage homePage = new HomePage();
			homePage.houseName = pb.getHomePage().getHouseName();
			homePage.packageKeysNum = pb.getHomePage().getPackageKeysNum();
			result.homePage = homePage;

			result.houseBannerList = new ArrayList<HomeResult.HouseBanner>();
			HouseBanner houseBanner;

			// Banners are copied by index in message order; zero banners leave an empty list.
			for (int i = 0; i < pb.getHouseBannerCount(); i++) {
				houseBanner = new HouseBanner();
				houseBanner.imgId = pb.getHouseBanner(i).getImgId();
				houseBanner.imgURL = pb.getHouseBanner(i).getImgURL();
				houseBanner.linkURL = pb.getHouseBanner(i).getLinkURL();
				result.houseBannerList.add(houseBanner);
			}

			result.keywordActiveList = new ArrayList<HomeResult.KeywordActive>();
			KeywordActive keyword;
			for (int i = 0; i < pb.getKeywordActivitieCount(); i++) {
				keyword = new KeywordActive();
				keyword.content = pb.getKeywordActivitie(i).getContent();
				keyword.creationTime = pb.getKeywordActivitie(i)
						.getCreationTime();
				keyword.link = pb.getKeywordActivitie(i).getLink();
				keyword.origin = pb.getKeywordActivitie(i).getOrigin();
				keyword.title = pb.getKeywordActivitie(i).getTitle();
				// The keyword type is read from the entry's belong field.
				keyword.type = pb.getKeywordActivitie(i).getBelong();
				result.keywordActiveList.add(keyword);
			}

			// 判断是否签到
			result.homePage.isSingn = pb.getHomePage().getIsSign();

		}

		return result;
	}

}
