/*
 * Common base for persisted models, inheriting the BaseColumns column-name constants and making
 * subclasses Serializable.
 */
package com.quavanor.mobile.model.gray;

import android.provider.BaseColumns;

import java.io.Serializable;

/**
 * @Description 所有Model类的基类
 */
public abstract class BaseModel implements BaseColumns, Serializable {

	private static final long serialVersionUID = 1L;
}
