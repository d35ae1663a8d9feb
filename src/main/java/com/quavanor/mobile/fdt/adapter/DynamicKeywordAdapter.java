/*
 * Builds editable keyword rows, each with a letter label, a text field bound to the keyword's
 * content and a city button. Edits are written straight back into mData. City button taps are
 * forwarded by position to the IButtonCityClick set through setmIButtonCityClick.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.KeywordListResult;
import com.quavanor.mobile.fdt.widget.CleanableEditText;

import java.util.List;

public class DynamicKeywordAdapter extends AbstractBaseAdapter<KeywordListResult.KeyWord> {

    private IButtonCityClick mIButtonCityClick;

    public DynamicKeywordAdapter(Context context,
            List<KeywordListResult.KeyWord> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // A new row is inflated on every call and v is not reused, so each row's listeners capture
        // only their own position.
        v = mInflater.inflate(R.layout.keyword_item, null);
        ItemHolder holder = new ItemHolder();
        holder.idx = (TextView) v.findViewById(R.id.idx);
        holder.name = (CleanableEditText) v.findViewById(R.id.name);
        holder.btn_city = (Button) v.findViewById(R.id.btn_city);
        // Adding 65 turns the position into a capital letter, so position 0 gets A and position 2
        // gets C, which is filled into the label template.
        holder.idx.setText(String.format("竞品%c楼盘", Character.toUpperCase(position + 65)));
        holder.name.SetEditStr(mData.get(position).content);
        holder.btn_city.setText(mData.get(position).city);
        holder.name.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String textString) {
                Log.e("poston+text", position + "  == " + textString);
                // Each text change updates the content of the keyword at this position, so mData
                // stays in step with what is typed.
                KeywordListResult.KeyWord mkey = mData.get(position);
                mkey.content = textString;
                mData.set(position, mkey);
            }
        });
        holder.btn_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener has been set.
                if (mIButtonCityClick != null) {
                    mIButtonCityClick.OnButtonClick(position);
                }
            }
        });
        return v;
    }

    private static class ItemHolder {

        Button btn_city;

        TextView idx;
        CleanableEditText name;
    }

    public void setmIButtonCityClick(IButtonCityClick iButtonCityClick) {
        this.mIButtonCityClick = iButtonCityClick;
    }

    public static interface IButtonCityClick {

        void OnButtonClick(int Position);
    }
}
