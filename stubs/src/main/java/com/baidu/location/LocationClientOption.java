// Stands in for the Baidu location SDK (com.baidu.location), which Maven Central does not serve.
package com.baidu.location;

/** The settings of a LocationClient; the stand-in's one kind of fix needs none, so none are kept. */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
