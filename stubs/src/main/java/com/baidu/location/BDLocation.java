// Stands in for the Baidu location SDK (com.baidu.location), which Maven Central does not serve.
package com.baidu.location;

/** One location fix; only its city is kept. */
public class BDLocation {
	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
