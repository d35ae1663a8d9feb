// Stands in for the app's server: RESOURCE_ALLOCATION, the PC / mobile split and its records.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ResourceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.RESOURCE_ALLOCATION_RECORD;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.RESOURCE_ALLOCATION_UPDATE;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.RESOURCE_ALLOCATION;

/** Section: allocations (house, day, pc, mobile, feedback, feedbackDay), oldest first. */
final class ResourceHandler implements StubServer.Area {

    private static final String[] COLS = {"house", "day", "pc", "mobile", "feedback", "feedbackDay"};

    @Override
    public void register(StubServer s) {
        s.on(RESOURCE_ALLOCATION, RESOURCE_ALLOCATION_UPDATE, this::update);
        s.on(RESOURCE_ALLOCATION, RESOURCE_ALLOCATION_RECORD, this::records);
    }

    /** Records today's split (the app sends shares of 1, records hold percents), awaiting feedback. */
    private void update(Req q) {
        ResourceModel m = q.in.getResourceModel();
        q.store.table("allocations", COLS).add(q.houseId(), 0, Math.round(m.getPcRate() * 100), Math.round(m.getMobileRate() * 100), "", "");
    }

    /** The house's records, newest first, a page at a time. */
    private void records(Req q) {
        List<Store.Row> rows = new ArrayList<>(q.store.table("allocations", COLS).where("house", q.houseId()));
        Collections.reverse(rows);
        for (Store.Row r : q.page(rows))
            q.out.addYResourceModelList(ResourceModel.newBuilder().setTime(Store.dayStart(r.i("day")))
                    .setPcRate(Double.parseDouble(r.s("pc"))).setMobileRate(Double.parseDouble(r.s("mobile")))
                    .setFeedback(r.s("feedback")).setFeedbackTime(r.s("feedbackDay").isEmpty() ? 0 : Store.dayStart(r.i("feedbackDay"))));
        if (q.out.getYResourceModelListCount() == 0) q.noData();
    }
}
