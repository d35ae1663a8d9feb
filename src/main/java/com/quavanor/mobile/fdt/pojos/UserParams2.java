/*
 * Builds the request for user operations in a fixed order: a fresh User2 builder goes to the
 * subclass, which returns the request builder, then session values from App are added and the
 * User2 part is attached last. The method is final, so every subclass gets these defaults.
 */
package com.quavanor.mobile.fdt.pojos;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.InterfaceVersion;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.pojos.params.AbstractParams;
import com.quavanor.mobile.fdt.util.Utils;

/**
 * 
 * @类功能说明  封装用户操作实体类
 *
 */
public abstract class UserParams2 extends AbstractParams{

	private static final long serialVersionUID = -4596376225178711810L;
	
	
	@Override
	public final Builder params2SimplePB() {
		Builder builder;
		FangDianTongPb.User2.Builder user2 = FangDianTongPb.User2.newBuilder();
		builder = params2SimplePB(user2);
		// A version set by the subclass is kept; only a missing one falls back to V30.
		if (!builder.hasInterfaceVersion()) {
			builder.setInterfaceVersion(InterfaceVersion.V30);
		}
		// Either id at zero triggers App.initTokenAndUserId, and token, user id and house id are
		// read only after that call.
		if (App.userId == 0 || App.houseId == 0) {
			App.initTokenAndUserId();
		}
		String token = App.token;
		int userId = App.userId;
		// Token and user id are sent only together, and only when the token is non-empty.
		if (!Utils.isEmpty(token)) {
			builder.setToken(token);
			builder.setUserId(userId);
		}
		// Zero means unset here and for start and end time; for example, startTime 0 sends no
		// start time.
		if (App.houseId != 0) {
			builder.setHouseId(App.houseId);
		}
		if (App.startTime != 0) {
			builder.setStartTime(App.startTime);
		}
		if (App.endTime != 0) {
			builder.setEndTime(App.endTime);
		}
		builder.setUUId(App.uuid);
		// Attached at the end so that whatever the subclass wrote into user2 is in the request.
		builder.setUser2(user2);
		return builder;
	}

	public abstract Builder params2SimplePB(FangDianTongPb.User2.Builder builder);
}
