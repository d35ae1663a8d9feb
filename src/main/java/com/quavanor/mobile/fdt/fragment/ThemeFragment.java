/*
 * Edits an ad idea's title, two descriptions and route, and shows three live search-result
 * previews of it. The data is a SemResult cached in the fragment arguments under "flag_data". If
 * nothing is cached, onCreate asks for it through loadContentData, and subclasses supply the
 * request type there. A successful response is cached and bound by resolveResult. Binding fills
 * the four edit fields and draws the previews. Each edit writes the new text back into the same
 * SemResult and redraws every preview. Keywords from the host activity are coloured red wherever
 * they first appear in the title and first description.
 */
package com.quavanor.mobile.fdt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.SemResult;
import com.quavanor.mobile.fdt.ui.ReleaseManagerActivity;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.CleanableEditText;

import java.util.List;

/**
 * 创意具体的分类–主题
 */
public class ThemeFragment extends
		AbstractTabItemFragment {

	/**
	 * Inflated once and reused by later onCreateView calls, so the edit fields and previews keep
	 * their state when the view is recreated.
	 */
	private View mRootView;
	private CleanableEditText title;// 标题
	private CleanableEditText desc1;// 描述1
	private CleanableEditText desc2;// 描述2
	private CleanableEditText route;// 地址路径
	/**
	 * Refreshed from the host activity on every bind and read by all three preview builders to
	 * choose the red spans.
	 */
	private List<String> keyWords;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbstractCommResult tr = initContentData();
		// Requests data only when no result is cached in the arguments, so a fragment recreated
		// after a successful load does not fetch again.
		if (tr == null) {
			loadContentData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = mRootView;
		if (view == null) {
			view = inflater.inflate(
					R.layout.fragment_advertising_planning_theme, null);
			mRootView = view;
		}
		// The reused root view may still be attached to an earlier container, and Android rejects
		// adding a view that already has a parent.
		removeParentView(view);
		// When no response has arrived yet this passes null, the fields stay unbound, and binding
		// happens later in resolveResult.
		initViewByData(view, initContentData());
		return view;
	}

	@Override
	protected AbstractCommResult initContentData() {
		// Needs non-null fragment arguments. Returns null until a successful result has been
		// stored under "flag_data".
		return (AbstractCommResult) getArguments().getSerializable("flag_data");
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		super.resolveResult(result);
		// Only the code "00000" counts as success. Any other code caches nothing, so the next
		// onCreate requests again.
		if ("00000".equals(result.code)) {
			// Caches the result before binding so a later onCreateView can bind it without a new
			// request.
			getArguments().putSerializable("flag_data", result);
			initViewByData(mRootView, result);
		}
	}

	@Override
	protected void initViewByData(final View v, AbstractCommResult data) {
		if (data != null) {
			// The result must be a SemResult, or this cast throws ClassCastException.
			final SemResult tlr = (SemResult) data;
			keyWords = getkeyList();
			
			title = (CleanableEditText) v.findViewById(R.id.idea_title);
			desc1 = (CleanableEditText) v.findViewById(R.id.idea_desc1);
			desc2 = (CleanableEditText) v.findViewById(R.id.idea_desc2);
			route = (CleanableEditText) v.findViewById(R.id.idea_route);
			title.setText(tlr.title);
			desc1.setText(tlr.desc1);
			desc2.setText(tlr.desc2);
			route.setText(tlr.route);
			initPreView(v,tlr);

			// Each listener copies the field's text into tlr and redraws all previews, so tlr
			// always holds the latest edits and the previews follow typing.
			title.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {
				@Override
				public void onTextChanged(String str) {
					tlr.title = str;
					initPreView(v,tlr);
				}
			});
			desc1.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {
				@Override
				public void onTextChanged(String str) {
					tlr.desc1 = str;
					initPreView(v,tlr);
				}
			});
			desc2.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {
				@Override
				public void onTextChanged(String str) {
					tlr.desc2 = str;
					initPreView(v,tlr);
				}
			});
			route.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {
				@Override
				public void onTextChanged(String str) {
					tlr.route = str;
					initPreView(v,tlr);
				}
			});
		}
	}

	List<String> getkeyList() {
		// The host must be a ReleaseManagerActivity, or this cast throws ClassCastException.
		ReleaseManagerActivity rmActivity = (ReleaseManagerActivity) getActivity();
		return rmActivity.getkeyList();
	}

	/**
	 * Each builder finds its own views inside v, so v must be the inflated theme layout.
	 */
	void initPreView(View v,SemResult trl) {
		initBaiduPreView(v,trl);
		initGoolePreView(v,trl);
		initSougouPreView(v,trl);
	}

	/**
	 * These getters work only after initViewByData has bound the fields with non-null data; before
	 * that the fields are null.
	 */
	public String getTitle() {
		return title.getText().toString();
	}

	public String getDesc1() {
		return desc1.getText().toString();
	}

	public String getDesc2() {
		return desc2.getText().toString();
	}

	public String getRote() {
		return route.getText().toString();
	}

	void initBaiduPreView(View v,SemResult tlr) {
		TextView tv_baidu_title = (TextView)v.findViewById(R.id.tv_baidu_title);
		// Only the first match of each keyword is coloured, because indexOf searches from the
		// start: title "cheap flights flights" with keyword "flights" colours 6..13 only.
		if(!TextUtils.isEmpty(tlr.title)&&keyWords!=null&&keyWords.size()>0){
			SpannableStringBuilder titlestyle = new SpannableStringBuilder(tlr.title);
			for(int i = 0; i < keyWords.size(); i++){
				String keyStr = keyWords.get(i);
				if(!TextUtils.isEmpty(keyStr)){
					if(tlr.title.indexOf(keyStr)>=0){
						titlestyle.setSpan(new ForegroundColorSpan(Color.RED), tlr.title.indexOf(keyStr), tlr.title.indexOf(keyStr)+keyStr.length(),
				                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			tv_baidu_title.setText(titlestyle);
		}else{
			// Falls back to the edit field's plain text, which binding has already set to
			// tlr.title.
			tv_baidu_title.setText(getTitle());
		}

		TextView tv_baidu_content = (TextView) v.findViewById(R.id.tv_baidu_content);// 注释
		// With an empty desc1 the content view keeps whatever text it showed before, because there
		// is no else branch.
		if(!TextUtils.isEmpty(tlr.desc1)){
			SpannableStringBuilder style = new SpannableStringBuilder(tlr.desc1);
			for(int i = 0; i < keyWords.size(); i++){
				String keyStr = keyWords.get(i);
				if(!TextUtils.isEmpty(keyStr)){
					if(tlr.desc1.indexOf(keyStr)>=0){
						style.setSpan(new ForegroundColorSpan(Color.RED), tlr.desc1.indexOf(keyStr), tlr.desc1.indexOf(keyStr)+keyStr.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			tv_baidu_content.setText(style);
		}

		TextView tv_baidu_url = (TextView) v.findViewById(R.id.tv_baidu_url);// 域名
		TextView tv_baidu_date = (TextView) v.findViewById(R.id.tv_baidu_date);// 日期
		if(!TextUtils.isEmpty(tlr.route)){
			// Cuts the route to 22 characters for the preview only. tlr keeps the full route, so
			// later binds of the route field show the whole value.
			String shownRoute = tlr.route;
			// Example: a 30-character route shows its first 22 characters; a 22-character route
			// shows unchanged.
			if (shownRoute.length()>22){
				shownRoute=shownRoute.subSequence(0, 22).toString();
			}
			tv_baidu_url.setText(shownRoute);
		}
		// Always shows today's date, not a value taken from tlr.
		tv_baidu_date.setText(Utils.formatDateYYYYMMDD(System.currentTimeMillis()));
	}

	void initSougouPreView(View v,SemResult tlr) {
		TextView tv_sougou_title = (TextView)v.findViewById(R.id.tv_sougou_title);
		// Builds the same title, content and truncated URL as the first preview, using the sougou
		// views.
		if(!TextUtils.isEmpty(tlr.title)&&keyWords!=null&&keyWords.size()>=0){
			SpannableStringBuilder titlestyle = new SpannableStringBuilder(tlr.title);
			for(int i = 0; i < keyWords.size(); i++){
				String keyStr = keyWords.get(i);
				if(!TextUtils.isEmpty(keyStr)){
					if(tlr.title.indexOf(keyStr)>=0){
						titlestyle.setSpan(new ForegroundColorSpan(Color.RED), tlr.title.indexOf(keyStr), tlr.title.indexOf(keyStr)+keyStr.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			tv_sougou_title.setText(titlestyle);
		}else{
			tv_sougou_title.setText(getTitle());
		}

		TextView tv_sougou_content = (TextView) v.findViewById(R.id.tv_sougou_content);// 注释
		if(!TextUtils.isEmpty(tlr.desc1)){
			SpannableStringBuilder style = new SpannableStringBuilder(tlr.desc1);
			for(int i = 0; i < keyWords.size(); i++){
				String keyStr = keyWords.get(i);
				if(!TextUtils.isEmpty(keyStr)){
					if(tlr.desc1.indexOf(keyStr)>=0){
						style.setSpan(new ForegroundColorSpan(Color.RED), tlr.desc1.indexOf(keyStr), tlr.desc1.indexOf(keyStr)+keyStr.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			tv_sougou_content.setText(style);
		}

		TextView tv_sougou_url = (TextView) v.findViewById(R.id.tv_sougou_url);// 域名
		TextView tv_sougou_date = (TextView) v.findViewById(R.id.tv_sougou_date);// 日期
		if(!TextUtils.isEmpty(tlr.route)){
			String shownRoute = tlr.route;
			if (shownRoute.length()>22){
				shownRoute=shownRoute.subSequence(0, 22).toString();
			}	
			tv_sougou_url.setText(shownRoute);
		}
		tv_sougou_date.setText(Utils.formatDateYYYYMMDD(System.currentTimeMillis()));
	}

	/**
	 * Unlike the other two previews, this one has no date and hides the URL view when the route is
	 * empty.
	 */
	void initGoolePreView(View v,SemResult tlr) {
		TextView tv_goole_title = (TextView)v.findViewById(R.id.tv_goole_title);
		if(!TextUtils.isEmpty(tlr.title)&&keyWords!=null&&keyWords.size()>=0){
			SpannableStringBuilder titlestyle = new SpannableStringBuilder(tlr.title);
			for(int i = 0; i < keyWords.size(); i++){
				String keyStr = keyWords.get(i);
				if(!TextUtils.isEmpty(keyStr)){
					if(tlr.title.indexOf(keyStr)>=0){
						titlestyle.setSpan(new ForegroundColorSpan(Color.RED), tlr.title.indexOf(keyStr), tlr.title.indexOf(keyStr)+keyStr.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			tv_goole_title.setText(titlestyle);
		}else{
			tv_goole_title.setText(getTitle());
		}
		TextView tv_goole_content = (TextView) v.findViewById(R.id.tv_goole_content);// 注释
		if(!TextUtils.isEmpty(tlr.desc1)){
			SpannableStringBuilder style = new SpannableStringBuilder(tlr.desc1);
			for(int i = 0; i < keyWords.size(); i++){
				String keyStr = keyWords.get(i);
				if(!TextUtils.isEmpty(keyStr)){
					if(tlr.desc1.indexOf(keyStr)>=0){
						style.setSpan(new ForegroundColorSpan(Color.RED), tlr.desc1.indexOf(keyStr), tlr.desc1.indexOf(keyStr)+keyStr.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
			tv_goole_content.setText(style);
		}

		TextView tv_goole_url = (TextView) v.findViewById(R.id.tv_goole_url);// 域名
		if(!TextUtils.isEmpty(tlr.route)){
			String shownRoute = tlr.route;
			if (shownRoute.length()>22){
				shownRoute=shownRoute.subSequence(0, 22).toString();
			}
			tv_goole_url.setText(shownRoute);
			tv_goole_url.setVisibility(View.VISIBLE);
		}else{
			tv_goole_url.setVisibility(View.GONE);
		}
		
	}

	/**
	 * The base returns -1, and each subclass returns the same number it sends as its request type.
	 */
	protected int getTabItemTitleType() {
		return -1;
	}
}
