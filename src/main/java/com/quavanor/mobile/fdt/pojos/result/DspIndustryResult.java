/*
 * Response listing industries as protobuf IndustryInfo messages, with nothing beyond the inherited
 * fields.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

public class DspIndustryResult extends AbstractCommResult {

	private static final long serialVersionUID = 2649230109332020927L;
	public List<FangDianTongProtoc.FangDianTongPb.IndustryInfo> industryList;

}
