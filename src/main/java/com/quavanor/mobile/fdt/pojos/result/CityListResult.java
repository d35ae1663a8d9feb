/*
 * Region list response carrying protobuf CityRegionInfo messages, with no fields beyond those and
 * the inherited ones.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

/**
 * 地域覆盖列表
 * 
 * 
 */
public class CityListResult extends AbstractCommResult {

	private static final long serialVersionUID = 8142060722657969600L;
	public List<FangDianTongProtoc.FangDianTongPb.CityRegionInfo> cityList;
}
