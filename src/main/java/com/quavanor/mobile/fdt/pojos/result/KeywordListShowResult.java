/*
 * Response holding protobuf KeyWord messages in a field named mHouseList.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

public class KeywordListShowResult extends AbstractCommResult {
	public List<FangDianTongProtoc.FangDianTongPb.KeyWord> mHouseList;
}
