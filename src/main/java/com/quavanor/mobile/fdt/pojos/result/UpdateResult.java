/*
 * Response wrapping one protobuf VersionInfo message, which stays null until it is assigned.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

public class UpdateResult extends AbstractCommResult {

	private static final long serialVersionUID = 4114314549956337126L;

	public FangDianTongProtoc.FangDianTongPb.VersionInfo versionInfo;

}
