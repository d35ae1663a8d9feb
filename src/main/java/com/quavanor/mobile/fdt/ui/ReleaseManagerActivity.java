/*
 * Manages one keyword category chosen by the "release_manger" extra, 0 to 3. getTabFragments picks
 * the title, the two fragment classes and the load request, and starts that load. When the load
 * succeeds, resolveResult puts the data in a bundle and clicks the first tab. That click creates
 * the keyword fragment under tag "0"; the second tab creates the theme fragment under tag "1".
 * Pressing the right-hand text gathers keywords from tag "0" and theme texts from tag "1" into a
 * SemModityParams update.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.dialog.CommitSuccessDialog;
import com.quavanor.mobile.fdt.fragment.AbstractTabItemFragment;
import com.quavanor.mobile.fdt.fragment.KeywordAreaWordFragemnt;
import com.quavanor.mobile.fdt.fragment.KeywordBranchWordFragemnt;
import com.quavanor.mobile.fdt.fragment.KeywordCompleteWordFragemnt;
import com.quavanor.mobile.fdt.fragment.KeywordFragment;
import com.quavanor.mobile.fdt.fragment.KeywordInterestWordFragemnt;
import com.quavanor.mobile.fdt.fragment.ThemeAreaWordFragemnt;
import com.quavanor.mobile.fdt.fragment.ThemeBranchWordFragemnt;
import com.quavanor.mobile.fdt.fragment.ThemeCompleteWordFragemnt;
import com.quavanor.mobile.fdt.fragment.ThemeFragment;
import com.quavanor.mobile.fdt.fragment.ThemeInterestWordFragemnt;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.pojos.params.SemModityParams;
import com.quavanor.mobile.fdt.pojos.params.SemParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.SemResult;
import com.quavanor.mobile.fdt.util.ParamsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReleaseManagerActivity extends BaseActivity {

    /**
     * Indexed by each tab button's tag: 0 is the keyword fragment class and 1 is the theme
     * fragment class.
     */
    List<Class<? extends AbstractTabItemFragment>> mTabs;
    private FragmentManager mFragManager;

    private ViewGroup mTabsView;
    private AbstractTabItemFragment mCurrentFragment;
    private Bundle mBundle;
    private IParams params;
    /**
     * Tag of the fragment now shown; it starts empty, so the first tab click always differs from
     * it.
     */
    private String thetag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_release_manager);

        initView();
    }

    @Override
    protected void onRightTxtPressed(View v) {
        super.onRightTxtPressed(v);
        // Only role 3 may submit; any other role gets a toast and no request is sent.
        if (App.getUserRole() != 3) {
            showToast("没有权限");
            return;
        }
        SemModityParams updateparams = new SemModityParams();
        // The type is copied from the load request, so the update targets the same category that
        // was loaded.
        updateparams.type = ((SemParams) params).type;
        updateparams.keyWordList = getkeyList();
        // Theme fields are filled only if the theme tab was opened at least once; otherwise they
        // keep the defaults of a new SemModityParams.
        if (mFragManager.findFragmentByTag("1") != null) {
            ThemeFragment themefragment = (ThemeFragment) (mFragManager
                    .findFragmentByTag("1"));
            updateparams.title = themefragment.getTitle();
            updateparams.desc1 = themefragment.getDesc1();
            updateparams.desc2 = themefragment.getDesc2();
            updateparams.route = themefragment.getRote();
        }

        showProgressDialog("");
        launchAsyncTask(updateparams);

    }

    public List<String> getkeyList() {
        // The tag "0" fragment, which the load result creates by clicking the first tab. The
        // creative tab may bind before it exists or has its list: then there are no keywords yet.
        KeywordFragment keyfragment = ((KeywordFragment) (mFragManager
                .findFragmentByTag("0")));
        List<String> kelist = keyfragment == null ? null : keyfragment.getKeyWord();
        // Either a missing fragment or a null list gives an empty list, so the update never
        // carries a null keyword list.
        return kelist == null ? new ArrayList<String>() : kelist;

    }

    /**
     * getTabFragments runs first and already sends the load request. Each button's tag is then set
     * to its index, which the click listener parses back to pick the class and to use as the
     * fragment tag.
     */
    protected void initView() {
        mTabs = getTabFragments();

        mFragManager = getSupportFragmentManager();
        mTabsView = (ViewGroup) findViewById(R.id.tab_btns_sec);

        int size = mTabsView.getChildCount();
        for (int i = 0; i < size; ++i) {
            Button child = (Button) mTabsView.getChildAt(i);
            child.setOnClickListener(mSecClickListener);
            child.setTag(i);
        }

    }

    /**
     * The extra selects one of four branches. For example, extra 2 gives the area title, the two
     * area fragment classes and params built from 393475. A value outside 0 to 3 leaves params
     * null and the list empty, so no request is sent.
     */
    protected List<Class<? extends AbstractTabItemFragment>> getTabFragments() {
        List<Class<? extends AbstractTabItemFragment>> clses = new ArrayList<Class<? extends AbstractTabItemFragment>>(
                2);
        // Reset before the switch so the null check below can tell whether any branch matched.
        params = null;

        switch (getIntent().getIntExtra("release_manger", 0)) {
            case 0:
                setTopTitle("品牌词管理");
                params = ParamsUtils.getKeywordParamsByType(393473);

                clses.add(KeywordBranchWordFragemnt.class);
                clses.add(ThemeBranchWordFragemnt.class);
                break;
            case 1:
                setTopTitle("竞品词管理");
                params = ParamsUtils.getKeywordParamsByType(393474);

                clses.add(KeywordCompleteWordFragemnt.class);
                clses.add(ThemeCompleteWordFragemnt.class);
                break;
            case 2:
                setTopTitle("区域词管理");
                params = ParamsUtils.getKeywordParamsByType(393475);

                clses.add(KeywordAreaWordFragemnt.class);
                clses.add(ThemeAreaWordFragemnt.class);
                break;
            case 3:
                setTopTitle("通用词管理");
                params = ParamsUtils.getKeywordParamsByType(393476);

                clses.add(KeywordInterestWordFragemnt.class);
                clses.add(ThemeInterestWordFragemnt.class);
                break;
        }

        setRightTextViewTxt(R.string.sure);
        if (params != null) {
            showProgressDialog("");
            launchAsyncTask(params);
        }

        return clses;
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if ("00000".equals(result.code)) {
            if (result instanceof SemResult) {
                mBundle = new Bundle();
                mBundle.putSerializable("flag_data", result);
                // performClick runs the tab listener at once, creating fragment "0" with mBundle
                // as its arguments. The bundle reaches only fragments created after it is set.
                mTabsView.getChildAt(0).performClick();
            } else {
                // Any other successful result is taken to be the update's reply.
                CommitSuccessDialog dialog = new CommitSuccessDialog(this);
                dialog.show();
            }

        } else if ("1022".equals(result.code)) {// 关键词为空

            mBundle = new Bundle();
            // An empty SemResult stands in for the missing data, so the tabs still open with
            // nothing loaded.
            mBundle.putSerializable("flag_data", new SemResult());
            mTabsView.getChildAt(0).performClick();
        }

    }

    /**
     * The selected tab button, kept disabled until another tab is clicked and it is re-enabled.
     */
    private View mTmpView;
    private int idx;
    private View.OnClickListener mSecClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTmpView != null) {
                mTmpView.setEnabled(true);
            }
            v.setEnabled(false);
            mTmpView = v;


            idx = Integer.parseInt(String.valueOf(v.getTag()));

            // Clicking the tab already shown changes nothing beyond keeping its button disabled.
            if (!thetag.equals(String.valueOf(v.getTag()))) {
                String tag = String.valueOf(v.getTag());
                Fragment curFragment = mFragManager
                        .findFragmentByTag(thetag);
                // The old fragment is hidden rather than removed, so its state stays and
                // getkeyList and the theme getters can still read it while another tab is shown.
                if (curFragment != null) {
                    FragmentTransaction transaction = mFragManager.beginTransaction();
                    transaction.hide(curFragment);
                    transaction.commit();
                }
                thetag = tag;

                // A fragment is looked up by its tag, so each tab's fragment is created once and
                // only shown on later clicks.
                Fragment fragment = mFragManager.findFragmentByTag(tag);
                if (fragment == null) {

                    Fragment tmpf = null;
                    try {
                        tmpf = mTabs.get(idx).newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Both tabs receive the same bundle if they are created after the load result
                    // arrived.
                    if (mBundle != null) {
                        tmpf.setArguments(mBundle);
                    }
                    mFragManager.beginTransaction().add(R.id.content_tab, tmpf, tag).commit();

                } else {
                    mFragManager.beginTransaction().show(fragment).commit();
                }

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses reflection to look up the support Fragment's private mChildFragmentManager field
        // and set it to null on this object. Reflection failures are printed and ignored so the
        // destroy still completes.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
