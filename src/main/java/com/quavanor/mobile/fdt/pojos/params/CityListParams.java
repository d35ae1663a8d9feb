/*
 * Requests the advertising-planning city list for pid, sent as the PId field, and parses the reply
 * with CityListParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.CityListParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class CityListParams extends UserParams2 {
	
    private static final long serialVersionUID = -2410339755399295703L;
    
    /**
     * An unassigned pid goes out as 0, since int fields default to zero.
     */
    public int pid;

    @Override
    public IParser getPbParser() {
        return new CityListParser();
    }

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        // Each call builds a fresh request, so changing pid between calls affects only later
        // requests.
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_CITY_LIST);
        builder.setPId(pid);
        return builder;
    }

}
