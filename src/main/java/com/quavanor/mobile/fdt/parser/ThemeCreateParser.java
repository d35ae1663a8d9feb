/*
 * Returns a fresh, empty ThemeCreateResult for any response; nothing in the response is read.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ThemeCreateResult;

public class ThemeCreateParser extends AbstractCommParser{

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		return new ThemeCreateResult();
	}

}
