// Stands in for the app's server: ADVERTISING_PLANNING, SEM keywords and creative, DSP questionnaire, cities, ad materials, creative ideas.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.*;
import com.quavanor.mobile.fdt.Constants;

import java.util.ArrayList;
import java.util.List;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.*;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.ADVERTISING_PLANNING;

/**
 * Sections (lists inside a cell are separated by |): sem (house, type as AdvertisingType name,
 * keywords, title, desc1, desc2, mark), dspquestions (id, type as QuestionType, sub as
 * QuestionSubType, maxNum, name, shortName, options numbered from 1), dspanswers (house, question,
 * answer: option ids, city and area ids, or texts), cities (id, pid 0 for a city else its city,
 * type 3 city or 4 area, hot), materials (house, type as MaterialType, image, size), ideas (id,
 * house, type, day, status 0 pending or 1 adopted, title, desc1, desc2, mark).
 */
final class PlanningHandler implements StubServer.Area {

    /** The answer "the whole country" (Constants.ALL_CITY_ID), which the cities section does not list. */
    static final String ALL_CITY = "全国";

    @Override
    public void register(StubServer s) {
        s.on(ADVERTISING_PLANNING, ADVERTISING_PLANNING_SEM_SHOW, this::sem);
        s.on(ADVERTISING_PLANNING, ADVERTISING_PLANNING_SEM_UPDATE, this::semUpdate);
        s.on(ADVERTISING_PLANNING, ADVERTISING_DSP_SHOW, this::dsp);
        s.on(ADVERTISING_PLANNING, ADVERTISING_DSP_UPDATE, this::dspUpdate);
        s.on(ADVERTISING_PLANNING, ADVERTISING_CITY_LIST, this::cities);
        s.on(ADVERTISING_PLANNING, ADVERTISING_PLANNING_SHOW_ADVERTISING, this::materials);
        s.on(ADVERTISING_PLANNING, ADVERTISING_PLANNING_THEME_CREATE_IDEAR, this::createIdea);
        s.on(ADVERTISING_PLANNING, ADVERTISING_PLANNING_THEME_HISTORY_IDEAR, this::ideas);
    }

    private static Store.Row semRow(Req q) {
        for (Store.Row r : q.store.table("sem").where("house", q.houseId()))
            if (r.s("type").equals(q.in.getAdvertisingType().name())) return r;
        return null;
    }

    private static List<String> split(String cell) {
        List<String> l = new ArrayList<>();
        for (String s : cell.split("\\|")) if (!s.isEmpty()) l.add(s);
        return l;
    }

    /** The keywords and creative of one category, as SEM detail and as theme detail. */
    private void sem(Req q) {
        Store.Row r = semRow(q);
        if (r == null) {
            q.noData();
            return;
        }
        q.out.setSemAdvertDetail(SEMAdvertDetail.newBuilder().addAllDetailKeywords(split(r.s("keywords"))).setDetailTitle(r.s("title"))
                .setDetailDescription(r.s("desc1")).setDetailDescriptionSecond(r.s("desc2")).setDetailMark(r.s("mark")));
        q.out.setThemeDetail(ThemeDetail.newBuilder().setHouseId(q.houseId()).setAdvertisingType(q.in.getAdvertisingType())
                .setDetailTitle(r.s("title")).setDetailDescription(r.s("desc1")).setDetailDescriptionSecond(r.s("desc2")).setDetailMark(r.s("mark")));
    }

    /** Replaces the category's keywords, and each part of its creative that is sent. */
    private void semUpdate(Req q) {
        SEMAdvertDetail d = q.in.getSemAdvertDetail();
        Store.Row r = semRow(q);
        if (r == null) r = q.store.table("sem", "house", "type", "keywords", "title", "desc1", "desc2", "mark")
                .add(q.houseId(), q.in.getAdvertisingType().name(), "", "", "", "", "");
        r.set("keywords", String.join("|", d.getDetailKeywordsList()));
        if (d.hasDetailTitle()) r.set("title", d.getDetailTitle());
        if (d.hasDetailDescription()) r.set("desc1", d.getDetailDescription());
        if (d.hasDetailDescriptionSecond()) r.set("desc2", d.getDetailDescriptionSecond());
        if (d.hasDetailMark()) r.set("mark", d.getDetailMark());
    }

    private static Store.Row answer(Req q, int question) {
        for (Store.Row r : q.store.table("dspanswers").where("house", q.houseId())) if (r.i("question") == question) return r;
        return null;
    }

    private static CityRegionInfo city(Store.Row c) {
        return CityRegionInfo.newBuilder().setCityId(c.i("id")).setCityName(c.s("name")).setParentId(c.i("pid"))
                .setType(c.i("type")).setHotFlag(c.i("hot")).build();
    }

    /** The questions, their options and this house's answers; done once every question is answered. */
    private void dsp(Req q) {
        Store.Table qs = q.store.table("dspquestions");
        if (qs.rows.isEmpty()) {
            q.noData();
            return;
        }
        int answered = 0;
        for (Store.Row r : qs.rows) {
            QuestionInfo.Builder b = QuestionInfo.newBuilder().setQustionId(r.i("id")).setQuestionName(r.s("name"))
                    .setQuestionShortName(r.s("shortName")).setQuestionType(QuestionType.valueOf(r.s("type"))).setMaxNum(r.i("maxNum"));
            if (!r.s("sub").isEmpty()) b.setQuestionSubType(QuestionSubType.valueOf(r.s("sub")));
            List<String> options = split(r.s("options"));
            for (int i = 0; i < options.size(); i++) b.addOptionInfoList(OptionInfo.newBuilder().setOptionId(i + 1).setOptionName(options.get(i)));
            Store.Row a = answer(q, r.i("id"));
            AnswerInfo.Builder ai = AnswerInfo.newBuilder();
            for (String v : a == null ? List.<String>of() : split(a.s("answer"))) {
                if (b.getQuestionType() == QuestionType.TEXT_INPUT) ai.addAnswerName(v);
                else if (r.s("sub").equals("cityType")) {
                    Store.Row c = q.store.table("cities").find("id", v);
                    if (c != null) ai.addCity(city(c));
                    else if (v.equals(String.valueOf(Constants.ALL_CITY_ID)))
                        ai.addCity(CityRegionInfo.newBuilder().setCityId(Constants.ALL_CITY_ID).setCityName(ALL_CITY).setType(1));
                } else if (Integer.parseInt(v) <= options.size())
                    ai.addOptionInfo(OptionInfo.newBuilder().setOptionId(Integer.parseInt(v)).setOptionName(options.get(Integer.parseInt(v) - 1)));
            }
            if (a != null) answered++;
            q.out.addQuestionInfoList(b.setAnswerInfo(ai));
        }
        q.out.setIsSettingDSPDone(answered == qs.rows.size() ? 1 : 0);
    }

    /** Stores each answer sent: texts for a text question, else the option (or city and area) ids. */
    private void dspUpdate(Req q) {
        for (QuestionInfo in : q.in.getQuestionInfoListList()) {
            Store.Row question = q.store.table("dspquestions").find("id", in.getQustionId());
            if (question == null) continue;
            List<String> v = new ArrayList<>();
            if (question.s("type").equals(QuestionType.TEXT_INPUT.name())) v.addAll(in.getAnswerInfo().getAnswerNameList());
            else for (OptionInfo o : in.getAnswerInfo().getOptionInfoList()) v.add(String.valueOf(o.getOptionId()));
            Store.Row a = answer(q, in.getQustionId());
            if (a == null) a = q.store.table("dspanswers", "house", "question", "answer").add(q.houseId(), in.getQustionId(), "");
            a.set("answer", String.join("|", v));
        }
    }

    /** The cities (pid 0) or the areas of the city pid names. */
    private void cities(Req q) {
        for (Store.Row r : q.store.table("cities").where("pid", q.in.getPId())) q.out.addCityRegionInfoList(city(r));
    }

    /** The house's ad materials of one type, with their image URLs. */
    private void materials(Req q) {
        for (Store.Row r : q.store.table("materials").where("house", q.houseId()))
            if (r.s("type").equals(q.in.getMaterialType().name()))
                q.out.addMaterialList(Material.newBuilder().setMaterialPath(q.url(r.s("image"))).setMaterialSize(r.s("size")));
    }

    /** Stores a creative idea of its category, pending, made today. */
    private void createIdea(Req q) {
        ThemeDetail d = q.in.getThemeDetail();
        Store.Table t = q.store.table("ideas", "id", "house", "type", "day", "status", "title", "desc1", "desc2", "mark");
        t.add(t.next("id"), q.houseId(), d.getAdvertisingType().name(), 0, 0, d.getDetailTitle(), d.getDetailDescription(),
                d.getDetailDescriptionSecond(), d.getDetailMark());
    }

    /** The category's ideas, newest first, a page at a time; 4001 when there are none. */
    private void ideas(Req q) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row r : q.store.table("ideas").where("house", q.houseId()))
            if (r.s("type").equals(q.in.getAdvertisingType().name())) rows.add(r);
        if (rows.isEmpty()) q.status("4001", "暂无创意记录");
        for (Store.Row r : q.page(Store.newest(rows)))
            q.out.addThemeDetailList(ThemeDetail.newBuilder().setDetailId(r.i("id")).setHouseId(r.i("house")).setStatus(r.i("status"))
                    .setAdvertisingType(q.in.getAdvertisingType()).setDetailCreateTime(Store.dayStart(r.i("day")))
                    .setDetailTitle(r.s("title")).setDetailDescription(r.s("desc1")).setDetailDescriptionSecond(r.s("desc2")).setDetailMark(r.s("mark")));
    }
}
