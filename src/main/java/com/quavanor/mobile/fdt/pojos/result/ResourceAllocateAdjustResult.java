/*
 * Response with no added fields; only the inherited code, msg and params apply.
 */
package com.quavanor.mobile.fdt.pojos.result;

/**
 * 调整资源渠道
 * 
 * 
 */
public class ResourceAllocateAdjustResult extends AbstractCommResult {

	private static final long serialVersionUID = 6491873562794329556L;
	
	
}
