/*
 * Settings page that shows the installed version name and turns taps on each row into an activity
 * launch, a phone dial, an update check or logout. onClick builds at most one Intent in the switch
 * and starts it after the switch, so cases that only perform an action leave it null. An update
 * check shows a progress dialog and launches an async request through the base class. The response
 * returns through resolveResult, which either offers the new version in a dialog or shows a toast
 * saying the app is current.
 */
package com.quavanor.mobile.fdt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.UpdateParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.UpdateResult;
import com.quavanor.mobile.fdt.service.UpdateAppBean;
import com.quavanor.mobile.fdt.service.UpdateService;
import com.quavanor.mobile.fdt.ui.AboutActivity;
import com.quavanor.mobile.fdt.ui.AccountInfoActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.UserInfoActivity;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;

/**
 * 系统设置
 */
public class SettingFragment extends AbstractSlideMenuItemFragment implements View.OnClickListener {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; initView then fills the version label and wires every
        // row.
        View v = inflater.inflate(R.layout.fragment_setting, null);
        initView(v);
        return v;
    }

    private void initView(View parent) {
        TextView updateVersion = (TextView) parent.findViewById(R.id.update_version);
        // For example, a version name of "2.1" is shown as "V2.1".
        updateVersion.setText("V" + Utils.getAppVersionName(getActivity()));

        // All six rows share this fragment as their click listener, and onClick tells them apart
        // by view id.
        parent.findViewById(R.id.account_info_item).setOnClickListener(this);
        parent.findViewById(R.id.user_info_item).setOnClickListener(this);
        parent.findViewById(R.id.check_update_item).setOnClickListener(this);
        parent.findViewById(R.id.about_item).setOnClickListener(this);
        parent.findViewById(R.id.relation_service_item).setOnClickListener(this);
        parent.findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the update-check and dial cases, so nothing is started after the switch.
        Intent intent = null;
        final Activity context = getActivity();
        switch (v.getId()) {
        case R.id.account_info_item:
            intent = new Intent(context, AccountInfoActivity.class);
            break;
        case R.id.check_update_item:
            checkUpdate();
            break;
        case R.id.about_item:
            intent = new Intent(context, AboutActivity.class);
            break;
        case R.id.relation_service_item:
            Utils.launchDial(context, "02100000000");
            break;
        case R.id.user_info_item:
            intent = new Intent(context, UserInfoActivity.class);
            // UserInfoActivity receives the extra "action" with the value 1.
            intent.putExtra("action", 1);
            break;
        case R.id.logout:
            intent = new Intent(context, LoginActivity.class);
            // Logout blanks the stored token and password, then finishes the host activity; the
            // LoginActivity intent is started after the switch.
            LocalShared shared = new LocalShared(getActivity());
            shared.setToken("");
            shared.setPassword("");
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
        // The request carries the installed version name in UpdateParams.version.
        params.version = Utils.getAppVersionName(getActivity());
        launchAsyncTask(params);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void resolveResult(AbstractCommResult result) {
        // Base handling of the result runs before the update-specific branch.
        super.resolveResult(result);
        if (result instanceof UpdateResult) {
            UpdateResult versionUpdateResult = (UpdateResult) result;
            final FangDianTongProtoc.FangDianTongPb.VersionInfo versionInfo = versionUpdateResult.versionInfo;
            // A null versionInfo counts as no update, and the is_newest_version toast is shown
            // instead.
            if (versionInfo != null) {
                final Activity context = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.update_version);
                // The check_new_version string is formatted with the new version's content text.
                builder.setMessage(getResources().getString(R.string.check_new_version, versionInfo.getContent()));
                builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's only button starts UpdateService with the download URL and
                        // content, then finishes the host activity.
                        context.startService(UpdateService.getIntent(context, new UpdateAppBean(versionInfo.getUrl(), versionInfo.getContent())));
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
        }
    }

    /**
     * The body is empty, so errors reported through this method show nothing on this page.
     */
    @Override
    protected void showErrorMessage(String errorMsg) {
    }

}
