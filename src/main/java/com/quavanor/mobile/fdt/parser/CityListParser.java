/*
 * Copies the city and region list from a response into a city list result.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CityListResult;

/**
 * Description: 获取城市列表结果解析 <br>
 */
public class CityListParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        CityListResult result = new CityListResult();
        // A null pb leaves cityList unassigned rather than empty.
        if (null != pb)
            result.cityList = pb.getCityRegionInfoListList();
        return result;
    }

}
