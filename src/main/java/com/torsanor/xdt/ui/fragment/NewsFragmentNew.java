/*
 * Shows a paged news list for one tab in a RecyclerView and opens a tapped article in
 * WebViewActivity. The tab comes in through newInstance's arguments and is read back in onCreate.
 * onCreateView builds the view once, registers a broadcast receiver and calls lazyLoad, which
 * requests page 1 only when the view exists and the fragment is visible. Scrolling to the last row
 * calls onLoadMore, which moves to the next page and calls getData. refreshListView then either
 * appends that page or replaces the list. Nested scrolling is switched from MyApplication.oneShow
 * at setup, on each broadcast and during touch moves.
 */
package com.torsanor.xdt.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.HomeNewsModel;
import com.torsanor.xdt.model.RequestBeanNews;
import com.torsanor.xdt.model.TabModel;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.HomeNewsAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

public class NewsFragmentNew extends BaseFragment {
	/**
	 * Chooses between appending and replacing in refreshListView, and whether a failed request
	 * moves currentPage back.
	 */
	private boolean isLoadMore;
	private HomeNewsAdapter mAdapter;
	private RecyclerView recyclerView;
	private Activity mContext;
	private boolean isGoToLogin = false;
	private boolean isViewCreated;
	private Handler handler;
	private final int DEFAULT_PAGE_NUMBER = 1;
	private int currentPage = 1;
	/**
	 * Set before each request and cleared in every observer callback; the scroll listener checks
	 * it so one page is not requested twice.
	 */
	private boolean isLoading;
	private TabModel tabModel;
	/**
	 * The tab goes into the arguments Bundle under "tab_model" so that onCreate can read it back,
	 * including after the fragment is recreated.
	 */
	public static NewsFragmentNew newInstance(TabModel tabModel) {
		NewsFragmentNew fragment = new NewsFragmentNew();
		Bundle args = new Bundle();
		args.putSerializable("tab_model", tabModel);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Returns an empty string until onCreate has read a tab model, or when no arguments were
	 * given.
	 */
	public String getName(){
		String result="";
		if(tabModel!=null){
			result=tabModel.getName();
		}
		return result;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// A view cached by setSavedView is reused, so inflation and initView run only once; the
		// receiver registration and lazyLoad below still run on every call.
		View view = getSavedView();
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_news_n, container,
					false);
			mContext = getActivity();
			handler = new Handler();
			initView(view);
			setSavedView(view);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.uniriho.szt.news.action");
		// Registered on each onCreateView and unregistered in onDestroyView, so the two calls stay
		// paired.
		mContext.registerReceiver(broadcastReceiver, intentFilter);
		isViewCreated = true;
		lazyLoad();
		return view;
	}
	@Override
	protected void lazyLoad() {
		// Both conditions must hold; otherwise nothing loads until lazyLoad is called again.
		// Resetting to page 1 with isLoadMore false makes the result replace the adapter's data.
		if (!isViewCreated || !isVisible) {
			return;
		}
		if(tabModel!=null){
			isLoadMore = false;
			currentPage = DEFAULT_PAGE_NUMBER;
			getData();
		}

	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Keeps nested scrolling in step with MyApplication.oneShow: off when it is true, on
			// when it is false.
			if (intent.getAction().equals("com.uniriho.szt.news.action")){
				if (MyApplication.oneShow){
					recyclerView.setNestedScrollingEnabled(false);
				}else {
					recyclerView.setNestedScrollingEnabled(true);
				}
			}
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments tabModel stays null, so lazyLoad loads nothing and getName returns "".
		if(getArguments()!=null){
			tabModel = (TabModel) getArguments().getSerializable("tab_model");
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setLayoutManager(layoutManager);
		mAdapter = new HomeNewsAdapter(mContext);
		recyclerView.setAdapter(mAdapter);
		recyclerView.addItemDecoration(new RecycleViewDivider(
				mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.base_line_color)));
		mAdapter.setmClickListener(new HomeNewsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(HomeNewsModel homeNewsModel) {
				// The event id is built from the tab's url; the tapped item's detail url is passed
				// as "web_url".
				EventCount.onEvent(mContext,"um_news_"+tabModel.getUrl());
				Intent intent=new Intent(mContext, WebViewActivity.class);
				intent.putExtra("web_url",homeNewsModel.getArticleDetailUrl());
				startActivity(intent);
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
				int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The last row is on screen when its position plus one equals the item count. For
				// example, with 20 items, the last visible position 19 triggers a load if the
				// adapter has more and no request is running.
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
					Log.d("test", "loading executed");
					if (mAdapter.isHasMore() && !isLoading) {
						onLoadMore();
					}

				}
			}
		});
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			float oldY = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isOneShwo = MyApplication.oneShow;
				// Each touch first turns nested scrolling off. During a move it is turned back on
				// when oneShow is true, or when the finger is below its down point. For example,
				// down at y=300 and a move to 340 gives space 40 and turns it on, while a move to
				// 280 leaves it off. Returning false lets the RecyclerView still handle the touch.
				recyclerView.setNestedScrollingEnabled(false);
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						//手指按下时的Y坐标
						oldY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						if (!isOneShwo){
							float Y = event.getY();
							//手指移动的距离
							float space = Y - oldY;
							if (space > 0){
								//移动距离大于0时开启嵌套滑动
								recyclerView.setNestedScrollingEnabled(true);
							}
						}else {
							recyclerView.setNestedScrollingEnabled(true);
						}
						break;
					case MotionEvent.ACTION_UP:
						break;
				}
				return false;
			}
		});
		// Sets the same starting state that the broadcast handler applies.
		if (MyApplication.oneShow){
			recyclerView.setNestedScrollingEnabled(false);
		}else {
			recyclerView.setNestedScrollingEnabled(true);
		}
	}


	private void getData() {
		isLoading = true;
		RequestBeanNews reqBean = new RequestBeanNews();
		// The tab's url is sent as the channel id and currentPage as a string, in a signed JSON
		// body.
		reqBean.setChannelId(tabModel.getUrl());
		reqBean.setPage(currentPage+"");
		String json = GsonUitl.getSignString(reqBean);
		RequestBody body = RequestBody
				.create(MediaType
								.parse("application/json; charset=utf-8"), json
				);
		Observable<BaseCallModel<List<HomeNewsModel>>> observable = ApiFactory.getAppApi().getNewsList(body);
		// bindToLifecycle ties the request to the fragment's lifecycle.
		observable.compose(this.bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<List<HomeNewsModel>>(mContext,false) {
			@Override
			public void onSucess(List<HomeNewsModel> lmlist) {
				isLoading = false;
				refreshListView(lmlist);
			}
			@Override
			public void onFail(String errMsg) {
				isLoading = false;
				// Undoes the increment made by onLoadMore, so the next scroll asks for the same
				// page again. For example, if page 3 fails, currentPage goes back to 2 and the
				// next load requests 3.
				if (isLoadMore) {
					currentPage--;
				}
				ToastUtil.showShort(errMsg);
			}
			@Override
			public void onAutoLogin() {
				isLoading = false;
			}
			@Override
			public void onError() {
				isLoading = false;
				if (isLoadMore) {
					currentPage--;
				}
			}
		});

	}

	private void refreshListView(List<HomeNewsModel> lmList) {
		// A null or empty page leaves both the adapter's data and its hasMore flag unchanged.
		if (lmList != null && !lmList.isEmpty()) {
			HomeNewsModel LastModel=lmList.get(lmList.size()-1);
			// Whether more pages exist comes from the isLast flag of the page's last item only.
			if(!LastModel.isLast()){
				mAdapter.setHasMore(true);
			}else{
				mAdapter.setHasMore(false);
			}
			if (isLoadMore) {
				mAdapter.appendDataList(lmList);

			}else {
				mAdapter.setData(lmList);
			}

		}

	}

	@Override
	public void onResume() {
		if (isGoToLogin) {
			isGoToLogin = false;
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (broadcastReceiver != null) {
			mContext.unregisterReceiver(broadcastReceiver);
		}
		isViewCreated = false;
		isVisible=false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * currentPage is incremented before getData because getData reads it when it builds the
	 * request.
	 */
	public void onLoadMore() {
		isLoadMore = true;
		currentPage++;
		getData();
	}

	@Override
	public boolean checkIsLogin() {

		return super.checkIsLogin();
	}
}
