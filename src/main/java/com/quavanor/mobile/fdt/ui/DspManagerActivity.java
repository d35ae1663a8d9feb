/*
 * Runs a survey questionnaire loaded from the server. On first setup it pages through one question
 * view per question and submits all answers at once; once setup is done it shows a summary of all
 * answers, where tapping an item opens that one question for editing and resubmission.
 * DspShowParams loads the questions and DspUpdateParams submits answers, and resolveResult tells
 * the two replies apart by request type. mCurrentIndex is a 1-based position shared by paging, the
 * detail editor and the city result, while isDetail and isCityQuestion record which view an update
 * reply should restore.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AnswerInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.OptionInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QuestionInfo;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.dialog.CommitSuccessDialog;
import com.quavanor.mobile.fdt.pojos.params.DspShowParams;
import com.quavanor.mobile.fdt.pojos.params.DspUpdateParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DspShowResult;
import com.quavanor.mobile.fdt.widget.DspPageIndicatorView;
import com.quavanor.mobile.fdt.widget.DspQuestionView;

import java.util.ArrayList;
import java.util.List;

public class DspManagerActivity extends BaseActivity implements View.OnClickListener{

    private LayoutInflater mInflater;
    private Resources mResources;
    private LinearLayout mAnswerLayout;
    private Button mAloneButton, mRightButton;
    private View mButtonLayout;
    private View mAllAnswerItemView;
    /**
     * 1-based question position; array slots and list entries are read at mCurrentIndex - 1.
     */
    private int mCurrentIndex = 1;
    /**
     * Replaced by the real question count when the show request succeeds; the 6 only stands until
     * then.
     */
    private int mPageCount = 6;
    private DspPageIndicatorView mPageIndicator;
    /**
     * One view per question, built only in first-setup mode; in summary mode it stays null, which
     * onClick and onActivityResult use to tell the modes apart.
     */
    private DspQuestionView[] mDspQuestionArray;
    private ArrayList<Integer> mSelectAreaIdList;
    private ArrayList<Integer> mSelectCityIdList;
    private DspQuestionView allAnswers;
    private DspQuestionView mDetailQuestion;
    /**
     * True while a single question is open for editing from the summary; back and the left title
     * button then return to the summary instead of finishing.
     */
    private boolean isDetail=false;
    /**
     * Set when the last update came from a city selection; resolveResult then reloads the whole
     * list instead of patching one summary row.
     */
    private boolean isCityQuestion = false;
    private View mFirstOprationView;
    private TextView mQuestionTitleText;
    private List<QuestionInfo> mQuestionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsp_manager);
        setTopTitle(R.string.dsp_release_manager);
        mResources = getResources();
        mInflater = LayoutInflater.from(this);

        initView();

        // The questions arrive later in resolveResult; until then mDspQuestionArray is null and
        // onClick ignores all three buttons.
        showProgressDialog("");
        launchAsyncTask(new DspShowParams());
    }

    private void initView(){
        mPageIndicator = (DspPageIndicatorView)findViewById(R.id.dsp_pageindicator);
        mButtonLayout = findViewById(R.id.dsp_button_layout);
        mAloneButton = (Button)findViewById(R.id.dsp_button_alone);
        Button mLeftButton = (Button)findViewById(R.id.dsp_button_left);
        mRightButton = (Button)findViewById(R.id.dsp_button_right);
        mAloneButton.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mAnswerLayout = (LinearLayout)findViewById(R.id.dsp_answer_layout);
        mQuestionTitleText = (TextView)findViewById(R.id.dsp_question_title_tv);
        mFirstOprationView = findViewById(R.id.dsp_first_operation);

        mAllAnswerItemView = mInflater.inflate(R.layout.dsp_answer_item_done, null);

    }

    @Override
    protected void onLeftButtonPressed(View v) {
        // Leaving detail mode removes the editor, reattaches the summary, hides the confirm text
        // and restores the title; the screen closes only when not in detail mode.
        if(isDetail){
            isDetail=false;
            hideRightTxtView();
            setTopTitle(R.string.dsp_release_manager);
            mAnswerLayout.removeView(mDetailQuestion);
            if(allAnswers!=null)
                mAnswerLayout.addView(allAnswers);
        }else {
            finish();
        }
    }

    @Override
    protected void onRightTxtPressed(View v) {
        // Only role 3 may submit; any other role gets a toast and nothing is sent. The final
        // commit in onClick uses the same check.
        if (App.getUserRole() != 3) {
            Toast.makeText(this, R.string.noRole,
                Toast.LENGTH_SHORT).show();
        } else {
            List<QuestionInfo> mDetailInfo = new ArrayList<QuestionInfo>();
            // The open question is sent alone, as a one-element list, through the same update
            // request as the full questionnaire.
            mDetailInfo.add(mDetailQuestion.getAnswerInfo(false));
            commitAnswer(mDetailInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same path as the title's left button, so in detail mode it returns to the
        // summary instead of closing.
        onLeftButtonPressed(null);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        // Only the result code is checked, so any returning screen that reports 100 is handled as
        // a city selection.
        switch (resultCode) {
            case 100:
                if (data != null) {
                    mSelectCityIdList = data.getIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.city.selectlist");
                    mSelectAreaIdList = data.getIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.area.selectlist");
                    // With no per-question views (summary mode), or none at the current slot, the
                    // selection is sent at once as the city question's answer; otherwise it is
                    // stored on the current first-setup view and sent with the rest.
                    if (mDspQuestionArray == null || mDspQuestionArray[mCurrentIndex - 1] == null) {
                        isCityQuestion = true;
                        List<QuestionInfo> mCityCommit = new ArrayList<QuestionInfo>();
                        QuestionInfo.Builder questionBuilder = QuestionInfo.newBuilder();
                        AnswerInfo.Builder mAnswerInfoBuild = AnswerInfo.newBuilder();
                        questionBuilder.setQustionId(allAnswers.getCityQuestionId());

                        // Area ids are added before city ids, all as options of one answer, and a
                        // null list adds nothing; e.g. areas [3] and cities [10, 11] give options
                        // 3, 10, 11.
                        if (mSelectAreaIdList != null) {
                            for (int areaId : mSelectAreaIdList) {
                                mAnswerInfoBuild.addOptionInfo(OptionInfo.newBuilder().setOptionId(areaId).build());
                            }
                        }
                        if (mSelectCityIdList != null) {
                            for (int cityId : mSelectCityIdList) {
                                mAnswerInfoBuild.addOptionInfo(OptionInfo.newBuilder().setOptionId(cityId).build());
                            }
                        }
                        questionBuilder.setAnswerInfo(mAnswerInfoBuild.build());
                        mCityCommit.add(questionBuilder.build());
                        // The summary is taken off screen while the request runs; resolveResult
                        // puts it back after the reply.
                        mAnswerLayout.removeView(allAnswers);
                        commitAnswer(mCityCommit);
                    } else {
                        if (mSelectAreaIdList != null) mDspQuestionArray[mCurrentIndex - 1].setSelectAreaIdList(mSelectAreaIdList);
                        if (mSelectCityIdList != null) {
                            mDspQuestionArray[mCurrentIndex - 1].setSelectCityIdList(mSelectCityIdList);
                            TextView mResultTextView = (TextView)mDspQuestionArray[mCurrentIndex -1].findViewById(R.id.city_question_result_tv);
                            // The label shows how many cities are now selected, formatted into the
                            // city_selected string.
                            mResultTextView.setText(String.format(getString(R.string.city_selected), mSelectCityIdList.size()));
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if(result.getRequestParams() instanceof DspShowParams){
            // "00000" is the success code checked for both request types.
            if ("00000".equals(result.code)) {
                DspShowResult dspShow = (DspShowResult)result;
                mQuestionList = new ArrayList<QuestionInfo>();
                mQuestionList.addAll(dspShow.questionList);
                // The page count follows the server's list length, so the title, indicator and
                // view array are all sized from it.
                mPageCount =  mQuestionList.size();
                mQuestionTitleText.setText(String.format(mResources.getString(R.string.dsp_title_info), mPageCount));
                if(dspShow.isSettingDSPDone != 1) {//1代表接口中的状态为已设置，问卷调查不显示。
                    mFirstOprationView.setVisibility(View.VISIBLE);
                    mPageIndicator.setCount(mPageCount);
                    mPageIndicator.updateIndicator(mCurrentIndex);
                    // Every question view is built up front, so answers survive paging back and
                    // forth; changeQuestion only swaps which view is attached.
                    mDspQuestionArray = new DspQuestionView[mPageCount];
                    for(int i = 0; i < mPageCount; i++) {
                        mDspQuestionArray[i] = new DspQuestionView(this);
                        mDspQuestionArray[i].setDate(mQuestionList.get(i), i+1);
                    }
                    mAnswerLayout.addView(mDspQuestionArray[mCurrentIndex - 1]);
                }else {
                    // Removing the old summary first keeps a reload after a city change from
                    // leaving two summaries on screen.
                    mAnswerLayout.removeView(allAnswers);
                    allAnswers = new DspQuestionView(this);
                    allAnswers.setOnClickToDetailListener(mDetailListener);
                    allAnswers.setAllAnswers(mQuestionList);
                    mAnswerLayout.addView(allAnswers);
                }
            } else {
                mAloneButton.setEnabled(false);
                showToast(result.msg);
            }
        }else if(result.getRequestParams() instanceof DspUpdateParams){
            if ("00000".equals(result.code)) {
                // A visible first-setup view marks a full questionnaire submit, answered with a
                // success dialog; otherwise the reply belongs to a single edit or a city change.
                if(mFirstOprationView.getVisibility() == View.VISIBLE) {
                    CommitSuccessDialog dialog = new CommitSuccessDialog(this);
                    dialog.show();
                }else{
                    showToast(R.string.change_success);
                    if(!isCityQuestion){
                        mAnswerLayout.removeView(mDetailQuestion);
                        // The edited answer goes into the summary row tagged with its 1-based
                        // index, and into mQuestionList so that reopening the question shows the
                        // new answer.
                        QuestionInfo currentAnswer = mDetailQuestion.getAnswerInfo(true);
                        LinearLayout mAnswerItemLayout = (LinearLayout)allAnswers.getAllAnswerLayout().findViewWithTag(mCurrentIndex).findViewById(R.id.dsp_answer_item_layout);
                        allAnswers.setItemAnswerLayout(mAnswerItemLayout, currentAnswer);
                        updateAnswerList(currentAnswer.getAnswerInfo());
                    } else{
                        showProgressDialog("");
                        launchAsyncTask(new DspShowParams());
                    }
                    mAnswerLayout.addView(allAnswers);
                    isDetail=false;
                    hideRightTxtView();
                    setTopTitle(R.string.dsp_release_manager);
                }

            }else{
                showToast(result.msg);
                // When an edit fails, the screen stays in detail mode with the confirm text, so
                // the user can retry. A failed city commit puts the summary back instead.
                if(mFirstOprationView.getVisibility()!=View.VISIBLE) {
                    if(isCityQuestion){
                        mAnswerLayout.addView(allAnswers);
                    }else{
                        isDetail = true;
                        setRightTextViewTxt(R.string.sure);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the question at mCurrentIndex, copying every field from the stored entry except the
     * answer, which is replaced; protobuf messages are immutable, so the list slot gets a new
     * instance.
     */
    private void updateAnswerList(AnswerInfo answerInfo) {
        QuestionInfo.Builder builder = QuestionInfo.newBuilder();
        QuestionInfo questionInfo = mQuestionList.get(mCurrentIndex-1);
        builder.setQustionId(questionInfo.getQustionId());
        builder.setQuestionName(questionInfo.getQuestionName());
        builder.setQuestionType(questionInfo.getQuestionType());
        builder.setMaxNum(questionInfo.getMaxNum());
        builder.setQuestionSubType(questionInfo.getQuestionSubType());
        List<OptionInfo> optionInfoList = questionInfo.getOptionInfoListList();
        for(OptionInfo optionInfo : optionInfoList) {
            builder.addOptionInfoList(optionInfo);
        }
        builder.setAnswerInfo(answerInfo);
        mQuestionList.set(mCurrentIndex - 1, builder.build());
    }


    /**
     * There is no bounds check here, so callers keep the index within 1..mPageCount: the right
     * button commits instead of advancing on the last page, and the single button comes back once
     * page 1 is reached. removeAllViews is enough because in first-setup mode the layout holds
     * only the current question.
     */
    private void changeQuestion(boolean isAdd) {
        mAnswerLayout.removeAllViews();
        if (isAdd) {
            mCurrentIndex++;
        } else {
            mCurrentIndex--;
        }
        mPageIndicator.updateIndicator(mCurrentIndex);
        mAnswerLayout.addView(mDspQuestionArray[mCurrentIndex - 1]);
    }

    /**
     * Shows either the single button (true) or the two-button row (false), never both.
     */
    private void setAloneButtonVisibility(boolean visibility) {
        mAloneButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mButtonLayout.setVisibility(!visibility ? View.VISIBLE : View.GONE);
    }

    private void commitAnswer(List<QuestionInfo> mParamsList) {
        DspUpdateParams params = new DspUpdateParams();
        params.dspAnswerList = mParamsList;
        showProgressDialog("");
        launchAsyncTask(params);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until the first-setup views exist, which means before the show reply
        // and throughout summary mode.
        if(mDspQuestionArray != null) {
            switch (view.getId()) {
                case R.id.dsp_button_alone:
                    changeQuestion(true);
                    setAloneButtonVisibility(false);
                    break;
                case R.id.dsp_button_left:
                    changeQuestion(false);
                    if (mCurrentIndex == 1) {
                        setAloneButtonVisibility(true);
                    }
                    // Stepping back from the last page restores the "next" label; e.g. with 6
                    // pages, going from page 6 to 5 makes mCurrentIndex 5, which equals 6 - 1.
                    if (mCurrentIndex == mPageCount - 1) {
                        mRightButton.setText(R.string.next_question);
                    }
                    break;
                case R.id.dsp_button_right:
                    if (mCurrentIndex == mPageCount) {
                        if (App.getUserRole() != 3) {
                            Toast.makeText(this, R.string.noRole,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Answers from every page are collected in page order, not just the
                            // current page.
                            List<QuestionInfo> mAnswerInfoList = new ArrayList<QuestionInfo>();
                            for (DspQuestionView dspQuestionView : mDspQuestionArray) {
                                mAnswerInfoList.add(dspQuestionView.getAnswerInfo(false));
                            }
                            commitAnswer(mAnswerInfoList);
                        }
                    } else {
                        changeQuestion(true);
                        // Reaching the last page turns the right button into the commit button, so
                        // the next press takes the commit branch above.
                        if (mCurrentIndex == mPageCount) {
                            mRightButton.setText(R.string.commit);
                        }
                    }
                    break;
            }
        }
    }

    private DspQuestionView.OnClickToDetailListener mDetailListener = new DspQuestionView.OnClickToDetailListener() {
        @Override
        public void upToDetail(int index) {
            isDetail=true;
            isCityQuestion = false;
            setRightTextViewTxt(R.string.sure);
            mCurrentIndex=index;
            mAnswerLayout.removeView(allAnswers);
            mDetailQuestion = new DspQuestionView(DspManagerActivity.this);
            mDetailQuestion.setDate(mQuestionList.get(index-1),index);
            setTopTitle(mQuestionList.get(index-1).getQuestionShortName());
            mAnswerLayout.addView(mDetailQuestion);
        }
    };

}
