/*
 * Collects a new idea (a title, two descriptions and a route) for the theme type the caller passes
 * in, and submits it when the title bar's right text is pressed. check() validates the fields and
 * builds the request, onRightTxtPressed launches it, and resolveResult closes the page on success.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.ThemeCreateParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.util.DataParser;
import com.quavanor.mobile.fdt.util.ParamsUtils;
import com.quavanor.mobile.fdt.util.Utils;

/**
 * 用于提交新点子界面
 */
public class CommitNewIdeaActivity extends BaseActivity{

    // 新主题的主题类型
    private int mType;

    private EditText mIdeaTitle;// 新点子主题

    private EditText mIdeaDesc1;// 新点子描述1

    private EditText mIdeaDesc2;// 新点子描述2

    private EditText mIdeaRoute;// 新点子路线

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_new_idea);
        setTopTitle(R.string.adjust_advice);
        setRightTextViewTxt(R.string.commit);
        // Integer.MIN_VALUE marks a missing "flag_type" extra; without a type the page closes at
        // once.
        int type = getIntent().getIntExtra("flag_type", Integer.MIN_VALUE);
        if (type == Integer.MIN_VALUE) {
            finish();
        } else {
            mType = type;
            initView();
        }
    }

    private void initView() {
        TextView ideaSort = (TextView) findViewById(R.id.idea_sort_branch);
        ideaSort.setText(getResources().getString(R.string.idea_sort_branch, DataParser.getBranchWordByType(mType)));
        mIdeaTitle = (EditText) findViewById(R.id.idea_title_edit);
        mIdeaDesc1 = (EditText) findViewById(R.id.idea_desc1_edit);
        mIdeaDesc2 = (EditText) findViewById(R.id.idea_desc2_edit);
        mIdeaRoute = (EditText) findViewById(R.id.idea_route_edit);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if ("00000".equals(result.code)) {
            // The success toast goes through the App instance, and the page finishes right after.
            App.getInstance().showToast(R.string.commit_success);
            finish();
        }
    }

    private ThemeCreateParams check() {
        ThemeCreateParams params = null;
        String title = mIdeaTitle.getText().toString();
        String desc1 = mIdeaDesc1.getText().toString();
        String desc2 = mIdeaDesc2.getText().toString();
        String route = mIdeaRoute.getText().toString();
        // Submission is refused only when all four fields are empty; any one filled field is
        // enough.
        if (Utils.isEmpty(title) && Utils.isEmpty(desc1) && Utils.isEmpty(desc2) && Utils.isEmpty(route)) {
            mIdeaTitle.requestFocus();
            showToast(R.string.input_idea_content);
        } else {
            // When the type maps to -1, check returns null with no message, so pressing commit
            // does nothing.
            int type = ParamsUtils.getThemeParamsType(mType);
            if (type != -1) {
                params = new ThemeCreateParams();
                params.title = title;
                params.desc1 = desc1;
                params.desc2 = desc2;
                params.route = route;
                params.type = type;
            }
        }
        return params;
    }

    /*************************TitleView按钮点击事件*******************************************/
    @Override
    protected void onRightTxtPressed(View v ) {
        ThemeCreateParams params = check();
        if (params != null) {
            showProgressDialog(R.string.committing);
            launchAsyncTask(params);
        }
    }
}
