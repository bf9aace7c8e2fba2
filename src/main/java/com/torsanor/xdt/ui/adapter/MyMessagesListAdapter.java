/*
 * Shows message entries in swipeable rows built on BaseSwipeAdapter: generateView inflates a fresh
 * row, and fillValues binds title and content and wires the delete button on the panel revealed by
 * swiping. Pressing delete closes the swipe and passes the message id to MsgCallbackInterface. The
 * adapter never removes the entry itself, so the callback owner must update the list and call
 * refreshData. When constructed with needDel false, the back panel is collapsed to nothing on
 * every row.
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

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torsanor.xdt.R;
import com.torsanor.xdt.model.account.MyMessageInfo;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class MyMessagesListAdapter extends BaseSwipeAdapter {
	private Context mContext;
	private List<MyMessageInfo> cmList;
	/**
	 * Fixed at construction; decides for every row whether the swipe reveals a delete panel.
	 */
	private boolean canDel;
	private MsgCallbackInterface mInterface;

	public MyMessagesListAdapter(Context ctx, List<MyMessageInfo> list, MsgCallbackInterface inter, boolean needDel) {
		mContext = ctx;
		cmList = list;
		canDel = needDel;
		mInterface = inter;
	}

	public interface MsgCallbackInterface {
		void delete(String id);
	}

	public void refreshData(List<MyMessageInfo> cmList) {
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
	 * Does not call notifyDataSetChanged; the caller must do so for the new message to appear.
	 */
	public void addItem(MyMessageInfo cm) {
		cmList.add(cm);
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		final TextView msgTitle = (TextView) convertView.findViewById(R.id.msgTitle);
		final TextView msgContent = (TextView) convertView.findViewById(R.id.msgContent);
		ImageView del = (ImageView) convertView.findViewById(R.id.remove);
		// Both text views get four fifths of AppConfig.phoneWidth in integer arithmetic, e.g. a
		// width of 1080 gives 1080 * 4 / 5 = 864 pixels.
		msgTitle.setWidth(AppConfig.phoneWidth * 4 / 5);
		msgContent.setWidth(AppConfig.phoneWidth * 4 / 5);

		LinearLayout back = (LinearLayout) convertView.findViewById(R.id.back);
		// Without deletion, the back panel gets zero width and height on every row.
		if (!canDel) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
			back.setLayoutParams(lp);
		}

		final MyMessageInfo oi = cmList.get(position);
		// An empty title is replaced with default text on the model object itself, so the
		// substitution persists in the list.
		if (StringUtil.isEmpty(oi.getTitle())) {
			oi.setTitle("消息通知");
		}
		msgTitle.setText(oi.getTitle());
		msgContent.setText(oi.getContent());

		// The listener is replaced on each bind so that it captures this position's swipe layout
		// and message, not those of an earlier item shown in the same view.
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swipeLayout.close();
				mInterface.delete(oi.getId());
			}
		});
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_messages, null);
		return view;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}
}
