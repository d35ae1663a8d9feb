/*
 * Concrete response with no fields beyond the inherited code, msg and params.
 */
package com.quavanor.mobile.fdt.pojos.result;

public class DefaultResult extends AbstractCommResult {

    private static final long serialVersionUID = 3169900524961111436L;
    
}
