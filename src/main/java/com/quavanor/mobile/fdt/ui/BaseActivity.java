/*
 * Base activity for the app's screens. It wires a shared top title bar's buttons to overridable
 * hooks. The second right button opens a date-range popup whose choices become start and end
 * millis passed to loadDatabyTime. Network results pass through preResolveResult and then
 * resolveResultData: response codes decide whether to save login info, log in again in the
 * background, or send the user to the login screen, and the remaining results reach resolveResult.
 * Flipping App.isActive between onStop and onResume sends a UserLog request when the app comes
 * back from the background. As a touch listener, it closes the screen on a fast rightward swipe.
 */
package com.quavanor.mobile.fdt.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.Constants;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.dialog.FddProgressDialog;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.service.DefaultFragmentActivity;
import com.quavanor.mobile.fdt.net.task.AsyncTaskLoader;
import com.quavanor.mobile.fdt.pojos.params.LoginParams;
import com.quavanor.mobile.fdt.pojos.params.UserLog;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.LoginResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.TopTitleView;

import java.util.Calendar;
import java.util.List;

/**
 * 中间层activity
 * 实现基础ui，include基础view，并处理网络交互
 *
 */
public class BaseActivity extends DefaultFragmentActivity implements Constants, View.OnTouchListener {
	
	/**
	 * Minimum swipe speed in pixels per second, because getScrollVelocity computes velocity with
	 * units of 1000 ms.
	 */
	private static final int XSPEED_MIN = 200;
	/**
	 * Minimum rightward travel in raw-x pixels between ACTION_DOWN and a later ACTION_MOVE before
	 * a swipe can close the screen.
	 */
	private static final int XDISTANCE_MIN = 150;

	/**
	 * Assigned in onCreate, so it is null before super.onCreate returns.
	 */
	protected Context mContext;
	/**
	 * Built only by initTopTitleView; every title setter below dereferences it, so call them only
	 * after setContentView with a layout holding top_title.
	 */
	private TopTitleView mTitleView;
	private Dialog mDialog;
	/**
	 * At most one progress dialog is tracked here; showProgressDialog reuses it while it is
	 * showing and dismissProgressDialog clears it.
	 */
	private Dialog mProgressDialog;
	/**
	 * Replaced with a new window on every tap of the second right button; mListener and onKeyDown
	 * dismiss whichever one is current.
	 */
	public PopupWindow popupWindow;
	private View popView;
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Views are matched by identity against the title bar's buttons, so any other view
			// given this listener does nothing.
			if (v == mTitleView.getLeftButton()) {
				onLeftButtonPressed(v);
			} else if (v == mTitleView.getRightTxtView()) {
				onRightTxtPressed(v);
			} else if (v == mTitleView.getRightButton()) {
				onRightButtonPressed(v);
			} else if (v == mTitleView.getRightButton2() ) {
				// Popup content is inflated anew on each tap, and setPopup shows it at once before
				// its buttons get listeners.
				popView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_date, null);
				popupWindow = setPopup(popView);
				Button btn1 = (Button) popView.findViewById(R.id.btn1);
				Button btn2 = (Button) popView.findViewById(R.id.btn2);
				Button btn3 = (Button) popView.findViewById(R.id.btn3);
				Button btn4 = (Button) popView.findViewById(R.id.btn4);
				btn1.setOnClickListener(mListener);
				btn2.setOnClickListener(mListener);
				btn3.setOnClickListener(mListener);
				btn4.setOnClickListener(mListener);
				}
		}
	};
	
	/**
	 * Each preset range ends at the current time of day yesterday. Example: tapped on the 10th at
	 * 15:00, btn1 gives end = 9th 15:00 and start = 3rd 15:00.
	 */
	final View.OnClickListener mListener = new View.OnClickListener() {  
		  
        @Override  
        public void onClick(View arg0) {  
        	
        	// The labeled break acts the same as a plain break here.
        	case_click: switch (arg0.getId()) {  
        	case R.id.btn1:
        		mTitleView.getRightButton2().setText("7天");
        		popupWindow.dismiss();
        		Calendar mCalendar = Calendar.getInstance();
        		mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        		long  endTime = mCalendar.getTimeInMillis(); 
        		// Counting back from end, this puts start seven days before now.
        		mCalendar.add(Calendar.DAY_OF_MONTH, -6);
        		long  startTime = mCalendar.getTimeInMillis(); 
        		Log.e("==start:end", Utils.formatDateYYYYMMDDHHMM(startTime)+Utils.formatDateYYYYMMDDHHMM(endTime));
        		loadDatabyTime(startTime, endTime);
        		break case_click;
        		
        	case R.id.btn2:
        		mTitleView.getRightButton2().setText("14天");
        		popupWindow.dismiss();
        		mCalendar = Calendar.getInstance();
        		mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        		endTime = mCalendar.getTimeInMillis(); 
        		// Start lands fourteen days before now, thirteen before end.
        		mCalendar.add(Calendar.DAY_OF_MONTH, -13);
        		startTime = mCalendar.getTimeInMillis(); 
        		Log.e("==start:end", Utils.formatDateYYYYMMDDHHMM(startTime)+Utils.formatDateYYYYMMDDHHMM(endTime));
        		loadDatabyTime(startTime, endTime);
        		break case_click;
        		
        	case R.id.btn3:
        		mTitleView.getRightButton2().setText("30天");
        		popupWindow.dismiss();
        		mCalendar = Calendar.getInstance();
        		mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        		endTime = mCalendar.getTimeInMillis(); 
        		// Start lands thirty days before now and is read straight from the calendar
        		// without being stored in startTime.
        		mCalendar.add(Calendar.DAY_OF_MONTH, -29);
        		Log.e("==start:end", Utils.formatDateYYYYMMDDHHMM(mCalendar.getTimeInMillis())+Utils.formatDateYYYYMMDDHHMM(endTime));
        		loadDatabyTime(mCalendar.getTimeInMillis(), endTime );
        		break case_click;
        		
        	case R.id.btn4:
        		mTitleView.getRightButton2().setText("更多");
        		popupWindow.dismiss();
        		// Request code 301 tags this launch so its result can be told apart in
        		// onActivityResult.
        		startActivityForResult(new Intent(mContext,DateSelectActivity.class), 301);
        		break case_click;
        	default:
        		break;  
        	}  
        }  
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean handled;
        // A repeat count of zero limits this to the first back press, not auto-repeats from a held
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // While the popup is open, back only closes it and the activity stays.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * Empty hook that receives the range chosen in the date popup; screens override it to reload
     * their data.
     */
    protected void loadDatabyTime(long starttime ,long endtime){

    }
    
    private PopupWindow setPopup(View popView){
    	PopupWindow mPopupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
    	
    	mPopupWindow.setOutsideTouchable(true);
    	mPopupWindow.setFocusable(true);
    	mPopupWindow.setContentView(popView);
    	// PopupWindow needs a background drawable on older platform versions for outside touches
    	// and back to dismiss it.
    	mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    	// The popup is shown here, anchored under right_btn2, so callers get a window that is
    	// already visible.
    	mPopupWindow.showAsDropDown(findViewById(R.id.right_btn2), 0, 0);
    	return mPopupWindow;
    	
    }
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
	}
	
	/**
	 * Obtained lazily on the first touch event and recycled on ACTION_UP.
	 */
	private VelocityTracker mVelocityTracker;
	private float xDown;
	private float xMove;

	@Override
	protected void onStop() {
		super.onStop();
		// Only when no foreground process of this package remains is the app marked inactive, so
		// the next onResume logs a launch.
		if(!isAppOnForeground()){
			// APP 进入后台
			App.isActive = false;
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs launchLog only when the flag is false, so moving between screens while the app
		// stays active sends no extra log.
		if(!App.isActive){
			App.isActive = true;
			Log.e("==","isActive");
			launchLog();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	protected void launchLog(){
		// A zero user id means none is loaded yet; the App is asked to restore it before the check
		// below.
		if(App.userId ==0){
			App.initTokenAndUserId();
		}
		if(App.userId != 0){
			UserLog logParams = new UserLog();
			// Its own loader, so the log does not cancel the request the screen made in onCreate.
			new AsyncTaskLoader(this).execute(logParams);
		}
	}

	/**
	 * Scans running processes for one whose name equals the package name and whose importance is
	 * IMPORTANCE_FOREGROUND; a null process list counts as not foreground.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return isForeground;
		}

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
				break;
			}
		}
		return isForeground;

	}
	
	@Override
	public void setContentView(int id) {
		super.setContentView(id);
		// With a layout id, the title bar is wired only if the layout contains top_title.
		if (findViewById(R.id.top_title) != null) {
			initTopTitleView();
		}
	}
	
	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		// This overload wires the title bar unconditionally and relies on the catch in
		// initTopTitleView when top_title is absent.
		initTopTitleView();
	}
	

	private void initTopTitleView() {
		// Any exception while building or wiring the title bar is printed and swallowed, so
		// mTitleView may stay null.
		try {
			mTitleView = new TopTitleView(this, findViewById(R.id.top_title));
			mTitleView.getLeftButton().setOnClickListener(mClickListener);
			mTitleView.getRightButton().setOnClickListener(mClickListener);
			mTitleView.getRightButton2().setOnClickListener(mClickListener);
			mTitleView.getRightTxtView().setOnClickListener(mClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showToast(int resid) {
		((App) getApplication()).showToast(resid);
	}

	public void showToast(CharSequence s) {
		((App) getApplication()).showToast(s);
	}
	
	public void showProgressDialog(int resid) {
		showProgressDialog(getText(resid));
	}
	
	/**
	 * 封装的登陆操作方法（后台登陆，没有登录状态时登录失败则挑转到登录界面）
	 */
	protected void loginBackground(){
		// The dialog is shown before the credentials check and dismissed again if no phone or
		// password is stored.
		showProgressDialog("");
		LocalShared shared=new LocalShared(BaseActivity.this);
		LoginParams params=new LoginParams();
		if (TextUtils.isEmpty(shared.getPhoneNumber()) || TextUtils.isEmpty(shared.getPassword())){
			Log.e("not login~ UUid", App.uuid);
			dismissProgressDialog();
			return;
		}
		Log.e("login", "phone:pwd=="+params.phone+":"+params.password);
		params.phone=shared.getPhoneNumber();
		params.password=shared.getPassword();
		// A requestCount of 1 marks a background login: on success preResolveResult saves the
		// login info, and on code 1015 it opens LoginActivity.
		params.requestCount = 1;
		launchAsyncTask(params);
	};
	

	@Override
	public boolean preResolveResult(IResult result) {
		// Returning true means the result is consumed here; the default only holds on the early
		// 1015 branch.
		boolean preResolveResult=true;
		
		AbstractCommResult comm=(AbstractCommResult) result;
		// On "00000", a LoginResult whose params have a requestCount above zero is saved and stops
		// here without calling super.
		if ("00000".equals(comm.code)){
			if (result instanceof LoginResult){
				LoginParams params = (LoginParams) result.getRequestParams();
				// Login details are saved only for logins sent with a requestCount above zero; such a
				// background login ends here, as the screen's resolveResult expects its own results.
				if(params.requestCount > 0){
					new LocalShared(BaseActivity.this).saveLoginInfo((LoginResult)result,params);
					dismissProgressDialog();
					return true;
				}
			}
			else if ( result.getRequestParams() instanceof UserLog){
				Log.e("==","restart add 1");
			}
		}
		else{
			// Code 1015 on the background login sends the user to LoginActivity. On any other
			// request it starts a background login. Both paths return true without calling super.
			if("1015".equals(comm.code)){
				IParams params = result.getRequestParams();
				if(params instanceof LoginParams){
					LoginParams param = (LoginParams)params;
					if(param.requestCount == 1){
						dismissProgressDialog();
						Intent intent = new Intent(BaseActivity.this,LoginActivity.class);
						// CLEAR_TOP removes activities above an existing LoginActivity in the task
						// instead of stacking a new copy on them.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
				else{
					loginBackground();
				}
				return preResolveResult;
			}
			else if ("2004".equals(comm.code)) {
				// Code 2004 triggers a background login but still falls through to super.
				loginBackground();
			}
		}
		preResolveResult = super.preResolveResult(result);
		return preResolveResult;
	}
	@Override
	public final void resolveResultData(IResult result) {
		// UserLog results are only logged; the screen's resolveResult never sees them.
		if (result != null) {
			if(result.getRequestParams() instanceof UserLog){
				Log.e("==","logincount +1");
			}
			else {
				// Every non-UserLog result is cast to AbstractCommResult, so results of other
				// types would throw here.
				AbstractCommResult acr = (AbstractCommResult) result;
				resolveResult(acr);
				// The error toast appears after resolveResult for every code except "00000" and
				// "1022".
				if(!(("00000").equals(acr.code) || "1022".equals(acr.code))){
					showErrorMessage(acr.msg);
				}
			}
		}
	}

	protected void showErrorMessage(String s) {
		showToast(s);
	}

	/**
	 * Default handling only hides the progress dialog; overrides should call super or dismiss it
	 * themselves.
	 */
	protected void resolveResult(AbstractCommResult result) {
		dismissProgressDialog();
	}
	
	/**
	 * Shows the progress dialog; subclasses override this to load their screen's data.
	 */
	protected void loadContentData() {
		showProgressDialog("");
	}
	
	/**
	 * 显示进度的dialog(展示一份)
	 */
	public Dialog showProgressDialog(CharSequence s) {
		// While a progress dialog is showing it is returned unchanged and the new message s is
		// ignored.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			return mProgressDialog;
		}
		Dialog dialog = new FddProgressDialog(this);
		mProgressDialog = dialog;
		((FddProgressDialog)dialog).setMessage(s);
		dialog.show();
		return dialog;
	}

	public void setTopTitle(int resid) {
		mTitleView.setTitle(resid);
	}

	public String getTopTitle() {
		return mTitleView.getTitleString();
	}

	public void hideTopTitleView() {
		mTitleView.hideTopView();
	}
	public void showTopTitleView(){
		mTitleView.showTopView();
	}

	public void setTopTitle(CharSequence s) {
		mTitleView.setTitle(s);
	}

	public void hideLeftLayout() {
		mTitleView.hideLeftLayout();
	}

	public void hideRightLayout() {
		mTitleView.hideRightLayout();
	}

	public void hideRightTxtView() {
		mTitleView.hideRightTxtView();
	}

	public void showRightTxtView() {
		mTitleView.showRightTxtView();
	}

	public void showRightButtonView() {
		mTitleView.showRightButton();
	}
	
	public void showRightButton2View() {
		mTitleView.showRightButton2();
	}
	
	public void hideRightButtonView() {
		mTitleView.hideRightButton();
	}
	
	public void setRightButtonBackground(int resId) {
		mTitleView.setRightButtonBackground(resId);
	}
	
	public void setRightButtonBackground(Drawable d) {
		mTitleView.setRightButtonBackground(d);
	}

	/**
	 * Unlike the CharSequence overload, this one also makes the right text view visible.
	 */
	public void setRightTextViewTxt(int resid) {
		setRightTextViewTxt(getResources().getString(resid));
		showRightTxtView();
	}

	public void setRightTextViewTxt(CharSequence s) {
		mTitleView.setRightViewTxt(s);
	}

	public void showLeftBackButton() {
		mTitleView.showLeftBackButton();
	}

	public void showLeftLayout() {
		mTitleView.showLeftLayout();
	}

	public void showRightLayout() {
		mTitleView.showRightLayout();
	}
	
	public void setLeftButtonBackground(int bg){
		mTitleView.setLeftButtonBackground(bg);
	}
	
	public void setLeftLayoutBackground(int bg){
		mTitleView.setLeftLayoutBackground(bg);
	}
	
	public void setRightLayoutBackground(int bg){
		mTitleView.setRightLayoutBackground(bg);
	}
	
	protected void onLeftButtonPressed(View v) {
		// Default left-button behavior closes the screen; the right-side hooks below do nothing
		// unless overridden.
		finish();
	}

	protected void onRightTxtPressed(View v) {
	}
	
	protected void onRightButtonPressed(View v) {
	}

	protected void showDialog(Dialog d) {
		// A null dialog is ignored; a shown one is kept in mDialog so onDestroy can dismiss it.
		if (d != null) {
			mDialog = d;
			d.show();
		}
	}

	protected void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next showProgressDialog always
		// creates a new one.
		mProgressDialog = null;
	}

	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}

	@Override
	public void onTimeout(Object tag, int bytesTransferred) {
		// Timeout, no-network and net-error callbacks only toast; of these network callbacks,
		// onNetExceptionOccur is the one that hides the progress dialog.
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
		dismissProgressDialog();
	}

	@Override
	public boolean onParseException(Object tag) {
		showToast(R.string.parse_data_error);
		return super.onParseException(tag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both dialogs are dismissed here so no dialog window outlives the activity.
		dismissDialog();
		dismissProgressDialog();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is fed to the tracker before the switch, so the velocity read on ACTION_MOVE
		// includes the current move.
		createVelocityTracker(event);  
        switch (event.getAction()) {  
            case MotionEvent.ACTION_DOWN:  
                xDown = event.getRawX();  
                break;  
            case MotionEvent.ACTION_MOVE:  
                xMove = event.getRawX();  
                // 滑动的距离  
                int distanceX = (int) (xMove - xDown);  
                // 获取瞬时速度  
                int xSpeed = getScrollVelocity();  
                // 当滑动的距离大于我们设定的最小距离且滑动的瞬间速度大于我们设定的速度时，返回到上一个activity  
                if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {  
                    finish();  
                    // The slide-out animation must be set right after finish to replace the
                    // default exit transition.
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);  
                }  
                break;  
            case MotionEvent.ACTION_UP:  
                recycleVelocityTracker();  
                break;  
            default:  
                break;  
        }  
  
        // Returning true consumes every event, so the touched view's own handling never runs.
        return true;  
    }  
 // 创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。  
    private void createVelocityTracker(MotionEvent event) {  
        // Created once per gesture; recycleVelocityTracker nulls the field so the next gesture
        // obtains a fresh tracker.
        if (mVelocityTracker == null) {  
            mVelocityTracker = VelocityTracker.obtain();  
        }  
        mVelocityTracker.addMovement(event);  
    }  
      
 // 回收VelocityTracker对象。  
    private void recycleVelocityTracker() {  
        mVelocityTracker.recycle();  
        mVelocityTracker = null;  
    }  
      
 // 获取手指在content界面滑动的速度。  
    private int getScrollVelocity() {  
        // Units of 1000 give pixels per second; abs discards direction, which onTouch checks
        // through distanceX instead.
        mVelocityTracker.computeCurrentVelocity(1000);  
        int velocity = (int) mVelocityTracker.getXVelocity();  
        return Math.abs(velocity);  
    }

    
}
