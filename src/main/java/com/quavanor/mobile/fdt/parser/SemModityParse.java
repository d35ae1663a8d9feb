/*
 * Answers any response with an empty anonymous AbstractCommResult subclass; nothing is read from
 * the response, so even a null argument gives a result.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

public class SemModityParse extends AbstractCommParser{

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		AbstractCommResult result = new AbstractCommResult() {
			
			private static final long serialVersionUID = -7627330419301017775L;
		};
		return result;
	}

}
