/*
 * Fetches gray-release data from a server and keeps the app's server addresses locally. Requests
 * are protobuf GrayReleased messages sent to the master host and, on failure, to the slave host.
 * Replies are parsed into the request's type and rejected unless the response code equals
 * SUCCESS_CODE. requestIpAndCache stores the returned addresses in an ORMLite table inside a
 * transaction and compares a key held in shared preferences to detect an environment change, while
 * the chosen connectable address lives in GraySpManager.
 */
package com.quavanor.mobile.manager.gray;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quavanor.mobile.model.gray.GrayDbHelper;
import com.quavanor.mobile.model.gray.IpAddress;
import com.quavanor.mobile.net.util.NetworkUtils;
import com.quavanor.mobile.util.CollectionUtils;
import com.quavanor.proto.GrayReleasedProto.GrayReleased;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.BussinessType;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.Mobile;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.OsType;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.Version;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 功能描述：处理灰度发布
 */
public class GrayReleaseManagerCore {
	/**
	 * Shared instance for getInstance only; subclasses built through their constructors do not use
	 * it.
	 */
	private static GrayReleaseManagerCore instance_;
	private final String TAG = getClass().getSimpleName();

	private static final String SUCCESS_CODE = "00000";// 接口调用成功代码
	public static final String URL_MASTER = "gray1.host.example";
	public static final String URL_SLAVE = "gray2.host.example";
	public static final int PORT_MASTER = 20410;
	public static final int PORT_SLAVE = 20411;
	/**
	 * Passed as the soTimeout of every request; CONNECT_TIME_LIMIT is the connect limit for
	 * requests and for the subclass's probes.
	 */
	private static final int SO_TIMEOUT = 15000;
	private static final int CONNECT_TIME_LIMIT = 5000;

	protected Context context;

	public static GrayReleaseManagerCore getInstance(Context context) {
		Context applicationContext = context.getApplicationContext();
		// Rebuilt whenever a different application context is passed, so at any time there is one
		// instance per application context.
		if (null == instance_ || instance_.context != applicationContext) {
			instance_ = new GrayReleaseManagerCore(applicationContext);
		}
		return instance_;
	}

	protected static byte[] execute(Message pbtext, String host, int port, int timeOut, Integer soTimeout) throws IOException {
		return NetworkUtils.execute(pbtext, host, port, timeOut, soTimeout);
	}

	// 对响应代码进行判断是否接口调用成功
	private static boolean isSuccess(GrayReleased grayReleased) {
		GrayReleased.ResponseStatus responseStatus = grayReleased.getResponseStatus();
		String code = responseStatus.getCode();
		boolean result = SUCCESS_CODE.equals(code);
		return result;
	}

	private static void isTrue(boolean expression, String message) {
		if (!expression) {
			throw new RuntimeException(message);
		}
	}

	public GrayReleaseManagerCore(Context context) {
		this.context = context;
	}

	private void assertSuccessOrThrow(GrayReleased grayReleased) {
		// A non-success code becomes a RuntimeException carrying the server's description text.
		isTrue(isSuccess(grayReleased), grayReleased.getResponseStatus().getDesc());
	}

	protected void clearAllIpAddress() {
		try {
			// The preference store is cleared only after the table delete succeeds; an
			// SQLException skips it and is only printed.
			clearIpAddressList();
			getGraySpManager().clear();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	protected void clearIpAddressList() throws SQLException {
		debug("clearIpAddressList");
		// A delete builder with no where clause removes every row of the table.
		DeleteBuilder<IpAddress, Integer> deleteBuilder = getIpAddressDao().deleteBuilder();
		deleteBuilder.delete();
	}

	protected void createOrUpdate(IpAddress ipAddress) {
		try {

			// 插入或更新一条IP地址
			// 这里也可以用id（唯一标识），判断是否一样
			// 但是ip和ip_type一样，id是自增主键
			// 意思是说相对于其他的属性，ip和ip_type是一对，是不变的，id跟着数据库主键变
			List<IpAddress> result = getIpAddressDao().queryBuilder().where().eq("ip", ipAddress.ip).and().eq("ip_type", ipAddress.ipType).and()
					.eq("port", ipAddress.port).query();

			int size = result.size();
			if (size > 0) {
				// Reusing the id of the first row with the same ip, ip_type and port makes
				// createOrUpdate update that row instead of inserting a duplicate. With no match,
				// the id stays as given.
				ipAddress.id = result.get(0).id;
			}
			getIpAddressDao().createOrUpdate(ipAddress);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	protected void debug(String msg) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * 通过服务端获取灰度发布结果，优先走主IP, 主IP失败后走备IP. 若都失败则抛异常
	 * 
	 * @param pbReq
	 * @return
	 */
	private byte[] executeNetworkInvoke(Message pbReq) {
		debug("网络调用参数=" + pbReq);
		byte[] result = executeSimple(pbReq);
		debug("网络调用结果字节数组=" + result);
		return result;
	}

	/**
	 * 获得转换成T时异常，直接抛出运行时异常，由调用者自己处理异常
	 * 
	 * @param <T>
	 *            protobuffer生成的类
	 * @param pbReq
	 *            协议参数
	 * @return
	 */
	private <T extends Message> T executeNetworkInvokeSimple(T pbReq) {
		try {
			byte[] byteResult = executeNetworkInvoke(pbReq);
			@SuppressWarnings("unchecked")
			T result = (T) pbReq.newBuilderForType().mergeFrom(byteResult).buildPartial();
			debug("网络调用结果=" + result);
			return result;
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private byte[] executeSimple(Message pbReq) {
		try {
			debug("网络调用地址=" + URL_MASTER);
			debug("网络调用端口=" + PORT_MASTER);
			byte[] result = execute(pbReq, URL_MASTER, PORT_MASTER, getConnectTimeLimit(), getSoTimeout());
			return result;
		} catch (Exception e) {
			debug("失败");
			e.printStackTrace();
			try {
				debug("网络调用地址=" + URL_SLAVE);
				debug("网络调用端口=" + PORT_SLAVE);
				byte[] result = execute(pbReq, URL_SLAVE, PORT_SLAVE, getConnectTimeLimit(), getSoTimeout());
				return result;
			} catch (IOException e1) {
				e1.printStackTrace();
				throw new RuntimeException("网络开小差");
			}
		}
	}

	public List<IpAddress> findAppIpAddress() {
		// Type 0 rows are the app addresses; findImageUploadUrl reads type 1 and uses only the
		// first row's ip.
		return findIpAddressByType(0);
	}

	public String findImageUploadUrl() {
		String result = null;
		try {
			List<IpAddress> ips = findIpAddressByType(1);
			if (ips != null && ips.size() > 0) {
				result = ips.get(0).ip;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private List<IpAddress> findIpAddressByType(int ipType) {
		List<IpAddress> result;
		try {
			result = getIpAddressDao().queryBuilder().where().eq("ip_type", ipType).query();
		} catch (SQLException e) {
			e.printStackTrace();
			// Query failures yield an empty list, which createIfNoIp then treats as no stored
			// address.
			result = new ArrayList<IpAddress>();
		}
		return result;
	}

	public IpAddress getCanConnectIpAddress() {
		IpAddress result = getGraySpManager().getCanConnectIpAddress();
		return result;
	}

	protected int getConnectTimeLimit() {
		return CONNECT_TIME_LIMIT;
	}

	private String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// A null device id is sent as an empty string.
		return imei == null ? "" : imei;
	}

	protected GrayDbHelper getGrayDbHelper() {
		return GrayDbHelper.getInstance(context);
	}

	private GraySpManager getGraySpManager() {
		return GraySpManager.getInstance(context);
	}

	private RuntimeExceptionDao<IpAddress, Integer> getIpAddressDao() {
		return getGrayDbHelper().getRuntimeExceptionDao(IpAddress.class);
	}

	private Integer getSoTimeout() {
		return SO_TIMEOUT;
	}

	public void initGray(String ip, int port) {
		createIfNoIp(ip, port);
	}

	/**
	 * 判断数据库中是否有可用的IP，有则返回null, 无则返回一个新增的IP
	 * 
	 * @param ip
	 * @param port
	 * @return
	 */
	protected IpAddress createIfNoIp(String ip, int port) {
		List<IpAddress> ips = findAppIpAddress();
		if (CollectionUtils.isEmpty(ips)) {
			// Type 0 matches findAppIpAddress, so later lookups find the seeded row.
			IpAddress ipAddress = IpAddress.getInstance(ip, port, 0);
			createOrUpdate(ipAddress);
			return ipAddress;
		} else {
			return null;
		}
	}

	/**
	 * 请求ip地址列表
	 * 
	 * @param appKey
	 * @param versionCode
	 */
	public IpRO requestIp(String appKey, String versionCode) {
		GrayReleased.Builder b = GrayReleased.newBuilder();
		b.setBussinessType(BussinessType.IP_INFO);
		Mobile.Builder m = Mobile.newBuilder();
		m.setOsType(OsType.ANDROID);
		m.setUdid(getDeviceId());
		m.setAppkey(appKey);
		com.quavanor.proto.GrayReleasedProto.GrayReleased.Version.Builder version = Version.newBuilder();
		version.setVCode(versionCode);

		b.setMobile(m);
		b.setVersion(version.build());
		// A network failure on both hosts or a non-success code throws a RuntimeException from
		// here.
		GrayReleased grayReleased = executeNetworkInvokeSimple(b.build());
		assertSuccessOrThrow(grayReleased);
		return new IpRO(grayReleased);
	}

	/**
	 * 请求ip地址列表 并 缓存
	 * 
	 * @param appKey
	 * @param versionCode
	 */
	public void requestIpAndCache(String appKey, String versionCode) throws ChangeEnvironmentException {
		final IpRO ipRO = requestIp(appKey, versionCode);

		// 判断线上环境是否变了
		final String key = ipRO.getKey();
		SharedPreferences graySp = context.getSharedPreferences("fdd_gray.xml", 0);
		final String lastKey = graySp.getString("ip_key", "");
		boolean isKeyChanged = !key.equals(lastKey);
		// A changed key wipes the table, and in this class the GraySpManager store as well, before
		// the new list is written.
		if (isKeyChanged) {// 清所有ip
			clearAllIpAddress();
		}

		// 保存ip
		try {
			// 在事务中批量插入ip地址，确保数据的一致性
			TransactionManager.callInTransaction(getGrayDbHelper().getConnectionSource(), new Callable<IpAddress>() {
				@Override
				public IpAddress call() throws Exception {
					debug("更新ip地址事务开始");
					clearAllIpAddress(); // 先清空旧数据
					List<IpAddress> ipAddressList = ipRO.getIpAddressList();
					for (IpAddress ipAddress : ipAddressList) {
						debug(ipAddress.toString());
						createOrUpdate(ipAddress);
					}
					debug("更新ip地址事务结束");
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The new key is saved with commit and the exception is thrown only after the write
		// attempt, whether or not the transaction succeeded, so callers see the change once the
		// list is refreshed.
		if (isKeyChanged) {
			// 保存key
			graySp.edit().putString("ip_key", key).commit();
			throw new ChangeEnvironmentException();
		}
	}

	/**
	 * Stores the address in GraySpManager, which getCanConnectIpAddress reads back.
	 */
	public void setCanConnectIpAddress(IpAddress ipAddress) {
		debug("设置可连接的IP地址=" + ipAddress);
		getGraySpManager().setCanConnectIpAddress(ipAddress);
	}

	public UpdateRO updateGrayReleased(String appKey, String versionCode, Integer cityId, Integer userId) {
		// Overload that sends no username.
		return updateGrayReleased(appKey, versionCode, cityId, userId, null);
	}

	public UpdateRO updateGrayReleased(String appKey, String versionCode, Integer cityId, Integer userId, String username) {
		GrayReleased.Builder b = GrayReleased.newBuilder();
		b.setBussinessType(BussinessType.VERSION);
		Mobile.Builder m = Mobile.newBuilder();
		m.setOsType(OsType.ANDROID);
		m.setUdid(getDeviceId());
		m.setAppkey(appKey);
		// Optional fields are set only when non-null, so absent values are left out of the
		// request.
		if (cityId != null) {
			m.setCityId(cityId);
		}
		if (userId != null) {
			m.setUserId(userId);
		}
		if (username != null) {
			m.setUsername(username);
		}
		b.setMobile(m);
		Version.Builder v = Version.newBuilder();
		v.setVCode(versionCode);
		b.setVersion(v);
		// 获取版本更新信息
		GrayReleased grayReleased = executeNetworkInvokeSimple(b.build());
		assertSuccessOrThrow(grayReleased);
		UpdateRO update = new UpdateRO(grayReleased);
		return update;
	}
}
