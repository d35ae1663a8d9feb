/*
 * Turns the message's house entries into a HouseSelectResult list of id and name pairs, in message
 * order. The result comes from the protected getResult factory, so a subclass can supply its own
 * HouseSelectResult type. The message must be non-null.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HouseSelectResult;
import com.quavanor.mobile.fdt.pojos.result.HouseSelectResult.House;

import java.util.ArrayList;

public class HouseSelectParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        HouseSelectResult result = getResult();
        result.houseList = new ArrayList<HouseSelectResult.House>();
        for (int i = 0; i < pb.getHouseCount(); i++) {
            HouseSelectResult.House house = new House();
            house.houseId = pb.getHouse(i).getHouseId();
            house.houseName = pb.getHouse(i).getHouseName();
            result.houseList.add(house);
        }
        return result;
    }

    protected HouseSelectResult getResult() {
        return new HouseSelectResult();
    }
}
