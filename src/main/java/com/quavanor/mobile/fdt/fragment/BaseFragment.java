/*
 * Supplies the shared base for the app's screens: it owns a progress dialog and one other dialog,
 * turns network failures into toasts, and keeps a FragmentCreatorItem in the arguments bundle to
 * derive an id and titles. Subclasses override the empty hooks, and loadContentData shows the
 * progress dialog. The final resolveResultData hands each result to resolveResult, whose base form
 * dismisses that dialog, and then toasts any error message. onDestroy closes both dialogs.
 */
package com.quavanor.mobile.fdt.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.dialog.FddProgressDialog;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.service.DefaultFragment;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.FragmentCreatorItem;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.ui.BaseActivity;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends DefaultFragment {
    /**
     * Arguments key under which setFragmentCreator stores the creator item, so the item comes back
     * when the fragment is recreated from its arguments.
     */
    private static final String FLAG_CREATOR_ITEM = "flag_creator_item";
    private Dialog mProgressDialog;
    /**
     * Set through setDialog, and closed by dismissDialog and onDestroy.
     */
    private Dialog mDialog;

    private FragmentCreatorItem mFragmentCreatorItem;

    /**
     * Makes sure an arguments bundle exists, because setFragmentCreator and getFragmentCreator use
     * getArguments() without a null check.
     */
    public BaseFragment(){
        Bundle data = getArguments();
        if(data == null){
            data = new Bundle();
        }
        setArguments(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container,savedInstanceState);
    }

    /**
     * 获取数据所针对的日期
     */
    protected DateItem getLoadDate() {
        // Shares a date chosen elsewhere: App.dateItem is returned only when App.fragmentId is
        // non-zero and equals this fragment's id, and null otherwise.
        int id = App.fragmentId;
        return (id != 0 && id ==getFragmentId())? App.dateItem:null;
    }

    protected void initContentView(View v){

    }

    protected AbstractCommResult initContentData(){
        return null;
    }


    protected void initViewByData(View v, AbstractCommResult result){

    }

    /**
     * The base hook shows the progress dialog with an empty message, and subclasses call it before
     * they launch their request.
     */
    protected void  loadContentData(){
        showProgressDialog("");
    }

    protected void removeParentView(View v){
        ViewGroup father = (ViewGroup) v.getParent();
        if(father != null){
            father.removeView(v);
        }
    }

    /**
     * 吐司
     * @param resid
     */
    public void showToast(int resid) {
        App.getInstance().showToast(resid);
    }
    /**
     * 吐司
     * @param s
     */
    public void showToast(CharSequence s) {
        App.getInstance().showToast(s);
    }

    /**
     * 进度条
     * @param resid
     */
    public void showProgressDialog(int resid) {
        showProgressDialog(getText(resid));
    }

    @Override
    public boolean preResolveResult(IResult result){
        // Delegates to the host activity, which must be a BaseActivity or the cast throws
        // ClassCastException.
        return ((BaseActivity) getActivity()).preResolveResult(result);
    }


    @Override
    public final void resolveResultData(IResult result) {
        // Null results are ignored. resolveResult runs first, and then any code other than "00000"
        // shows msg through showErrorMessage.
        if(result != null){
            AbstractCommResult acr = (AbstractCommResult) result;
            resolveResult(acr);
            if(!"00000".equals(acr.code)){
                showErrorMessage(acr.msg);
            }
        }

    }

    /**
     * 结果码异常显示信息
     * @param msg
     */
    protected void showErrorMessage(String msg) {
        showToast(msg);
    }

    protected void resolveResult(AbstractCommResult result) {
        dismissProgressDialog();
    }

    public Dialog showProgressDialog(CharSequence s) {
        // A new dialog is built only when none is showing; a visible one is returned unchanged and
        // s is not applied, e.g. a second call with new text keeps the first text.
        if(mProgressDialog == null|| !mProgressDialog.isShowing()){
            FddProgressDialog dialog = new FddProgressDialog(getActivity());
            mProgressDialog = dialog;
            dialog.setMessage(s);
            dialog.show();
        }

        return this.mProgressDialog;
    }

    protected void setDialog(Dialog d) {
        mDialog = d;
    }

    public void dismissProgressDialog() {
        // The field is cleared even when the dialog was not showing, so the next
        // showProgressDialog builds a fresh one.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void dismissDialog() {
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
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
        // Dismisses the progress dialog so it does not stay up after a failed request.
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        dismissProgressDialog();
    }

    public int getFragmentId(){
        FragmentCreatorItem fci = getFragmentCreator();
        // -1 means no creator item has been set or restored.
        return fci != null ?fci.id : -1;
    }


    public void setFragmentCreator(FragmentCreatorItem fragmentCreatorItem) {
        mFragmentCreatorItem = fragmentCreatorItem;

        // Also written to the arguments so the item survives recreation; getArguments() is
        // non-null because the constructor set a bundle.
        getArguments().putSerializable(FLAG_CREATOR_ITEM, fragmentCreatorItem);
    }

    public FragmentCreatorItem getFragmentCreator() {
        // Lazily restores the item from the arguments, for example after the system recreates the
        // fragment and this field starts as null.
        if(mFragmentCreatorItem==null){
            mFragmentCreatorItem = (FragmentCreatorItem) getArguments().getSerializable(FLAG_CREATOR_ITEM);
        }
        return mFragmentCreatorItem;
    }

    public String getContentTitle(){
        FragmentCreatorItem fci = getFragmentCreator();
        // Both title resource ids must be positive; R.string.ad_display_compare is then formatted
        // with the child title first and the parent title second, otherwise the title is empty.
        if(fci != null && fci.childTitle > 0 && fci.parentTitle > 0){
            return getResources().getString(R.string.ad_display_compare, getResources().getString(fci.childTitle), getResources().getString(fci.parentTitle));
        }

        return "";
    }

    protected String getChildTitle(){
        FragmentCreatorItem fci = getFragmentCreator();
        if(fci != null && fci.childTitle > 0){
            return getResources().getString(fci.childTitle);
        }

        return "";
    }

    protected String getParentTitle(){
        FragmentCreatorItem fci = getFragmentCreator();
        if(fci != null && fci.parentTitle > 0 ){
            return getResources().getString(fci.parentTitle);
        }

        return "";
    }

    public View getRootView() {
        return null;
    }


    protected void reset() {

    }

    public void onSlideItemClick(BaseFragment baseFragment) {

    }

}
