/*
 * Side menu that shows the stored house name at its top and turns taps on each row into
 * navigation, a phone dial, an update check or logout. Values stored in LocalShared decide whether
 * the logout row is shown and which name is displayed, and DataChange re-reads the name later.
 * onClick builds at most one Intent in the switch and starts it after the switch. An update check
 * runs through the base class's async task and returns in resolveResult, which offers an update
 * only when the result code is "00000" and the version has a non-empty URL.
 */
package com.quavanor.mobile.fdt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.UpdateParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.UpdateResult;
import com.quavanor.mobile.fdt.service.UpdateAppBean;
import com.quavanor.mobile.fdt.service.UpdateService;
import com.quavanor.mobile.fdt.ui.AboutActivity;
import com.quavanor.mobile.fdt.ui.AccountInfoActivity;
import com.quavanor.mobile.fdt.ui.KnowActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.PKActivity;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.view.ElasticTouchListener;

@SuppressWarnings("unused")
public class SlidingMenuFragment extends NewBaseFragment implements View.OnClickListener {
    
    private TextView menu_top_name;
    private LocalShared shared;

    @Override
    protected void initView() {
        hideTopTitleView();
        
        // Kept as a field so DataChange can read the house name again later.
        shared = new LocalShared(mContext);
        
        String phone = shared.getPhoneNumber();
        String pwd = shared.getPassword();
        
        // The logout row is made visible only when both a phone number and a password are stored.
        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd))
            findViewById(R.id.loginout).setVisibility(View.VISIBLE);

        
        findViewById(R.id.rel_sem).setOnClickListener(this);
        findViewById(R.id.rel_dsp).setOnClickListener(this);
        findViewById(R.id.rel_fdt).setOnClickListener(this);
        findViewById(R.id.rel_password).setOnClickListener(this);
        findViewById(R.id.rel_phone).setOnClickListener(this);
        findViewById(R.id.rel_update).setOnClickListener(this);
        findViewById(R.id.loginout).setOnClickListener(this);
        findViewById(R.id.ll_top).setOnTouchListener(new ElasticTouchListener());
        menu_top_name = (TextView) findViewById(R.id.menu_top_name);
        menu_top_name.setOnClickListener(this);
        
        
        // The name is written only when it is non-empty; otherwise the layout's own text stays.
        if(!TextUtils.isEmpty(shared.getHousename())){

            menu_top_name.setText(shared.getHousename());
        
        }

    }
    
    public void DataChange(){
        // Unlike initView, this writes the name even when it is empty, and it needs initView to
        // have run first so that shared and menu_top_name are set.
        menu_top_name.setText(shared.getHousename());
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        final Activity context = getActivity();
        switch (v.getId()) {
        case R.id.menu_top_name:
            // Opens PKActivity or MainActivity depending on App.IS_MAIN, after the switch, and
            // finishes the current activity.
            if (App.IS_MAIN) {
                intent = new Intent(context, PKActivity.class);
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            context.finish();
            break;
        case R.id.rel_sem:
            intent = new Intent(context, KnowActivity.class);
            // Uses the same stat events and page_know values as carousel banners 0 and 1.
            StatService.onEvent(mContext, "index_focus_1", "fdd", 1);
            intent.putExtra("page_know", 0);
            break;
        case R.id.rel_dsp:
            intent = new Intent(context, KnowActivity.class);
            StatService.onEvent(mContext, "index_focus_2", "fdd", 1);
            intent.putExtra("page_know", 1);
            break;
        case R.id.rel_fdt:
            intent = new Intent(context, AboutActivity.class);
            break;
        case R.id.rel_password:
            intent = new Intent(context, AccountInfoActivity.class);
            break;
        case R.id.rel_phone:
            // Dials the number held in the phone_server string resource.
            Utils.launchDial(context, getString(R.string.phone_server));
            break;
        case R.id.rel_update:
            checkUpdate();
            break;
        case R.id.loginout:
            intent = new Intent(context, LoginActivity.class);
            // This local shadows the field. clear wipes all stored values, and App then re-creates
            // the UUID and re-initialises the token and user id before the host activity finishes;
            // LoginActivity is started after the switch.
            LocalShared shared = new LocalShared(getActivity());
            shared.clear();
            App.initUUID();
            App.initTokenAndUserId();
            context.finish();
            break;
        default:
            break;
        }
        
        if (intent != null) {
            startActivity(intent);
        }
        
    }

    private void checkUpdate() {
        showProgressDialog("");
        UpdateParams params = new UpdateParams();
        params.version = Utils.getAppVersionName(getActivity());
        launchAsyncTask(params);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if (result instanceof UpdateResult) {
            // Any other code shows result.msg as a toast.
            if ("00000".equals(result.code)) {
                UpdateResult versionUpdateResult = (UpdateResult) result;
                final FangDianTongProtoc.FangDianTongPb.VersionInfo versionInfo = versionUpdateResult.versionInfo;

                // A missing versionInfo and an empty URL are both treated as already being on the
                // newest version.
                if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getUrl())) {
                    final Activity context = getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.update_version);
                    builder.setMessage(getResources().getString(R.string.check_new_version,
                            versionInfo.getContent()));
                    builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog's only button starts UpdateService with the URL and
                            // content, then finishes the host activity.
                            context.startService(UpdateService.getIntent(context, new UpdateAppBean(versionInfo
                                    .getUrl(), versionInfo.getContent())));
                            context.finish();
                        }
                    });
                    Dialog dialog = builder.create();
                    // The dialog is handed to the base class through setDialog before it is shown.
                    setDialog(dialog);
                    dialog.show();
                } else {
                    showToast(R.string.is_newest_version);
                }
            } else {
                showToast(result.msg);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sliding_menu;
    }
}
