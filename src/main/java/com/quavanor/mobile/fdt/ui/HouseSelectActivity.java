/*
 * Loads the user's houses with a HouseSelectParams request and lists their names. Tapping a row
 * stores that house's id and name in LocalShared, calls App.initTokenAndUserId, and returns result
 * 305 to the caller.
 */
package com.quavanor.mobile.fdt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.AbstractBaseAdapter;
import com.quavanor.mobile.fdt.pojos.params.HouseSelectParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HouseSelectResult;
import com.quavanor.mobile.fdt.util.LocalShared;

import java.util.List;

public class HouseSelectActivity extends BaseActivity {

    private ListView lv_house;

    private HouseSelectResult houseResult;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_select);
        setTopTitle(R.string.houser_select);

        lv_house = (ListView) findViewById(R.id.lv_house);

        lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the reply arrives or with an empty list do nothing. position indexes
                // houseList directly because the adapter is built on that same list.
                if(houseResult != null && houseResult.houseList.size()>0){
                    LocalShared shared=new LocalShared(mContext);
                    shared.sethouseId(houseResult.houseList.get(position).houseId);
                    shared.setHousename(houseResult.houseList.get(position).houseName);
                    App.initTokenAndUserId();
                    setResult(305,new Intent());
                    finish();
                }
            }
        });

        showProgressDialog("");
        launchAsyncTask(new HouseSelectParams());
    }



    @Override
    protected void resolveResult(AbstractCommResult result) {
        // The dialog is dismissed on both outcomes; on failure the server's msg is shown as a
        // toast.
        dismissProgressDialog();
        if ("00000".equals(result.code)) {
        	houseResult = (HouseSelectResult) result;

            // With an empty list no adapter is set, so the list stays blank.
            if (houseResult.houseList.size() > 0) {
                lv_house.setAdapter(new HouseAdapter(mContext,
                        houseResult.houseList));
            }
        }else{
            showToast(result.msg);
        }
    }

    class HouseAdapter extends AbstractBaseAdapter<HouseSelectResult.House> {

        public HouseAdapter(Context context, List<HouseSelectResult.House> data) {
            super(context, data);
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A row view is inflated only when none is recycled, and its holder is kept in the
            // view's tag so later reuse skips findViewById.
            ItemHolder holder = null;
            if (v == null) {
                v = mInflater.inflate(R.layout.item_house, null);
                holder = new ItemHolder();
                v.setTag(holder);

                holder.tv_housename = (TextView) v
                        .findViewById(R.id.tv_housename);

            } else {
                holder = (ItemHolder) v.getTag();
            }
            HouseSelectResult.House item = mData.get(position);

            // The string concatenation turns a null name into the text "null" rather than
            // throwing.
            holder.tv_housename.setText(item.houseName + "");

            return v;
        }

        private class ItemHolder {

            TextView tv_housename;
        }
    }
}
