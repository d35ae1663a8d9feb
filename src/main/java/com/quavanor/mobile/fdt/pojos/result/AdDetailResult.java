/*
 * Response pairing one image URL with a list of protobuf AdvertisementDetail messages.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

public class AdDetailResult extends AbstractCommResult {
	public String imageUrl;
	public List<FangDianTongProtoc.FangDianTongPb.AdvertisementDetail> adDetailList;
}
