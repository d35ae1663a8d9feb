/*
 * Shows one editable field per keyword, labelled "关键词" followed by its 1-based number, and writes
 * each edit back into keywordList at the same position. keywordList is a separate list filled from
 * the starting keywords, so edits change it but not the list passed to the constructor.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

public class KeywordListAdapter extends AbstractBaseAdapter<String> {
    public List<String> keywordList = new ArrayList<String>();

    public KeywordListAdapter(Context context, List<String> data) {
        super(context, data);
        for (int i = 0; i < data.size(); i++) {
            keywordList.add(data.get(i));
        }
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        ItemHolder holder;
        // A fresh view is inflated on every call with no reuse, so each text callback belongs to a
        // field that shows only the current position.
        v = mInflater.inflate(R.layout.item_sem_keyword, null);
        holder = new ItemHolder();
        holder.idx = (TextView) v.findViewById(R.id.idx);
        holder.name = (CleanableEditText) v.findViewById(R.id.name);
        // For example, position 0 is labelled 关键词1.
        holder.idx.setText("关键词" + String.valueOf(position + 1));
        holder.name.SetEditStr(keywordList.get(position));
        holder.name.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String textString) {
                keywordList.set(position, textString);
            }
        });

        return v;
    }

    private static class ItemHolder {
        TextView idx;

        CleanableEditText name;
    }
}
