// Stands in for the app's server: one request to the server stand-in and the answer being built.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PageInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ResponseStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Req {
    public final FangDianTongPb in;
    public final FangDianTongPb.Builder out = FangDianTongPb.newBuilder();
    public final Store store;
    final StubServer server;
    /** The user the request's token names, null when it carries none. */
    public Store.Row user;
    /** The house asked for, else the user's first, else the store's first. */
    public Store.Row house;

    Req(StubServer server, Store store, FangDianTongPb in) {
        this.server = server;
        this.store = store;
        this.in = in;
    }

    /** Finds user and house; false (with 1015 or 2004 set) for a token the store does not know. */
    boolean auth(boolean open) {
        Store.Table houses = store.table("houses");
        if (!open && !in.getToken().isEmpty()) {
            Integer id = store.tokens.get(in.getToken());
            if (id == null) return status("1015", "登录已过期，请重新登录");
            if (in.hasUserId() && in.getUserId() != id) return status("2004", "用户信息不一致，请重新登录");
            user = store.table("users").find("userId", id);
        }
        if (in.getHouseId() != 0 && (user == null || houses(user).contains(String.valueOf(in.getHouseId()))))
            house = houses.find("houseId", in.getHouseId());
        if (house == null && user != null && !user.s("houses").isEmpty())
            house = houses.find("houseId", houses(user).get(0));
        if (house == null && !houses.rows.isEmpty()) house = houses.rows.get(0);
        return true;
    }

    static List<String> houses(Store.Row user) {
        return List.of(user.s("houses").split(","));
    }

    public int houseId() {
        return house == null ? 0 : house.i("houseId");
    }

    /** Sets the answer's status; returns false, so a handler can end with return status(...). */
    public boolean status(String code, String msg) {
        out.setResponseStatus(ResponseStatus.newBuilder().setCode(code).setMsg(msg));
        return false;
    }

    public boolean noData() {
        return status("1022", "暂无数据");
    }

    /**
     * The days asked for, as {first, last} in days before today: timePeriod days up to yesterday,
     * else startTime to endTime, else the last 7 days.
     */
    public int[] days() {
        if (in.getTimePeriod() > 0) return new int[]{in.getTimePeriod(), 1};
        if (in.getStartTime() > 0 && in.getEndTime() > 0) {
            int a = Store.daysAgo(in.getStartTime()), b = Store.daysAgo(in.getEndTime());
            return new int[]{Math.max(a, b), Math.min(a, b)};
        }
        return new int[]{7, 1};
    }

    /** Writes the period into the answer: start of its first day, end of its last. */
    public void period(int[] days) {
        out.setStartTime(Store.dayStart(days[0])).setEndTime(Store.dayStart(days[1] - 1) - 1);
    }

    /** The rows of the keywordType asked for (-1: all). */
    public List<Store.Row> ofType(List<Store.Row> rows) {
        List<Store.Row> l = new ArrayList<>();
        for (Store.Row r : rows) if (in.getKeywordType() < 0 || r.i("type") == in.getKeywordType()) l.add(r);
        return l;
    }

    /** The page the request's pageInfo names (index from 0), echoing pageInfo. */
    public <T> List<T> page(List<T> all) {
        PageInfo p = in.getPageInfo();
        int size = p.getPageSize() > 0 ? p.getPageSize() : 16, from = p.getPageIndex() * size;
        out.setPageInfo(p);
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The URL the stand-in serves a file of stubs/data/files under. */
    public String url(String file) {
        return file.isEmpty() ? "" : "http://api.service.example:" + server.httpPort + "/" + file;
    }

    /** A device as the app shows it: MOBILE is 移动. */
    public static String device(String device) {
        return device.equals("MOBILE") ? "移动" : device;
    }

    /** A count as the app shows it: as is below ten thousand, else in 万 with two decimals. */
    public static String wan(long n) {
        return n < 10000 ? String.valueOf(n) : String.format(Locale.ROOT, "%.2f万", n / 10000.0);
    }

    /** part / whole as a percentage with two decimals, e.g. "12.34%". */
    public static String pct(long part, long whole) {
        return String.format(Locale.ROOT, "%.2f%%", whole == 0 ? 0.0 : part * 100.0 / whole);
    }
}
