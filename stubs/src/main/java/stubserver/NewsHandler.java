// Stands in for the app's server: COMPREHENSIVE_OVERVIEW news, followed houses, competitor keywords and their dynamics.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.KeyWord;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.KeywordActivitie;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.XinWen;

import java.util.ArrayList;
import java.util.List;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.*;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.COMPREHENSIVE_OVERVIEW;

/**
 * Sections: news (type 0 competitor, 1 mine, 2 other), follows (the houses a house follows, type
 * as KeyWord.keysType: 0 competitor, 1 mine, 2 other; the competitor ones are its competitor
 * keywords), estates (the houses one can search and follow), dynamics (news per followed keyword).
 */
final class NewsHandler implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_XINWEN_LIST, this::news);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_LIST2, this::follows);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_SEARCH, this::search);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_SAVE2, this::follow);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_DELETE, this::unfollow);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_EDIT, this::reclassify);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_LIST, this::competitors);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_SAVE, this::saveCompetitors);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_ACTIVITIE, this::dynamics);
    }

    /** Industry news of the type asked for (-1 all), newest first, a page at a time. */
    private void news(Req q) {
        List<Store.Row> rows = q.ofType(q.store.table("news").rows);
        if (rows.isEmpty()) q.noData();
        for (Store.Row r : q.page(Store.newest(rows)))
            q.out.addXinwenList(XinWen.newBuilder().setXinwenId(r.i("id")).setKeywordType(r.i("type")).setTitle(r.s("title"))
                    .setOrigin(r.s("origin")).setTime(Store.dayStart(r.i("day"))).setContent(r.s("content")).setLink(r.s("link")));
    }

    private static KeyWord keyWord(Store.Row r) {
        return KeyWord.newBuilder().setKeysId(r.i("id")).setContent(r.s("content")).setCity(r.s("city")).setKeysType(r.i("type")).build();
    }

    private static Store.Row followed(Req q, String content, String city) {
        for (Store.Row r : q.store.table("follows").where("house", q.houseId()))
            if (r.s("content").equals(content) && r.s("city").equals(city)) return r;
        return null;
    }

    /** The houses this house follows, of the type asked for (-1 all), a page at a time. */
    private void follows(Req q) {
        List<Store.Row> rows = q.ofType(q.store.table("follows").where("house", q.houseId()));
        if (rows.isEmpty()) q.noData();
        for (Store.Row r : q.page(rows)) q.out.addKeyWordList(keyWord(r));
    }

    /** Houses whose name or city holds the text, each flagged 1 when this house follows it. */
    private void search(Req q) {
        String text = q.in.getKeyWord().getContent().trim();
        for (Store.Row r : q.store.table("estates").rows)
            if (!text.isEmpty() && (r.s("name").contains(text) || r.s("city").contains(text)))
                q.out.addKeyWordList(KeyWord.newBuilder().setContent(r.s("name")).setCity(r.s("city"))
                        .setExist(followed(q, r.s("name"), r.s("city")) == null ? 0 : 1));
    }

    /** Follows a house as the type sent, or re-classifies it when it is already followed. */
    private void follow(Req q) {
        KeyWord k = q.in.getKeyWord();
        Store.Row r = followed(q, k.getContent(), k.getCity());
        Store.Table t = q.store.table("follows", "id", "house", "content", "city", "type");
        if (r == null) t.add(t.next("id"), q.houseId(), k.getContent(), k.getCity(), k.getKeysType());
        else r.set("type", k.getKeysType());
    }

    private static Store.Row own(Req q, int id) {
        Store.Row r = q.store.table("follows").find("id", id);
        return r != null && r.i("house") == q.houseId() ? r : null;
    }

    private void unfollow(Req q) {
        Store.Row r = own(q, q.in.getKeyWord().getKeysId());
        if (r == null) q.noData();
        else q.store.table("follows").rows.remove(r);
    }

    private void reclassify(Req q) {
        Store.Row r = own(q, q.in.getKeyWord().getKeysId());
        if (r == null) q.noData();
        else r.set("type", q.in.getKeyWordEdit().getKeysType());
    }

    /** The competitor keywords, each with its city. */
    private void competitors(Req q) {
        for (Store.Row r : q.store.table("follows").where("house", q.houseId()))
            if (r.i("type") == 0) q.out.addKeyWordList(keyWord(r));
    }

    /** Makes the list sent the competitor keywords: keeps those still in it, adds the new, drops the rest. */
    private void saveCompetitors(Req q) {
        Store.Table t = q.store.table("follows", "id", "house", "content", "city", "type");
        List<Store.Row> keep = new ArrayList<>();
        for (KeyWord k : q.in.getKeyWordListList()) {
            if (k.getContent().trim().isEmpty()) continue;
            Store.Row r = followed(q, k.getContent().trim(), k.getCity());
            if (r == null) r = t.add(t.next("id"), q.houseId(), k.getContent().trim(), k.getCity(), 0);
            r.set("type", 0);
            keep.add(r);
        }
        t.rows.removeIf(r -> r.i("house") == q.houseId() && r.i("type") == 0 && !keep.contains(r));
    }

    /** The dynamics of one followed keyword, newest first, a page at a time, with the keyword echoed. */
    private void dynamics(Req q) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row r : q.store.table("dynamics").where("house", q.houseId()))
            if (r.s("keyword").equals(q.in.getKeyWord().getContent())) rows.add(r);
        q.out.setKeyWord(q.in.getKeyWord());
        for (Store.Row r : q.page(Store.newest(rows)))
            q.out.addKeywordActivitie(KeywordActivitie.newBuilder().setKeywordId(q.in.getKeyWord().getKeysId())
                    .setTitle(r.s("title")).setContent(r.s("content")).setLink(r.s("link")).setOrigin(r.s("origin"))
                    .setCreationTime(Store.dayStart(r.i("day"))));
    }
}
