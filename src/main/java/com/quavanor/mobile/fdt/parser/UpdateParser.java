/*
 * Wraps the version info of a response in an UpdateResult; a null response gives a result with
 * versionInfo left unset.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.UpdateResult;

public class UpdateParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		UpdateResult update = new UpdateResult();
		if(response != null){
			update.versionInfo = response.getVersionInfo();
		}
		return update;
	}
}
