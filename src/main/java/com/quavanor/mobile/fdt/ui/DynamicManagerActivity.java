/*
 * Edits a list of keyword entries, each tied to a city. It loads the list from the server, lets
 * the user add rows, picks a city for each row through a single-choice city screen, and submits
 * the whole list on confirm. idx carries the tapped row from the city button callback to
 * onActivityResult. resolveResult handles both the load reply, which refills the list, and the
 * commit reply, which closes the screen.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.DynamicKeywordAdapter;
import com.quavanor.mobile.fdt.net.util.Log;
import com.quavanor.mobile.fdt.pojos.params.KeyWordCommitParams;
import com.quavanor.mobile.fdt.pojos.params.KeyWordParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordListResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordListResult.KeyWord;

import java.util.ArrayList;
import java.util.List;

public class DynamicManagerActivity extends BaseActivity {

    private ListView lv_dynamic;
    private DynamicKeywordAdapter mAdapter;
    private Button btn;
    /**
     * This same instance is handed to the adapter and is refilled in place with clear and addAll
     * instead of being reassigned.
     */
    private List<KeyWord> keyWords = new ArrayList<KeyWord>();
    /**
     * Row whose city button was tapped last; it is -1 until the first tap, and onActivityResult
     * ignores results while it is -1.
     */
    private int idx=-1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_manager);
        setTopTitle("竞品管理");
        setRightTextViewTxt(R.string.sure);
        lv_dynamic = (ListView)findViewById(android.R.id.list);
        keyWords = new ArrayList<KeyWord>();
        mAdapter = new DynamicKeywordAdapter(mContext,keyWords);
        lv_dynamic.setAdapter(mAdapter);
        launchAsyncTask(new KeyWordParams());
        btn = (Button)findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                KeyWord mkey = new KeyWord();
                // A new row starts with the current app city, or with the placeholder text when
                // none is set; confirm treats the placeholder as no city chosen.
                if(!TextUtils.isEmpty(App.city))
                    mkey.city=App.city;
                else
                    mkey.city="选择城市";
                keyWords.add(mkey);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setmIButtonCityClick(new DynamicKeywordAdapter.IButtonCityClick() {
            @Override
            public void OnButtonClick(int postion) {
                Log.e("dynamci click idx",""+postion);
                idx = postion;
                Intent mintent = new Intent(mContext, CityChooseActivity.class);
                // The row's current city goes in as the preselection, and the chosen city comes
                // back under the same extra key.
                mintent.putExtra("com.quavanor.mobile.fdt.ui.city.single.choose", true);
                mintent.putExtra("com.quavanor.mobile.fdt.ui.city.single.selected",keyWords.get(postion).city);
                startActivityForResult(mintent, 306);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(idx!=-1&&data!=null) {
            keyWords.get(idx).city = data.getStringExtra("com.quavanor.mobile.fdt.ui.city.single.selected");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRightTxtPressed(View v) {
        super.onRightTxtPressed(v);
        // With an empty list, confirm just closes the screen; otherwise any row still on the
        // placeholder or an empty city stops the submit without sending anything.
        if(mAdapter!=null&&keyWords.size()>0){
            boolean isselectCity = true;
            KeyWordCommitParams params = new KeyWordCommitParams();
            for(int i=0;i<mAdapter.mData.size();i++){
                if(mAdapter.mData.get(i).city.equals("选择城市")||TextUtils.isEmpty(mAdapter.mData.get(i).city)){
                    return;
                }
            }
            if(isselectCity){
                params.keywordList = mAdapter.mData;
                showProgressDialog("");
                launchAsyncTask(params);
            }else{
                showToast("请选择城市");
            }
        }else{
            finish();
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // The dialog is dismissed for every reply; on failure nothing else happens, so the screen
        // stays open with its edits.
        dismissProgressDialog();
        if ("00000".equals(result.code)) {
            if(result.getRequestParams() instanceof KeyWordParams) {
                keyWords.clear();
                keyWords.addAll(((KeywordListResult)result).keyLists);
                mAdapter.notifyDataSetChanged();
            }else{
                finish();
            }
        }
    }
}
