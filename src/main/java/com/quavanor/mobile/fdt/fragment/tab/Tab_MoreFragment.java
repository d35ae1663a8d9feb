/*
 * Builds the "more" tab, whose layout depends on whether a phone number and password are stored,
 * and routes its rows to other screens. onClick picks at most one intent per click and starts it
 * at the end; some rows instead dial, start a screen for a result, or begin an update check. The
 * update check sends the current version name through launchAsyncTask, and resolveResult either
 * reports the app as current or shows a dialog that starts the update service.
 */
package com.quavanor.mobile.fdt.fragment.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.pojos.params.UpdateParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.UpdateResult;
import com.quavanor.mobile.fdt.service.UpdateAppBean;
import com.quavanor.mobile.fdt.service.UpdateService;
import com.quavanor.mobile.fdt.ui.AboutActivity;
import com.quavanor.mobile.fdt.ui.AccountInfoActivity;
import com.quavanor.mobile.fdt.ui.CrmMangerActivity;
import com.quavanor.mobile.fdt.ui.DailyWorkActivity;
import com.quavanor.mobile.fdt.ui.HouseSelectActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.MyEffectActivity;
import com.quavanor.mobile.fdt.ui.ReleaseFragmentActivity;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;

/**
 * 更多
 */
public class Tab_MoreFragment extends NewBaseFragment implements View.OnClickListener {

    @Override
    protected void initView() {
        setTopTitle("更多");
        hideLeftLayout();
        LocalShared lShared = new LocalShared(mContext);
        String phone = lShared.getPhoneNumber();
        String pwd = lShared.getPassword();
        // Both values must be non-empty for the signed-in rows to appear; if either is empty only
        // the login row is made visible.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
            findViewById(R.id.account_info_item).setVisibility(View.VISIBLE);
            findViewById(R.id.logout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.account_login).setVisibility(View.VISIBLE);
        }

        TextView updateVersion = (TextView) findViewById(R.id.update_version);
        // Shows the installed version name with a leading "V".
        updateVersion.setText("V" + Utils.getAppVersionName(getActivity()));
        findViewById(R.id.rel_select_house).setOnClickListener(this);
        findViewById(R.id.rel_mypower).setOnClickListener(this);
        findViewById(R.id.rel_worklog).setOnClickListener(this);
        findViewById(R.id.account_info_item).setOnClickListener(this);
        findViewById(R.id.release_manager).setOnClickListener(this);
        findViewById(R.id.check_update_item).setOnClickListener(this);
        findViewById(R.id.about_item).setOnClickListener(this);
        findViewById(R.id.relation_service_item).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.rel_crm_manger).setOnClickListener(this);
        findViewById(R.id.account_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cases that dial, check for updates, pick a house or deny access leave this null, so
        // nothing is started after the switch.
        Intent intent = null;
        Activity context = getActivity();
        switch (v.getId()) {
            //日工作
            case R.id.rel_worklog:
                // Roles below 2 get the no-permission toast for daily work, and the CRM case below
                // applies the same rule.
                if (App.getUserRole() < 2) {
                    showToast("暂无权限");
                } else {
                    intent = new Intent(context, DailyWorkActivity.class);
                }
                break;
            //CRM管理
            case R.id.rel_crm_manger:
                if (App.getUserRole() < 2) {
                    showToast("暂无权限");
                } else {
                    intent = new Intent(context, CrmMangerActivity.class);
                }
                break;
            //广告管理
            case R.id.release_manager:
                intent = new Intent(context, ReleaseFragmentActivity.class);
                break;
            //我的效果
            case R.id.rel_mypower:
                intent = new Intent(context, MyEffectActivity.class);
                break;
            //重新选择房源
            case R.id.rel_select_house:
                // Uses request code 305, the same code the home tab uses for house selection.
                startActivityForResult(new Intent(context, HouseSelectActivity.class), 305);
                break;
            //账号信息
            case R.id.account_info_item:
                intent = new Intent(context, AccountInfoActivity.class);
                break;
            //登录
            case R.id.account_login:
                intent = new Intent(context, LoginActivity.class);
                // CLEAR_TOP clears activities above an existing login activity in the task instead
                // of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            //检查更新
            case R.id.check_update_item:
                checkUpdate();
                break;
            //关于
            case R.id.about_item:
                intent = new Intent(context, AboutActivity.class);
                break;
            //联系客服
            case R.id.relation_service_item:
                Utils.launchDial(context, getString(R.string.phone_server));
                break;
            //退出- 清空用户登录信息
            case R.id.logout:
                // The login intent is built first, then stored data is cleared, App ids are reset
                // and the host activity is finished; the intent is still started after the switch.
                intent = new Intent(context, LoginActivity.class);
                LocalShared shared = new LocalShared(getActivity());
                shared.clear();
                App.initUUID();
                App.initTokenAndUserId();
                context.finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    private void checkUpdate() {
        showProgressDialog("");
        UpdateParams params = new UpdateParams();
        // The version name sent here is the same one shown in the version label.
        params.version = Utils.getAppVersionName(getActivity());
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        // The base handling runs first, then only UpdateResult replies are handled here.
        super.resolveResult(result);
        if (result instanceof UpdateResult) {
            if ("00000".equals(result.code)) {
                final FangDianTongProtoc.FangDianTongPb.VersionInfo versionInfo = ((UpdateResult) result).versionInfo;
                // A missing version record or an empty download URL both count as already up to
                // date.
                if (versionInfo == null || TextUtils.isEmpty(versionInfo.getUrl())) {
                    showToast(R.string.is_newest_version);
                } else {
                    final Activity context = getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.update_version);
                    builder.setMessage(getResources().getString(R.string.check_new_version, versionInfo.getContent()));
                    builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The update service receives the URL and release text, and the host
                            // activity is finished right after starting it.
                            context.startService(UpdateService.getIntent(context, new UpdateAppBean(versionInfo.getUrl(), versionInfo.getContent())));
                            context.finish();
                        }
                    });
                    Dialog dialog = builder.create();
                    setDialog(dialog);
                    dialog.show();
                }
            } else {
                // Any failing code shows the server's message as a toast.
                showToast(result.msg);
            }
        }
    }
}
