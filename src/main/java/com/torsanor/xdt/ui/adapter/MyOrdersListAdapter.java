/*
 * Shows orders in swipeable rows on top of BaseSwipeAdapter: generateView inflates a row, and
 * fillValues binds order name, amount, time and status name into a ViewHolder cached as the row's
 * tag. The numeric order status decides whether the pull-out delete panel is 100dp wide or
 * collapsed to zero. When the adapter was built with orderType 0, checkUnfinishedOrder decides
 * whether a red marker is shown. The delete button closes the swipe and passes the order number to
 * OrderCallbackInterface, which must update the list and call refreshData itself.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.OrderStatusEnum;
import cn.alberio.order.client.model.OrderInfo;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torsanor.xdt.R;
import com.torsanor.xdt.utils.DateTimeUtil;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.DisplayUtil;

public class MyOrdersListAdapter extends BaseSwipeAdapter {
	/**
	 * Set once by the constructor; only the value 0 enables the red marker for unfinished orders.
	 */
	private int orderType = 0;
	private Context mContext;
	private List<OrderInfo> cmList;
	private OrderCallbackInterface mInterface;

	public MyOrdersListAdapter(Context ctx, List<OrderInfo> list, OrderCallbackInterface inter, int orderType) {
		mContext = ctx;
		cmList = list;
		mInterface = inter;
		this.orderType = orderType;
	}

	public interface OrderCallbackInterface {
		void delete(String orderNo);
	}

	public void refreshData(List<OrderInfo> cmList) {
		this.cmList = cmList;
		notifyDataSetChanged();
	}

	public void clear() {
		this.cmList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cmList.size();
	}

	@Override
	public Object getItem(int pos) {
		return cmList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Does not notify the list view; the caller must call notifyDataSetChanged afterwards.
	 */
	public void addItem(OrderInfo cm) {
		cmList.add(cm);
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		// PullOut mode slides the back panel in beside the row content as the row is swiped.
		swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

		ViewHolder viewHolder;
		// The holder is stored as the row's tag, so the findViewById lookups run once per inflated
		// row and are reused on later binds.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			viewHolder.del = (ImageView) convertView.findViewById(R.id.remove);
			viewHolder.orderId = (TextView) convertView.findViewById(R.id.order_id);
			viewHolder.orderMoney = (TextView) convertView.findViewById(R.id.order_money);
			viewHolder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
			viewHolder.orderType = (TextView) convertView.findViewById(R.id.order_type);

			viewHolder.back = (LinearLayout) convertView.findViewById(R.id.back);
			viewHolder.red_icon = (ImageView) convertView.findViewById(R.id.red_icon);
			convertView.setTag(viewHolder);
		}
		final OrderInfo oi = cmList.get(position);
		// A null entry leaves the row with whatever the previous binding set.
		if (oi != null) {
			viewHolder.orderId.setText(oi.getOrderTypeName());
			viewHolder.orderMoney.setText(AmountUtils.changeF2Y(oi.getOrderMoney()));
			viewHolder.orderTime.setText(DateTimeUtil.getShowFormat(oi.getOrderTime(),
					"yyyy-MM-dd HH:mm:ss"));
			viewHolder.orderType.setText(oi.getOrderStatusName());

			// Only status values 5, 7 and 10 allow deletion; getOrderStatus must hold a decimal
			// integer string, otherwise parseInt throws NumberFormatException.
			boolean canDel = false;
			if (Integer.parseInt(oi.getOrderStatus()) == 5 ||
					Integer.parseInt(oi.getOrderStatus()) == 7 ||
					Integer.parseInt(oi.getOrderStatus()) == 10) {
				canDel = true;
			}

			// The panel size is set on every bind, in both directions, because a recycled row
			// would otherwise keep the previous order's zero or 100dp width.
			if (!canDel) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
				viewHolder.back.setLayoutParams(lp);
			} else {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						DisplayUtil.dip2px(mContext, 100), ViewGroup.LayoutParams.MATCH_PARENT);
				viewHolder.back.setLayoutParams(lp);
			}

			// The marker visibility is also set both ways on every bind, so a recycled row does
			// not inherit another order's marker.
			if (orderType == 0 && checkUnfinishedOrder(oi)) {
				viewHolder.red_icon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.red_icon.setVisibility(View.GONE);
			}

			// The listener is replaced on each bind so it captures the current order and swipe
			// layout.
			viewHolder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					swipeLayout.close();
					mInterface.delete(oi.getOrderNo());
				}
			});
		}
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_orders, null);
		return view;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_order;
	}

	private class ViewHolder {
		TextView orderId;
		TextView orderType;
		TextView orderTime;
		TextView orderMoney;
		ImageView del;
		LinearLayout back;
		ImageView red_icon;
	}

	/**
	 * 检查是否为未完成订单（异常订单，或已支付/充值失败的充值订单），是则返回true
	 *
	 * @return
	 */
	private boolean checkUnfinishedOrder(OrderInfo order) {
		boolean isUnfinishedOrder = false;
		// Enum values are compared through parseInt of their toString, so each enum's string form
		// must be numeric. Any order whose status equals ORDER_EXCEPTION counts as unfinished,
		// whatever its type.
		if (Integer.parseInt(OrderStatusEnum.ORDER_EXCEPTION.toString()) == Integer.parseInt(order.getOrderStatus())) {
			isUnfinishedOrder = true;
		}
		// The parentheses make the recharge type check apply to both statuses: a recharge order
		// that is PAYED or RECHARGE_FAIL returns true, while a non-recharge order with either
		// status stays false unless it matched the exception check above.
		if ((BusiTypeEnum.RECHARGE.getBusiType() == Integer.parseInt(order.getOrderType()))
				&& (Integer.parseInt(OrderStatusEnum.PAYED.toString()) == Integer.parseInt(order.getOrderStatus())
				|| Integer.parseInt(OrderStatusEnum.RECHARGE_FAIL.toString()) == Integer.parseInt(order.getOrderStatus()))) {
			isUnfinishedOrder = true;
		}
		return isUnfinishedOrder;
	}
}
