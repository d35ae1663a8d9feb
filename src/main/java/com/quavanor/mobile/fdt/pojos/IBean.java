package com.quavanor.mobile.fdt.pojos;

/**
 * 用于标记项
 */
public interface IBean {

}
