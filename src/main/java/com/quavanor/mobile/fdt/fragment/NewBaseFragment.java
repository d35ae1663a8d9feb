/*
 * Base fragment that wraps each subclass layout in a shared BaseLayout with a title bar, routes
 * title-bar clicks to overridable hooks, and owns two dialogs: a progress dialog and one general
 * dialog. A request usually starts with loadContentData, which shows the progress dialog. The
 * network layer then calls resolveResultData, which hands the response to resolveResult
 * (dismissing the progress dialog) and toasts its message on a non-success code. Network failure
 * callbacks show toasts, and onDestroy dismisses both dialogs. Subclasses supply getLayoutId and
 * initView, which run inside onCreateView after the title-bar listeners are attached.
 */
package com.quavanor.mobile.fdt.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.Constants;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.dialog.FddProgressDialog;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.service.DefaultFragment;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.ui.BaseActivity;
import com.quavanor.mobile.fdt.widget.BaseLayout;

public abstract class NewBaseFragment extends DefaultFragment implements
		Constants {

	protected BaseLayout baseLayout;
	protected Context mContext;

	/* 弹出的对话框 */
	protected Dialog mDialog;

	/* 进度对话框 */
	protected Dialog mProgressDialog;

	/**
	 * One listener serves all three title-bar views; it matches the clicked view by identity
	 * against baseLayout's current views, calls the matching hook and ignores any other view.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == baseLayout.getLeftButton()) {
				onLeftButtonPressed(v);
			} else if (v == baseLayout.getRightTxtView()) {
				onRightTxtPressed(v);
			} else if (v == baseLayout.getRightButton()) {
				onRightButtonPressed(v);
			}
		}
	};

	/**
	 * Guarantees a non-null arguments bundle from construction on, so subclasses can read and
	 * write it (for example with putSerializable) without a null check.
	 */
	public NewBaseFragment() {
		Bundle data = getArguments();

		if (data == null) {
			data = new Bundle();
		}

		setArguments(data);
	}

	/**
	 * 获取资源布局ID ；
	 * 
	 * @return 布局ID
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化ＵＩ；
	 */
	protected abstract void initView();

	/**
	 * The BaseLayout is built once per fragment instance and reused when the view is recreated. It
	 * is first detached from any previous parent, because a View that still has a parent cannot be
	 * added to another. Title listeners are set before initView, so a subclass can still replace
	 * them there.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("BaseFrament", "onCreateView");

		if (baseLayout == null) {
			baseLayout = new BaseLayout(mContext, getLayoutId());
		}

		ViewGroup parent = (ViewGroup) baseLayout.getParent();
		if (parent != null) {
			parent.removeView(baseLayout);
		}

		initTopTitleView();
		initView();

		return baseLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is the hosting activity; onCreate runs before onCreateView, so BaseLayout is
		// constructed with it already set.
		mContext = getActivity();
	}

	/**
	 * Looks up views only inside baseLayout, so it works only after onCreateView has built it.
	 */
	protected View findViewById(int id) {
		return baseLayout.findViewById(id);
	}

	/**
	 * 顶部View初始化设置事件；
	 */
	private void initTopTitleView() {
		// Any exception, such as a missing title view, is printed and stops the remaining
		// setOnClickListener calls in this block.
		try {
			baseLayout.getLeftButton().setOnClickListener(mClickListener);
			baseLayout.getRightButton().setOnClickListener(mClickListener);
			baseLayout.getRightTxtView().setOnClickListener(mClickListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置顶部Title的文字
	 * 
	 * @param resid
	 */
	public void setTopTitle(int resid) {
		baseLayout.setTitle(resid);
	}

	/**
	 * 隐藏顶部View
	 */
	public void hideTopTitleView() {
		baseLayout.hideTopView();
	}

	public void setTopTitle(CharSequence s) {
		baseLayout.setTitle(s);
	}

	/**
	 * 隐藏左边布局
	 */
	public void hideLeftLayout() {
		baseLayout.hideLeftLayout();
	}

	public void hideRightLayout() {
		baseLayout.hideRightLayout();
	}

	public void hideRightTxtView() {
		baseLayout.hideRightTxtView();
	}

	public void showRightTxtView() {
		baseLayout.showRightTxtView();
	}

	public void showRightButtonView() {
		baseLayout.showRightButton();
	}

	public void hideRightButtonView() {
		baseLayout.hideRightButton();
	}

	public void setRightButtonBackground(int resId) {
		baseLayout.setRightButtonBackground(resId);
	}

	public void setRightButtonBackground(Drawable d) {
		baseLayout.setRightButtonBackground(d);
	}

	/**
	 * 设置右侧文本View文字
	 * 
	 * @param resid
	 */
	public void setRightTextViewTxt(int resid) {
		// Unlike the CharSequence overload, this one also makes the right text view visible.
		setRightTextViewTxt(getResources().getString(resid));
		showRightTxtView();
	}

	/**
	 * 设置右侧文本View文字
	 * 
	 * @param s
	 */
	public void setRightTextViewTxt(CharSequence s) {
		baseLayout.setRightViewTxt(s);
	}

	public void showLeftBackButton() {
		baseLayout.showLeftBackButton();
	}

	public void showLeftLayout() {
		baseLayout.showLeftLayout();
	}

	public void showRightLayout() {
		baseLayout.showRightLayout();
	}

	public void setLeftButtonBackground(int bg) {
		baseLayout.setLeftButtonBackground(bg);
	}

	public void setLeftLayoutBackground(int bg) {
		baseLayout.setLeftLayoutBackground(bg);
	}

	public void setRightLayoutBackground(int bg) {
		baseLayout.setRightLayoutBackground(bg);
	}

	/**
	 * 左按钮被点击时 默认为返回上一层；
	 * 
	 * @param v
	 */
	protected void onLeftButtonPressed(View v) {
		// Pops only when more than one entry is on the back stack, so this button never removes
		// the bottom entry.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		if (fragmentManager.getBackStackEntryCount() > 1) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentManager.popBackStack();
			fragmentTransaction.commit();
		}
	}

	/**
	 * 右侧的TextView被点击时
	 * 
	 * @param v
	 */
	protected void onRightTxtPressed(View v) {
	}

	/**
	 * 右侧按钮被点击时
	 * 
	 * @param v
	 */
	protected void onRightButtonPressed(View v) {
	}

	/**
	 * 加载ＵＩ的内容数据
	 */
	protected void loadContentData() {
		// The default load step only shows the progress dialog with an empty message; subclasses
		// call super and then send their own request.
		showProgressDialog("");
	}

	/**
	 * 显示Toast
	 * 
	 * @param resid
	 *            消息Id
	 */
	public void showToast(int resid) {
		App.getInstance().showToast(resid);
	}

	public void showToast(CharSequence s) {
		App.getInstance().showToast(s);
	}

	/**
	 * 显示加载数据的Dialog
	 */
	public void showProgressDialog(int resid) {
		showProgressDialog(getText(resid));
	}

    @Override
    public boolean preResolveResult(IResult result) {
        // Requires the host activity to be a BaseActivity; the cast fails otherwise.
        return ((BaseActivity) getActivity()).preResolveResult(result);
    }

    @Override
    public final void resolveResultData(IResult result) {
		// resolveResult always runs before the code check, so the progress dialog is dismissed
		// even for error responses; any code other than "00000" also toasts msg. A null result
		// does nothing.
		if (result != null) {
			AbstractCommResult acr = (AbstractCommResult) result;
            resolveResult(acr);
			if (!"00000".equals(acr.code)) {
				showErrorMessage(acr.msg);
			}
		}
	}

	protected void showErrorMessage(String s) {
		showToast(s);
	}

	protected void resolveResult(AbstractCommResult result) {
		dismissProgressDialog();
	}

	/**
	 * 正在加载的进度显示框
	 */
	public Dialog showProgressDialog(CharSequence s) {
		// A dialog that is already showing is returned as is and the new message is ignored;
		// otherwise a new FddProgressDialog replaces the field, so this method tracks at most one
		// progress dialog at a time.
		Dialog progress = mProgressDialog;
		if (progress == null || !progress.isShowing()) {
			FddProgressDialog dialog = new FddProgressDialog(getActivity());
			progress = dialog;
			mProgressDialog = progress;

			dialog.setMessage(s);
			dialog.show();
		}

		return progress;
	}

	protected void setDialog(Dialog dialog) {
		mDialog = dialog;
	}

	/**
	 * 取消正在加载进度显示框
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		// Clearing the field makes the next showProgressDialog build a fresh dialog.
		mProgressDialog = null;
	}

	/**
	 * 取消弹出的对话框
	 */
	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}

		// mDialog holds whatever was passed to setDialog; clearing it means a later call, such as
		// the one in onDestroy, does nothing when no dialog is set.
		mDialog = null;
	}

	@Override
	public void onTimeout(Object tag, int bytesTransferred) {
		showToast(R.string.time_out);
	}

	@Override
	public void onNoNet(Object tag) {
		showToast(R.string.no_net);
	}

	@Override
	public void onNetError(Object tag) {
		showToast(R.string.net_error);
	}

    @Override
    public void onNetExceptionOccur(NetException e) {
        // Network exceptions only close the progress dialog; the toasts come from the specific
        // callbacks above.
        dismissProgressDialog();
    }

    // 生命周期

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing both dialogs here keeps them from outliving the fragment's activity window.
        dismissDialog();
        dismissProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
