package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView whose first row is a header that is pulled down from above the list: pulled far
 * enough and released, it stays open and calls OnRefreshListener.onRefresh until
 * onRefreshComplete. The host owns the list's OnScrollListener, so it sets btouch while the first
 * row is at the top; only then does a pull start.
 */
public class PullToRefreshListView extends ListView {

    private static final int DONE = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;
    /** The header moves by a third of the finger's way. */
    private static final int RATIO = 3;

    /** Set by the host: true while the first row is visible. */
    public boolean btouch;

    private final View mHeadView;
    private final ImageView mArrowImageView;
    private final View mProgressBar;
    private final TextView mTipsTextView;
    private final TextView mLastUpdatedTextView;
    private final int mHeadHeight;
    private int mState = DONE;
    /** The y where the pull began, or -1 when no pull is under way. */
    private float mStartY = -1;
    private OnRefreshListener mRefreshListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
        mProgressBar = mHeadView.findViewById(R.id.head_progressBar);
        mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
        mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
        mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeadHeight = mHeadView.getMeasuredHeight();
        addHeaderView(mHeadView, null, false);
        setState(DONE);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Closes the header after a refresh and notes the time. */
    public void onRefreshComplete() {
        mLastUpdatedTextView.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        setState(DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState != REFRESHING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = btouch ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mStartY < 0 && btouch) {
                        mStartY = event.getY();
                    }
                    if (mStartY >= 0) {
                        int pull = (int) (event.getY() - mStartY) / RATIO;
                        if (pull > 0) {
                            setState(pull >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                            mHeadView.setPadding(0, pull - mHeadHeight, 0, 0);
                            setSelection(0);
                            return true;
                        }
                        if (mState != DONE) {
                            setState(DONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    if (mState != DONE) {
                        // A pull is no tap on a row (the refresh may have emptied the list).
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    if (mState == RELEASE_TO_REFRESH) {
                        setState(REFRESHING);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    } else {
                        setState(DONE);
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setState(int state) {
        mState = state;
        mArrowImageView.setVisibility(state == REFRESHING || state == DONE ? View.GONE : View.VISIBLE);
        mArrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
        mProgressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        mTipsTextView.setText(state == RELEASE_TO_REFRESH ? "松开刷新"
                : state == REFRESHING ? "正在刷新..." : "下拉刷新");
        if (state == REFRESHING) {
            mHeadView.setPadding(0, 0, 0, 0);
        } else if (state == DONE) {
            mHeadView.setPadding(0, -mHeadHeight, 0, 0);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
