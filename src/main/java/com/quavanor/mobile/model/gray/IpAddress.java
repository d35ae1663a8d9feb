/*
 * Server address model that ORMLite persists with a generated id, a non-null ip, a nullable port
 * and an ip type. The preference and network code also use it as a plain value object. The static
 * factories fill fields through the setters.
 */
package com.quavanor.mobile.model.gray;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class IpAddress extends BaseModel {
	private static final long serialVersionUID = 1L;

	public static IpAddress getInstance(String ip, int port) {
		// This overload leaves ipType null; GraySpManager writes 0 in its place.
		return getInstance(ip, port, null);
	}

	public static IpAddress getInstance(String ip, int port, Integer ipType) {
		IpAddress address = new IpAddress();

		address.setIp(ip);
		address.setPort(port);
		address.setIpType(ipType);

		return address;
	}

	/**
	 * SQLite assigns this on insert, so it stays null on objects built by the factories or read
	 * from preferences.
	 */
	@DatabaseField(
            columnName = "_id",
            generatedId = true)
	public Integer id;

	@DatabaseField(
            dataType = DataType.STRING,
            canBeNull = false,
            columnName = "ip")
	public String ip;

	@DatabaseField(
            dataType = DataType.INTEGER_OBJ,
            canBeNull = true,
            columnName = "port")
	public Integer port;

	@DatabaseField(
            dataType = DataType.INTEGER_OBJ,
            canBeNull = false,
            columnName = "ip_type")
	public Integer ipType;

	/**
	 * These constants match the column names and the preference keys used by GraySpManager.
	 */
	public static final String IP = "ip";

	public static final String PORT = "port";

	public static final String IP_TYPE = "ip_type";

	public Integer getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public Integer getIpType() {
		return ipType;
	}

	public Integer getPort() {
		return port;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIpType(Integer ipType) {
		this.ipType = ipType;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	@Override
	public String toString() {
		return "IpAddress [id=" + id + ", ip=" + ip + ", port=" + port
				+ ", ipType=" + ipType + "]";
	}
}
