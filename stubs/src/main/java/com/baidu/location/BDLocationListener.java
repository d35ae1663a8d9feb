// Stands in for the Baidu location SDK (com.baidu.location), which Maven Central does not serve.
package com.baidu.location;

/** Receives the fixes of a LocationClient. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
