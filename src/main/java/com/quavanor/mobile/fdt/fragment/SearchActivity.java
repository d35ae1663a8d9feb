/*
 * Search screen that keeps a keyword box, its clear and cancel controls, and a suggestion list in
 * step with what the user types. A single ViewListener receives text changes, editor actions and
 * clicks, and toggles the clear icon, the cancel text and the hint as the box becomes empty or
 * non-empty. searchAddView fills a caller-given container with one row per entry in searchList and
 * swaps it with a caller-given bottom view, and tapping a row copies its text into the box. The
 * isSearch flag lets that programmatic text change skip the watcher's visibility updates.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 应用搜索
 */
public class SearchActivity extends BaseActivity  {

    private LayoutInflater layoutInflater;
    private LinearLayout ll_keyword_result_allresults;
    private LinearLayout ll_keyword_result;
    private EditText et_keyword;
    private TextView tv_keyword_cancel;
    private ImageView iv_delete;
    private View view_hide;
    private InputMethodManager inputMethodManager;
    private RelativeLayout rl_search;
    /**
     * Set false just before a suggestion row writes into the box, and set back to true by
     * afterTextChanged, so it is false only during that one change.
     */
    private boolean isSearch = true;//用于判断，搜索关键字fram中使用
    private boolean isClose = true;
    private ArrayList<String> searchList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView, because findViewById in initView looks up views in the
        // layout that call inflated.
        initView();
    }


    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        layoutInflater = LayoutInflater.from(mContext);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        ll_keyword_result = (LinearLayout) findViewById(R.id.ll_keyword_result);
        ll_keyword_result_allresults = (LinearLayout) findViewById(R.id.ll_keyword_result_allresults);
        
        et_keyword =  (EditText) findViewById(R.id.et_keyword);
        tv_keyword_cancel = (TextView) findViewById(R.id.tv_keyword_cancel);
        iv_delete =  (ImageView) findViewById(R.id.iv_delete);
        view_hide = findViewById(R.id.view_hide);
        // One listener instance serves as text watcher, editor-action listener and click listener,
        // and it reads the view fields assigned above.
        ViewListener viewListener = new ViewListener();
        et_keyword.addTextChangedListener(viewListener);
        et_keyword.setOnEditorActionListener(viewListener);
        tv_keyword_cancel.setOnClickListener(viewListener);
        iv_delete.setOnClickListener(viewListener);

    }

    /**
     * 搜索，关键词添加数据
     */
    public void searchAddView(LinearLayout ll_search,final View ll_bottom){

        // Hidden first so it stays hidden on the else path; it is shown again only when there is
        // at least one suggestion and a non-empty keyword.
        ll_keyword_result.setVisibility(View.GONE);
        // Old rows are cleared so that repeated calls do not stack duplicate entries.
        ll_search.removeAllViews();
        String keywordStr = et_keyword.getText().toString();
        // For example, a searchList of 3 and keyword "a" adds 3 rows and hides ll_bottom; an empty
        // keyword, or a null or empty list, takes the else branch and leaves the container empty.
        if(searchList != null && searchList.size() > 0 && !TextUtils.isEmpty(keywordStr)){
            ll_keyword_result.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            for(int i=0;i<searchList.size();i++){
                View item = layoutInflater.inflate(R.layout.item_house_dynamic, null);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_left);
                tv_name.setText(searchList.get(i));
                ll_search.addView(item);
                // Copied into a final local so the anonymous listener keeps this row's text.
                final String keyword = searchList.get(i);
                item.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // With isSearch false, setText fires onTextChanged, which skips its block,
                        // and then afterTextChanged sets isSearch back to true; the lines below
                        // then hide the list and show ll_bottom.
                        isSearch =false;
                        et_keyword.setText(keyword);
                        ll_keyword_result.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                });
            }
        }else{
            ll_bottom.setVisibility(View.VISIBLE);
        }

    }



    private class ViewListener implements TextWatcher,View.OnClickListener,TextView.OnEditorActionListener {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(isSearch){
                // Reads the box itself, which holds the same text as s here.
                if(!TextUtils.isEmpty(et_keyword.getText().toString())){
                    iv_delete.setVisibility(View.VISIBLE);
                    tv_keyword_cancel.setVisibility(View.VISIBLE);
                    // The hint is cleared while text is present and restored from input_keyword
                    // once the box is empty.
                    et_keyword.setHint("");
                }else{
                    iv_delete.setVisibility(View.GONE);
                    tv_keyword_cancel.setVisibility(View.GONE);
                    ll_keyword_result.setVisibility(View.GONE);
                    et_keyword.setHint(getResources().getString(R.string.input_keyword));
                }
            }
        }
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning false leaves the action unconsumed, so the EditText's default
            // editor-action handling still runs.
            return false;
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            isSearch = true;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.tv_keyword_cancel:
                    // Clearing the text re-enters onTextChanged with isSearch true, which also
                    // hides the delete icon, the cancel text and the result list.
                    et_keyword.setText("");
                    iv_delete.setVisibility(View.GONE);
                    view_hide.setVisibility(View.GONE);
                    ll_keyword_result.setVisibility(View.GONE);
                    if(!isClose){
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                case R.id.iv_delete:
                    // The same empty-text path runs here, so the watcher hides the cancel text and
                    // restores the hint as well.
                    et_keyword.setText("");
                    iv_delete.setVisibility(View.GONE);
                    break;
            }
        }
    }



}
