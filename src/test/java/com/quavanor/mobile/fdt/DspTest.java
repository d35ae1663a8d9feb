/*
 * Drives the DSP questionnaire screen through its views and checks what it stores by opening a
 * fresh screen and reading the summary back. One test answers all six questions page by page for
 * house 2, one edits single answers in place, and one signs in with a second number and expects a
 * permission toast instead of a submit. The helpers work together: answers waits for the answer
 * layout to fill, summary reads one answered question by its tag, and chooseCities takes the
 * chooser the screen started for a result, ticks rows found by row, confirms and returns the
 * result to the screen.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.dialog.CommitSuccessDialog;
import com.quavanor.mobile.fdt.ui.CityChooseActivity;
import com.quavanor.mobile.fdt.ui.DspManagerActivity;
import com.quavanor.mobile.fdt.util.LocalShared;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The DSP questionnaire: first time page by page, then one answer edited at a time. */
public class DspTest extends AppTestCase {

    /**
     * The layout is filled only once the screen's answers arrive, so the child-count condition
     * keeps callers from searching an empty container.
     */
    private static ViewGroup answers(DspManagerActivity screen) {
        ViewGroup answers = screen.findViewById(R.id.dsp_answer_layout);
        await(() -> answers.getChildCount() > 0);
        return answers;
    }

    /** The texts an answered question shows in the summary, joined. */
    private static String summary(ViewGroup answers, int question) {
        // Each TextView in the question's item layout adds its text and a '|', so texts "a" and
        // "b" give "a|b|", which is why every expected summary ends in '|'.
        StringBuilder s = new StringBuilder();
        // The tag is the boxed int question number, and findViewWithTag matches with equals, so a
        // row tagged with the string "2" would not be found.
        for (TextView t : all(answers.findViewWithTag(question).findViewById(R.id.dsp_answer_item_layout), TextView.class))
            s.append(t.getText()).append('|');
        return s.toString();
    }

    private static int row(ListView list, String name) {
        // populateItems makes the ListView create its adapter rows as children, so getChildAt can
        // reach them; without it the loop can see no rows.
        shadowOf(list).populateItems();
        // Returns the index of the first row whose city name equals name, or -1 when no row
        // matches, which the area wait below polls for.
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.city_item_cityname)).getText())) return i;
        return -1;
    }

    /**
     * Opens the city chooser the screen started, ticks the named cities ("city/area" opens the
     * city's areas and ticks the area) and confirms.
     */
    private static CityChooseActivity chooseCities(DspManagerActivity screen, String... names) {
        // This takes the intent the screen just started for a result, so chooseCities must run
        // right after the tap that opens the chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        CityChooseActivity cities = open(CityChooseActivity.class, chooser);
        ListView list = cities.findViewById(R.id.city_choose_lv);
        await(() -> list.getAdapter() != null);
        for (String name : names) {
            // A plain city gives a one-element path; "city/area" gives two, the city in path[0]
            // and the area in path[1].
            String[] path = name.split("/");
            if (path.length == 2) {
                // Clicking the city row loads its areas into the same list, so the await waits
                // until the area name shows up as a row.
                list.performItemClick(null, row(list, path[0]), 0);
                await(() -> row(list, path[1]) >= 0);
            }
            // The last path element is the row to tick: the area for a two-part name, the city
            // otherwise.
            list.getChildAt(row(list, path[path.length - 1])).findViewById(R.id.city_item_checkbox).performClick();
            // After an area is ticked, right_btn is pressed once at the area level before the next
            // name is looked up.
            if (path.length == 2) cities.findViewById(R.id.right_btn).performClick();
        }
        cities.findViewById(R.id.right_btn).performClick();
        // Only a chooser that finished hands its result back to the screen; in the permission test
        // it stays open and nothing is returned.
        if (cities.isFinishing()) back(screen, cities);
        return cities;
    }

    @Test
    public void answerTheQuestionnaireTheFirstTime() throws Exception {
        // house 2 has answered nothing yet
        signIn("13800000001", "123456");
        // The house id is written and App.initTokenAndUserId called before the screen opens, so
        // the screen starts for house 2.
        new LocalShared(app()).sethouseId(2);
        App.initTokenAndUserId();
        DspManagerActivity screen = open(DspManagerActivity.class);
        ViewGroup page = answers(screen);
        assertEquals("定向问卷共6题，请按楼盘情况作答", text(screen, R.id.dsp_question_title_tv));
        all(page, CheckBox.class).get(0).setChecked(true);
        // The first page moves on with dsp_button_alone; every later page moves on with
        // dsp_button_right.
        screen.findViewById(R.id.dsp_button_alone).performClick();
        all(page, CheckBox.class).get(2).setChecked(true);
        screen.findViewById(R.id.dsp_button_right).performClick();
        screen.findViewById(R.id.city_question_choose_tv).performClick();
        chooseCities(screen, "上海/浦东新区", "广州");
        // Two names are picked, one of them an area inside its city, and the result counts two
        // cities.
        assertEquals("已选择2个城市", text(screen, R.id.city_question_result_tv));
        screen.findViewById(R.id.dsp_button_right).performClick();
        all(page, CheckBox.class).get(5).setChecked(true);
        screen.findViewById(R.id.dsp_button_right).performClick();
        // The two EditTexts hold the free-text answers of questions 5 and 6.
        all(page, EditText.class).get(0).setText("江景大平层");
        screen.findViewById(R.id.dsp_button_right).performClick();
        all(page, EditText.class).get(1).setText("万科城");
        screen.findViewById(R.id.dsp_button_right).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommitSuccessDialog);

        // read back: every question is answered now, so the summary shows
        ViewGroup done = answers(open(DspManagerActivity.class));
        assertEquals("25岁以下    |", summary(done, 1));
        assertEquals("50-100万    |", summary(done, 2));
        // A city with areas shows its name, a newline and each area followed by four spaces; a
        // city without areas shows only its name and a newline.
        assertEquals("上海\n浦东新区    |广州\n|", summary(done, 3));
        assertEquals("家居    |", summary(done, 4));
        assertEquals("江景大平层|", summary(done, 5));
        assertEquals("万科城|", summary(done, 6));
    }

    @Test
    public void editOneAnswerAtATime() throws Exception {
        signIn("13800000001", "123456");
        DspManagerActivity screen = open(DspManagerActivity.class);
        ViewGroup answers = answers(screen);
        // The signed-in house already has question 2 answered with two income ranges.
        assertEquals("20-50万    50-100万    |", summary(answers, 2));

        // Tapping the tagged summary row opens that question for editing in the same screen, with
        // its title in the title bar.
        answers.findViewWithTag(2).performClick();
        assertEquals("客户收入", text(screen, R.id.top_title_txt));
        all(answers, CheckBox.class).get(1).setChecked(false);
        all(answers, CheckBox.class).get(3).setChecked(true);
        // right_txt submits only this question; the summary is expected to show the new ranges
        // once the success toast appears.
        screen.findViewById(R.id.right_txt).performClick();
        awaitToast("修改成功");
        assertEquals("50-100万    100万以上    |", summary(answers, 2));

        // a city answer is chosen in the chooser, submitted at once and read back
        answers.findViewWithTag(3).performClick();
        chooseCities(screen, "上海");
        // The city row is rebuilt after the chooser returns, so the wait looks up tag 3 again
        // until the new city is in it.
        await(() -> answers.findViewWithTag(3) != null && summary(answers, 3).contains("上海"));
        assertEquals("北京\n海淀区    朝阳区    |杭州\n|上海\n|", summary(answers, 3));

        // A fresh screen loads the stored answers, proving that both edits reached the server and
        // were not only shown.
        ViewGroup stored = answers(open(DspManagerActivity.class));
        assertEquals("50-100万    100万以上    |", summary(stored, 2));
        assertEquals(summary(answers, 3), summary(stored, 3));
    }

    @Test
    public void onlyRoleThreeSubmitsAnswersOrCities() throws Exception {
        signIn("13800000002", "123456");
        DspManagerActivity screen = open(DspManagerActivity.class);
        answers(screen);
        screen.findViewById(R.id.dsp_button_alone).performClick();
        screen.findViewById(R.id.dsp_button_right).performClick();
        screen.findViewById(R.id.city_question_choose_tv).performClick();
        // Confirming the chooser with no permission leaves it open and raises the toast, so no
        // city result reaches the screen.
        CityChooseActivity cities = chooseCities(screen, "上海");
        assertFalse(cities.isFinishing());
        assertEquals("您没有此操作的权限", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) screen.findViewById(R.id.dsp_button_right).performClick();
        // Three presses reach the last page; reset clears the earlier toast so the next assertion
        // sees only the toast from the final submit.
        ShadowToast.reset();
        screen.findViewById(R.id.dsp_button_right).performClick();
        assertEquals("您没有此操作的权限", ShadowToast.getTextOfLatestToast());
        // The final submit must not show the commit success dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof CommitSuccessDialog));
    }
}
