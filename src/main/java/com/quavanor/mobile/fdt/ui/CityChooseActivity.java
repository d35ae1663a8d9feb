/*
 * Lets the user pick cities and returns the choice to the caller in the result intent: one city
 * name in single-choose mode, or sets of city and area ids in multi-choose mode. onCreate reads
 * the starting state from the intent and requests the top-level city list. resolveResult splits
 * each reply into hot entries and a pinyin-sorted rest, then builds the list shown. In
 * multi-choose mode, tapping a city requests its areas with that city as parent, and the same
 * resolveResult then switches the adapter to the area list. The back and confirm buttons step out
 * of that list before finishing.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CityRegionInfo;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.CityListParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CityListResult;
import com.quavanor.mobile.fdt.util.CharacterParser;
import com.quavanor.mobile.fdt.util.CitySortAdapter;
import com.quavanor.mobile.fdt.util.Utils.CityModel;
import com.quavanor.mobile.fdt.widget.CitySideBar;
import com.quavanor.mobile.fdt.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择页面
 */
public class CityChooseActivity extends BaseActivity {

    /***********************************多选模式下使用*******************************************/
    private boolean isAreaList = false;
    //定义两个属性,用作勾选状态的记录
    private ArrayList<Integer> mSelectCityIdList;// 已经选择过的城市列表
    /**
     * Both id lists come from the incoming intent and may be null; they seed the adapter's
     * selections, and they are returned unchanged when no adapter was ever built.
     */
    private ArrayList<Integer> mSelectAreaIdList;// 已经选择过的区域列表
    private TextView mShowText;
    /**
     * Id of the city last tapped in multi-choose mode; it becomes the pid of the area request and
     * the parent id of the select-all row at the top of the area list.
     */
    private int mParentCityId;
    //临时变量
    private String parentCityString;// 父城市名称

    //标识是否是单个城市选择模式
    private boolean isSingleChoose;

    /***********************************单选模式下使用*******************************************/
    private String mSingleSelectCity;

    private CleanableEditText mEditText;
    private ListView mCityListView;
    private CitySideBar mCitySideBar;

    private CharacterParser mCharacterParser;

    /**
     * Built only when the first successful reply arrives, so the letter listener, the filter and
     * the confirm button check it for null.
     */
    private CitySortAdapter mAdapter;

    /**前台显示的集合**/
    private List<CityModel> mReceiveList = new ArrayList<CityModel>();

    /**区域列表**/
    private List<CityModel> mAreaList = new ArrayList<CityModel>();

    /**
     * Entries whose hot flag is 1, kept in reply order.
     */
    private List<CityModel> mHotAreaList = new ArrayList<CityModel>();

    /**
     * The remaining entries, replaced on each reply by the sorted list from getListDate.
     */
    private List<CityModel> mUnHotAreaList = new ArrayList<CityModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose_activity);
        initView();
        showProgressDialog("");
        // A CityListParams with no pid set asks for the top-level list; a city tap later sends the
        // same kind of request with pid filled in.
        CityListParams cityParams = new CityListParams();
        Log.e("==", "oncreate+laun");
        launchAsyncTask(cityParams);
    }

    @Override
    protected void onLeftButtonPressed(View v) {
        // Inside the area list this returns to the top-level city list, drops the area selections
        // made there and shows the side bar and search box that the city tap hid; only from the
        // top level does it close the page.
        if (isAreaList) {
            if (mAdapter != null) {
                mAdapter.setIsBigCity(true);
                mAdapter.cleanAreaSelectList();
                mAdapter.updateListView(mReceiveList);
                mCitySideBar.setVisibility(View.VISIBLE);
                mEditText.setVisibility(View.VISIBLE);
            }
            isAreaList = false;
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key acts like the left button, so it also leaves the area list before closing
        // the page.
        onLeftButtonPressed(null);
    }

    @Override
    protected void onRightButtonPressed(View v) {
        // Unlike the left button, confirming inside the area list keeps the area selections and
        // only returns to the city list.
        if (isAreaList) {
            if (mAdapter != null) {
                mAdapter.setIsBigCity(true);
                mAdapter.updateListView(mReceiveList);
                mCitySideBar.setVisibility(View.VISIBLE);
                mEditText.setVisibility(View.VISIBLE);
            }
            isAreaList = false;
        } else {
            // Results are returned only when App.getUserRole() is 3; any other role gets a toast
            // and the page stays open.
            if (App.getUserRole() != 3) {
                Toast.makeText(this, R.string.noRole, Toast.LENGTH_SHORT).show();
            } else {
                Intent resultIntent = new Intent();
                // Result code 100 carries both id lists under the same keys they arrived with;
                // with no adapter, the incoming lists are passed back as they were.
                resultIntent.putIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.city.selectlist", mAdapter != null ? (ArrayList<Integer>) mAdapter.getCitySelectList() : mSelectCityIdList);
                resultIntent.putIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.area.selectlist", mAdapter != null ? (ArrayList<Integer>) mAdapter.getAreaSelectList() : mSelectAreaIdList);
                setResult(100, resultIntent);
                finish();
            }
        }
    }

    private void initView() {
        setTopTitle(R.string.city_choose);
        mCharacterParser = CharacterParser.getInstance();
        mShowText = (TextView) findViewById(R.id.city_choose_select_tv);
        mCitySideBar = (CitySideBar) findViewById(R.id.city_choose_bar);
        mCitySideBar.setTextView(mShowText);
        mCitySideBar.setOnTouchingLetterChangedListener(mLetterListener);
        mEditText = (CleanableEditText) findViewById(R.id.city_search_et);
        mEditText.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String textString) {
                filterDate(textString);
            }
        });
        mCityListView = (ListView) findViewById(R.id.city_choose_lv);
        mCityListView.setOnItemClickListener(mItemClickListener);
        Intent intent = getIntent();
        mSelectCityIdList = intent.getIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.city.selectlist");
        mSelectAreaIdList = intent.getIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.area.selectlist");
        isSingleChoose = intent.getBooleanExtra("com.quavanor.mobile.fdt.ui.city.single.choose", false);
        mSingleSelectCity = intent.getStringExtra("com.quavanor.mobile.fdt.ui.city.single.selected");

        // In single-choose mode the left title layout is hidden and the cancel and confirm icons
        // are not set, so a row tap is what ends the page with a result.
        if (isSingleChoose) {
            hideLeftLayout();
        } else {
            setLeftButtonBackground(R.drawable.icon_title_cancel);
            setRightButtonBackground(R.drawable.icon_title_ok);
        }
    }

    private CitySideBar.OnTouchingLetterChangedListener mLetterListener = new CitySideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (mAdapter != null) {
                // Jumps the list to the first row in the touched letter's section; -1 means no row
                // has that section, and the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mCityListView.setSelection(position);
                }
            }
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
            if (isSingleChoose) {
                //单选赋值
                String cityName = ((TextView) arg1.findViewById(R.id.city_item_cityname)).getText().toString();
                Intent mIntent = new Intent();
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.city.single.selected", cityName);
                setResult(101, mIntent);
                finish();
            } else {
                CityModel cityModel = (CityModel) adapterView.getAdapter().getItem(position);
                mParentCityId = cityModel.getCityId();
                // Taps are ignored while the area list is shown and on the all-country row (id
                // 99999 at position 0), so only a real city starts an area request.
                if (isAreaList || (!isAreaList && position == 0 && mParentCityId == 99999)) {
                    return;
                }
                // Once set, this name sends every later successful reply to the area-list branch
                // of initMutiChooseAdapter; nothing clears it afterwards.
                parentCityString = cityModel.getName();
                // The side bar and search box stay hidden while the area list is up; a failed
                // reply or a title button shows them again.
                mCitySideBar.setVisibility(View.GONE);
                mEditText.setVisibility(View.GONE);
                showProgressDialog("");
                CityListParams params = new CityListParams();
                params.pid = mParentCityId;
                launchAsyncTask(params);
            }

        }
    };

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if ("00000".equals(result.code)) {
            CityListResult cityListResult = (CityListResult) result;
            List<CityRegionInfo> cityList = cityListResult.cityList;
            // 查看返回的列表中是否有热点区域
            mHotAreaList.removeAll(mHotAreaList);
            mUnHotAreaList.removeAll(mUnHotAreaList);
            mAreaList.removeAll(mAreaList);
            //每次请求成功都采用覆盖方式
            for (CityRegionInfo city : cityList) {
                // Hot entries are grouped under the hot-area section here, and getListDate skips
                // the same entries, so each entry lands in exactly one of the two lists.
                if (city.getHotFlag() == 1) {
                    CityModel hotArea = new CityModel();
                    hotArea.setSortLetters(getString(R.string.hot_area));
                    hotArea.setName(city.getCityName());
                    hotArea.setCityId(city.getCityId());
                    hotArea.setParentId(city.getParentId());
                    hotArea.setCityType(city.getType());
                    mHotAreaList.add(hotArea);
                }
            }
            mUnHotAreaList = getListDate(cityList);
            if (isSingleChoose) {
                // 单个选择状态
                mReceiveList.removeAll(mReceiveList);
                if (!TextUtils.isEmpty(mSingleSelectCity)) {
                    CityModel selectedCity = new CityModel();
                    selectedCity.setSortLetters(getString(R.string.city_current));
                    selectedCity.setName(mSingleSelectCity);
                    mReceiveList.add(selectedCity);
                }
                mReceiveList.add(getAllCity());
                mReceiveList.addAll(mHotAreaList);
                mReceiveList.addAll(mUnHotAreaList);
                mAdapter = new CitySortAdapter(this, mReceiveList);
                mAdapter.setIsSingleChoose(true);
                mCityListView.setAdapter(mAdapter);
            } else {
                initMutiChooseAdapter();
            }
        } else {
            // On failure the side bar and search box hidden by a city tap are shown again, and the
            // list itself is left as it was.
            mCitySideBar.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.VISIBLE);
            showToast(result.msg);
        }
    }

    private void initMutiChooseAdapter() {
        // An empty parent name means no city has been tapped yet, so the reply is the top-level
        // list: it is appended to mReceiveList and a new adapter is created with the incoming
        // selections.
        if (TextUtils.isEmpty(parentCityString)) {
            mReceiveList.add(getAllCity());
            mReceiveList.addAll(mHotAreaList);
            mReceiveList.addAll(mUnHotAreaList);
            mAdapter = new CitySortAdapter(this, mReceiveList);
            if (mSelectCityIdList != null) {
                mAdapter.setCitySelectList(mSelectCityIdList);
            }
            if (mSelectAreaIdList != null) {
                mAdapter.setAreaSelectList(mSelectAreaIdList);
            }
            mCityListView.setAdapter(mAdapter);
        } else {
            // Otherwise the reply holds the areas of the tapped city. A select-all row with id -1,
            // grouped under the parent city's name, heads the area list, and the existing adapter
            // is reused for it rather than replaced.
            isAreaList = true;
            CityModel parentModel = new CityModel();
            parentModel.setSortLetters(parentCityString);
            parentModel.setName(getString(R.string.all_select));
            parentModel.setCityId(-1);
            parentModel.setParentId(mParentCityId);
            mAreaList.add(parentModel);
            mAreaList.addAll(mHotAreaList);
            mAreaList.addAll(mUnHotAreaList);
            mAdapter.setIsBigCity(false);
            mAdapter.updateListView(mAreaList);
        }
    }

    // 全国
    private CityModel getAllCity() {
        // The all-country row carries the fixed id 99999, which onItemClick checks, and uses its
        // own name as its section label instead of a letter.
        String allCityString = getString(R.string.all_city);
        CityModel allCityModel = new CityModel();
        allCityModel.setName(allCityString);
        allCityModel.setSortLetters(allCityString);
        allCityModel.setCityId(99999);
        return allCityModel;
    }

    /**
     * 为ListView填充数据
     *
     * @return
     */
    private List<CityModel> getListDate(List<CityRegionInfo> cityList) {
        // Each entry's section is the upper-cased first pinyin letter, or "#" when that character
        // is not A to Z. The sort key is the full pinyin followed by the city id; for example,
        // pinyin "beijing" with id 12 gives "beijing12". Appending the id keeps cities that share
        // a pinyin as separate map entries. The keys are sorted as strings, and the map turns them
        // back into models in that order.
        List<String> keyList = new ArrayList<String>();
        List<CityModel> valueList = new ArrayList<CityModel>();
        HashMap<String, CityModel> cityHashMap = new HashMap<String, CityModel>();
        for (CityRegionInfo cityReginInfo : cityList) {
            if (cityReginInfo.getHotFlag() == 1) {
                continue;
            }
            CityModel cityModel = new CityModel();
            String cityName = cityReginInfo.getCityName();
            cityModel.setName(cityName);
            cityModel.setCityId(cityReginInfo.getCityId());
            cityModel.setParentId(cityReginInfo.getParentId());
            cityModel.setCityType(cityReginInfo.getType());
            // 汉字转换成拼音
            String pinyin = mCharacterParser.getSelling(cityName);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                cityModel.setSortLetters(sortString.toUpperCase());
            } else {
                cityModel.setSortLetters("#");
            }
            String key = pinyin + cityReginInfo.getCityId();
            keyList.add(key);
            cityHashMap.put(key, cityModel);
        }
        Collections.sort(keyList);
        for (String key : keyList) {
            valueList.add(cityHashMap.get(key));
        }
        return valueList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterDate(String filterStr) {
        if (mReceiveList != null && mAdapter != null) {
            List<CityModel> filterDateList = new ArrayList<CityModel>();

            // Empty text shows the whole mReceiveList again. Otherwise a row is kept when its name
            // contains the text or its pinyin starts with it; for example, "bei" keeps a city
            // whose pinyin is "beijing". Filtering always starts from mReceiveList, never from the
            // area list.
            if (TextUtils.isEmpty(filterStr)) {
                filterDateList = mReceiveList;
            } else {
                filterDateList.clear();
                for (CityModel cityModel : mReceiveList) {
                    String name = cityModel.getName();
                    if (name.indexOf(filterStr.toString()) != -1 ||
                            mCharacterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(cityModel);
                    }
                }
            }
            mAdapter.updateListView(filterDateList);
        }
    }
}
