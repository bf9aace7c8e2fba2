/*
 * Vertical scroll view that snaps between two states when the finger lifts: the first block fully
 * shown at scroll 0, or scrolled away at the first block's height. It expects one LinearLayout
 * child whose first child is the block being hidden and whose third child is a ViewPager made as
 * tall as the screen. The snap threshold is recomputed on each layout, upShow tracks the current
 * state, and the callback is told that state after each release.
 */
package com.torsanor.xdt.ui.view.scroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ParentScrollViews extends ScrollView{
	private ViewPager myWebView;//高度设为屏幕高度的第三块view
	private boolean init=false;
	/**
	 * Fraction of the first block's height a drag must pass before a release switches state; with
	 * oneHeight 500, factorHeight is 200.
	 */
	private float fator = 0.4f; //隐藏高度因子
	private int mScreenHeight;
	private boolean upShow = true;
	private LinearLayout fistLayout; //用来获取第一块的高度
	private int oneHeight = 0;
	private int factorHeight;//隐藏高度;
	private ScrollViewCallBackInterface callBackInterface;

	
	public boolean isUpShow() {
		return upShow;
	}

	public void setUpShow(boolean upShow) {
		this.upShow = upShow;
	}

	public ScrollViewCallBackInterface getCallBackInterface() {
		return callBackInterface;
	}

	public void setCallBackInterface(ScrollViewCallBackInterface callBackInterface) {
		this.callBackInterface = callBackInterface;
	}

	/**
	 * 定义接口 用于页面滑动提示
	 */
	public interface ScrollViewCallBackInterface {
		public void oneLayoutStatus(boolean isUp);
	}

	public ParentScrollViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public ParentScrollViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public ParentScrollViews(Context context) {
		super(context);
		init(context);
		
	}
	private void init(Context context) {
		  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		  DisplayMetrics dm = new DisplayMetrics();  
		  wm.getDefaultDisplay().getMetrics(dm);  
		  mScreenHeight = dm.heightPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(!init){
			// Requires the only child to be a LinearLayout whose first child is a LinearLayout and
			// whose third child is a ViewPager; any other layout throws here. The pager height is
			// set to the screen height once, before the first measure.
			LinearLayout parentView=(LinearLayout) getChildAt(0);
			fistLayout=(LinearLayout) parentView.getChildAt(0);
			myWebView=(ViewPager) parentView.getChildAt(2);
			myWebView.getLayoutParams().height=mScreenHeight;
			init=true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Recomputed on every layout so the threshold follows the first block's current height.
		oneHeight=fistLayout.getMeasuredHeight();
		factorHeight=(int)(oneHeight*fator);
		//界面有布局变化则滚动到头部
		if(changed){
			scrollTo(0, 0);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP: //手指抬起的时候
				// With oneHeight 500 and factorHeight 200 while shown: a release at 150 returns to
				// 0, while one at 250 goes to 500 and marks the top hidden. While hidden: a
				// release at 320 leaves 180 < 200 and stays hidden, while one at 280 leaves 220
				// and shows the top.
				int scrollY = getScrollY();
				if(upShow){//上面部分显示
					if(scrollY<=factorHeight){
						smoothScrollTo(0, 0);
					}else{
						smoothScrollTo(0, oneHeight);
						upShow = false;
					}
				}else{//上面部分已隐藏
					int scrollpadding = oneHeight - scrollY;
					if(scrollpadding>=factorHeight){
						smoothScrollTo(0, 0);
						upShow = true;
					}else{
						smoothScrollTo(0, oneHeight);
					}
				}

				// Runs on every release without a null check, so setCallBackInterface must be
				// called before touch input; the release is consumed without passing it to
				// ScrollView, so no fling starts from it.
				callBackInterface.oneLayoutStatus(upShow);
				result=true;
				break;

			default:
				result=super.onTouchEvent(ev);
				break;
		}
		return result;
	}
}
