/*
 * Base for the response objects: holds the returned code and msg text and keeps, through the
 * IResult accessors, the IParams of the request that produced the response.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;

import java.io.Serializable;

public abstract class AbstractCommResult implements IResult, Serializable{

	private static final long serialVersionUID = -1777521267908336620L;

	public String code;
	public String msg;

	private IParams mParams;

	@Override
	public IParams getRequestParams() {
		return mParams;
	}

	@Override
	public void setRequestParams(IParams params) {
		mParams = params;
	}
	
}
