/*
 * Shows the user's orders of classType 1 in a pull-to-refresh list, loading 10 rows per page from
 * the order API. onCreateView builds the view once and loads page 1. onRefresh and onLoadMore set
 * currentPage and isLoadMore and then call getList. getList parses the JSON string reply into
 * totalPages and a list of OrderInfo. refreshListView passes that list to the hosting
 * OrdersActivity, then replaces or extends the adapter, or shows the empty view. A RECHARGE_TAG
 * broadcast, a successful delete, and returning from a web-view detail each reload from page 1. A
 * tapped row opens a detail screen chosen by its order type.
 */
package com.torsanor.xdt.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.model.OrderInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.order.AccountOrderDetailActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsMoveMoneyActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsOpenCardActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsRechargePhoneBillActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsReturnCardActivity;
import com.torsanor.xdt.ui.activity.order.OrdersActivity;
import com.torsanor.xdt.ui.activity.order.RechargeReplenishOrderDetailsActivity;
import com.torsanor.xdt.ui.activity.qrcode.TradeDetailActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.MyOrdersListAdapter;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * Acts as the list's own refresh/load-more listener and row click listener.
 */
public class UnfinishOrderListFragment extends BaseFragment implements PullListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	public static final int requestCode = 23;
	public static final int resultCode = 24;
	public static final String RECHARGE_TAG = "RECHARGE_TAG";
	public static final int TO_ORDER_DETAILS_TYPE_UNFINISH = 2;
	private final int DEFAULT_PAGE_SIZE = 10;
	private final int DEFAULT_PAGE_NUMBER = 1;

	private boolean isLoadMore;

	private int currentPage = 1;
	/**
	 * Taken from the last reply and compared with currentPage to decide whether pull-up loading
	 * stays enabled.
	 */
	private int totalPages;
	PullListView ordersListView;
	LinearLayout noData;
	private int handlerTag = 0;

	private MyOrdersListAdapter clientsAdapter;
	/**
	 * Sent with every list request and passed to the adapter when it is created.
	 */
	private int classType = 1;
	private boolean isBroadcastRefresh = false;// 是否用BroadcastUnfinishOrderList的刷新
	private int isUnfinishedOrder;// 是否有未完成的订单，0无，1有

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A saved view is reused, so the view lookup and the first load happen only when the view
		// is first inflated.
		View view = getSavedView();
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_my_unfinish_orders, container,
					false);
			setSavedView(view);
			findViews(view);
			initParams();
		}
		return view;
	}

	private void findViews(View v) {
		ordersListView = (PullListView) v.findViewById(R.id.lvorders);
		ordersListView.setXListViewListener(this);
		ordersListView.setOnItemClickListener(this);
		noData = (LinearLayout) v.findViewById(R.id.noData);
	}

	/**
	 * Guards the broadcast receiver. onRefresh clears it right after sending the request, not when
	 * the reply arrives, because getList is asynchronous.
	 */
	private boolean isRefreshed = false;

	private void initParams() {
		isRefreshed = false;
		getList();
	}

	/**
	 * Reads the saved config again on each call so the current phone number and token are sent
	 * along with currentPage and classType.
	 */
	private void getList() {
		RequestBeanOrder reqBean = new RequestBeanOrder();
		AppSaveConfig.readAppConfig();
		reqBean.setMobile(AppSaveConfig.phoneNum);
		reqBean.setToken(AppSaveConfig.userToken);
		reqBean.setPage(currentPage + "");
		reqBean.setRows("10");
		reqBean.setClassType(classType + "");
		reqBean.setPengtaoVersion(AppConfig.getVersionCode(getActivity())+"");
		String json = GsonUitl.getSignString(reqBean);
		RequestBody body = RequestBody
				.create(MediaType
								.parse("application/json; charset=utf-8"), json);
		Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi()
				.myOrderList(body);
		observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
				.compose(RxSchedulers.<BaseCallModel<String>>compose())
				.subscribe(new BaseObserver<String>(getActivity()) {
					@Override
					public void onSucess(String data) {
						// An empty reply skips parsing, so the list is left as it is.
						if (StringUtil.isNotEmpty(data)) {
							try {
								JSONObject objectData = new JSONObject(data);
								Gson gson = new Gson();
								// optInt returns 0 when "totalPages" is missing; currentPage is
								// then never less than it, so pull-up loading is switched off.
								totalPages = objectData.optInt("totalPages");
								JSONArray array = objectData.optJSONArray("rows");
								// A missing "rows" array becomes an empty list, which
								// refreshListView treats as having no orders.
								if (array == null) {
									array = new JSONArray();
								}
								List<OrderInfo> orderList = gson.fromJson(array.toString(),
										new TypeToken<List<OrderInfo>>() {
										}.getType());

								// Set to 1 on every reply that parses.
								isUnfinishedOrder = 1;
								refreshListView(orderList);

							} catch (JSONException e) {
								e.printStackTrace();
								// On malformed JSON only the refresh indicator is stopped; the
								// current list stays.
								ordersListView.stopRefresh();
							}

						}

					}

					@Override
					public void onFail(String errMsg) {
						ToastUtil.showShort(errMsg);
						// Moves back from a load-more increment so the next pull asks for the same
						// page again.
						if (isLoadMore) {
							currentPage--;
						}
						ordersListView.stopRefresh();
					}

					@Override
					public void onAutoLogin() {

					}

					@Override
					public void onError() {
						if (isLoadMore) {
							currentPage--;
						}
						ordersListView.stopRefresh();
					}
				});

	}

	private void refreshListView(List<OrderInfo> lmList) {
		if (getActivity() != null) {
			// The cast requires the host to be OrdersActivity. Every parsed page is passed to it,
			// including an empty one, before the list itself changes.
			OrdersActivity orderActivity = (OrdersActivity) getActivity();
			// 将未完成订单传给OrdersActivity
			orderActivity.checkUnfinishedOrder(lmList, isUnfinishedOrder);
		}

		// An empty page clears the list only on a refresh; an empty load-more page changes
		// nothing.
		if (lmList == null || lmList.isEmpty()) {
			refreshList();
		} else {
			noData.setVisibility(View.GONE);
			ordersListView.setVisibility(View.VISIBLE);
			if (isLoadMore) {
				for (int i = 0; i < lmList.size(); i++) {
					clientsAdapter.addItem(lmList.get(i));
				}
			} else {
				// The adapter is created on the first refresh page that has rows; later refreshes
				// reuse it through refreshData.
				if (clientsAdapter == null) {
					clientsAdapter = new MyOrdersListAdapter(getActivity(),
							lmList, delCallback, classType);
					ordersListView.setAdapter(clientsAdapter);
					ordersListView.setXListViewListener(this);
					ordersListView.stopRefresh();
				} else {
					clientsAdapter.refreshData(lmList);
					ordersListView.stopRefresh();
				}

			}
			// For example, with totalPages 3, page 2 leaves pull-up loading on and page 3 turns it
			// off.
			if (currentPage < totalPages) {
				ordersListView.setPullLoadEnable(true);
			} else {
				ordersListView.setPullLoadEnable(false);
			}

		}

	}

	private void refreshList() {
		// Only a first-page load may clear the adapter and swap the list for the empty view.
		if (!isLoadMore) {
			if (clientsAdapter != null) {
				clientsAdapter.clear();
			}
			noData.setVisibility(View.VISIBLE);
			ordersListView.setVisibility(View.GONE);
			ordersListView.stopRefresh();
		}

	}

	/**
	 * Set in onItemClick when a row falls through to its detail url.
	 */
	private boolean isToWebView = false;

	@Override
	public void onResume() {
		super.onResume();
		// Set when a row opened the web view. Returning from it reloads from page 1.
		if (isToWebView) {
			isToWebView = false;
			onRefresh();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 只注册一次，在onDestroy中注销
		if (mRechargeBroadcastReceiver == null) {
			mRechargeBroadcastReceiver = new RechargeBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(RECHARGE_TAG);
			getActivity().registerReceiver(mRechargeBroadcastReceiver, intentFilter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared after unregistering so that a later onStart registers a new receiver.
		if (mRechargeBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mRechargeBroadcastReceiver);
			mRechargeBroadcastReceiver = null;
		}
	}

	private class RechargeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到广播后刷新订单列表
			if (!isRefreshed) {
				isRefreshed = true;
				// Clears the current rows and turns off pull-up loading before reloading page 1,
				// so stale rows are not shown while the request runs.
				isBroadcastRefresh = true;
				if (clientsAdapter != null) {
					clientsAdapter.clear();
				}
				ordersListView.setPullLoadEnable(false);
				onRefresh();

			}

		}
	}

	private RechargeBroadcastReceiver mRechargeBroadcastReceiver;

	@Override
	public void onRefresh() {
		// Page 1 with isLoadMore false makes the reply replace the adapter's rows, or show the
		// empty view.
		isLoadMore = false;
		currentPage = 1;
		getList();
		isRefreshed = false;
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		currentPage++;
		ordersListView.stopLoadMore();
		getList();
	}

	/**
	 * The adapter's delete action goes through a confirmation dialog before any request is sent.
	 */
	private MyOrdersListAdapter.OrderCallbackInterface delCallback = new MyOrdersListAdapter.OrderCallbackInterface() {
		@Override
		public void delete(final String onderNo) {
			showEnsureDialog(onderNo);

		}
	};

	private void showEnsureDialog(final String onderNo) {
		TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(getActivity(), R.style.guideDialog,
				"提示", "是否确定删除该订单", getString(R.string.ensure),
				new TwoButtonTipsDialog.BtnCallBack() {
					@Override
					public void buttonEvent() {
						// On confirm, sends a signed request with the phone number, token and
						// order number; a successful delete reloads the list from page 1.
						RequestBeanOrder reqBean = new RequestBeanOrder();
						AppSaveConfig.readAppConfig();
						reqBean.setMobile(AppSaveConfig.phoneNum);
						reqBean.setToken(AppSaveConfig.userToken);
						reqBean.setOrderNo(onderNo);
						String json = GsonUitl.getSignString(reqBean);
						RequestBody body = RequestBody
								.create(MediaType
												.parse("application/json; charset=utf-8"), json);

						Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().deleteOrder(body);
						observable.compose(UnfinishOrderListFragment.this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(getActivity()) {
							@Override
							public void onSucess(String data) {
								ToastUtil.showShort("删除成功");
								onRefresh();
							}

							@Override
							public void onFail(String errMsg) {
								ToastUtil.showShort(errMsg);

							}

							@Override
							public void onAutoLogin() {

							}

							@Override
							public void onError() {
								ToastUtil.showShort("删除失败");
							}
						});

					}
				});
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The order type string is parsed as an int and checked against each case in turn; the
		// first match wins. A type that is not numeric makes parseInt throw NumberFormatException.
		OrderInfo odInfo = (OrderInfo) parent.getItemAtPosition(position);

		if (BusiTypeEnum.MOVE_MONEY.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
			Intent intenetMove = new Intent(getActivity(), OrderDetailsMoveMoneyActivity.class);
			intenetMove.putExtra("order_no", odInfo.getOrderNo());
			startActivity(intenetMove);
		} else if (BusiTypeEnum.BACK_CARD.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
			Intent intentMove = new Intent(getActivity(), OrderDetailsReturnCardActivity.class);
			intentMove.putExtra("order_no", odInfo.getOrderNo());
			startActivity(intentMove);
		} else if (BusiTypeEnum.OPEN_CARD.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
			Intent intent = new Intent(getActivity(), OrderDetailsOpenCardActivity.class);
			intent.putExtra("order_no", odInfo.getOrderNo());
			intent.putExtra("OPEN_CARD", true);
			// Open-card, recharge and buy-goods details start for a result with request code 21;
			// the other detail screens start normally.
			startActivityForResult(intent, 21);
		} else if (BusiTypeEnum.RECHARGE.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
			Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
			intent.putExtra("order_no", odInfo.getOrderNo());
			startActivityForResult(intent, 21);
		} else if (BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())
				|| BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
			Intent intentPhone = new Intent(getActivity(), OrderDetailsRechargePhoneBillActivity.class);
			intentPhone.putExtra("order_no", odInfo.getOrderNo());
			startActivity(intentPhone);
		} else if (BusiTypeEnum.BUY_GOODS.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
			Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
			intent.putExtra("order_no", odInfo.getOrderNo());
			intent.putExtra("order_source", odInfo.getOrderSource());
			startActivityForResult(intent, 21);
		} else if (BusiTypeEnum.BOARD_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
			Intent intentBoard = new Intent(getActivity(), RechargeReplenishOrderDetailsActivity.class);
			intentBoard.putExtra("order_no", odInfo.getOrderNo());
			startActivity(intentBoard);


		} else if (BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {

			Intent intent = new Intent(getActivity(), AccountOrderDetailActivity.class);
			intent.putExtra("order_no", odInfo.getOrderNo());
			startActivity(intent);
		} else if (28 == Integer.parseInt(odInfo.getOrderType())) {
			// Type 28 opens the trade detail screen and marks that it came from the order list.
			Intent intent = new Intent(getActivity(), TradeDetailActivity.class);
			intent.putExtra("order_no", odInfo.getOrderNo());
			intent.putExtra("activity_from", "orderList");
			startActivity(intent);
		} else {
			// Any other type opens its detail url in the web view and sets isToWebView so that
			// onResume reloads the list. An empty url does nothing.
			String webUrl = odInfo.getOrderDetailUrl();
			if (StringUtil.isNotEmpty(webUrl)) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("web_url", webUrl);
				startActivity(intent);
				isToWebView = true;
			}
		}
	}
}
