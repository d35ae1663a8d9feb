// Stands in for the app's server: USER_INFO, log-in, sign-up, password, house list, app log, profile.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.House;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;

import java.util.List;
import java.util.UUID;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.*;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.USER_INFO;

/** Sections: users (userId, phone, password, role, name, post, houses as "1,2", token), houses (houseId, name, city), applog. */
final class AccountHandler implements StubServer.Area {

    /** Sign-up sends no role: a new user gets the lowest, 1 (the call panel only; see the data file). */
    static final int SIGNUP_ROLE = 1;

    @Override
    public void register(StubServer s) {
        s.onOpen(USER_INFO, USERINFO_LOGIN2, this::login);
        s.onOpen(USER_INFO, USERINFO_SIGNUP, this::signup);
        s.on(USER_INFO, USERINFO_CHANGEPWD, this::changePassword);
        s.on(USER_INFO, USERINFO_HOUSELIST, this::houseList);
        s.on(USER_INFO, APP_LOG, this::log);
        s.on(USER_INFO, ACCOUNT, this::profile);
    }

    private void login(Req q) {
        Store.Row u = q.store.table("users").find("phone", q.in.getUser2().getPhone());
        if (u == null || !u.s("password").equals(q.in.getUser2().getPassword())) {
            q.status("40352", "手机号或密码错误");
            return;
        }
        signIn(q, u);
        houseList(q);
    }

    private void signIn(Req q, Store.Row u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        q.store.tokens.put(token, u.i("userId"));
        q.user = u;
        q.out.setToken(token).setUserId(u.i("userId")).setRole(u.i("role"));
    }

    private void signup(Req q) {
        User2 in = q.in.getUser2();
        Store.Table users = q.store.table("users"), houses = q.store.table("houses");
        if (users.find("phone", in.getPhone()) != null) {
            q.status("40451", "该手机号已注册");
            return;
        }
        Store.Row h = houses.find("name", in.getLoupan());
        if (h == null) h = houses.add(houses.next("houseId"), in.getLoupan());
        Store.Row u = users.add();
        u.set("userId", users.next("userId"));
        u.set("phone", in.getPhone());
        u.set("password", in.getPassword());
        u.set("role", SIGNUP_ROLE);
        u.set("post", in.getPost());
        u.set("houses", h.s("houseId"));
        signIn(q, u);
        q.out.setUser2(in).setHouseId(h.i("houseId"));
    }

    private void changePassword(Req q) {
        if (q.user == null) {
            q.status("1015", "请先登录");
        } else if (!q.user.s("password").equals(q.in.getUser2().getPassword())) {
            q.status("40352", "原密码错误");
        } else {
            q.user.set("password", q.in.getUser2().getNewpassword());
        }
    }

    /** The user's houses, or the store's first house for a request that names no user. */
    private void houseList(Req q) {
        for (String id : q.user == null ? List.of(String.valueOf(q.houseId())) : Req.houses(q.user)) {
            Store.Row h = q.store.table("houses").find("houseId", id);
            if (h != null) q.out.addHouse(House.newBuilder().setHouseId(h.i("houseId")).setHouseName(h.s("name")));
        }
        if (q.out.getHouseCount() > 0) q.out.setHouseId(q.out.getHouse(0).getHouseId());
    }

    /** Stores the profile sent (phone, post) for the token's user and hands the token back. */
    private void profile(Req q) {
        User2 in = q.in.getUser2();
        Store.Row other = q.store.table("users").find("phone", in.getPhone());
        if (q.user == null) {
            q.status("1015", "请先登录");
        } else if (other != null && other != q.user) {
            q.status("40451", "该手机号已注册");
        } else {
            if (!in.getPhone().isEmpty()) q.user.set("phone", in.getPhone());
            q.user.set("post", in.getPost());
            q.out.setToken(q.in.getToken()).setUserId(q.user.i("userId")).setUser2(User2.newBuilder().setPhone(q.user.s("phone")).setPost(in.getPost()));
        }
    }

    private void log(Req q) {
        q.store.table("applog", "userId", "day", "system", "platform").add(q.user == null ? 0 : q.user.i("userId"), 0, q.in.getSystemType(), q.in.getPlatformType());
    }
}
