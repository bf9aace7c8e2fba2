/*
 * Builds a card management menu of up to six options. The card type and three show flags decide
 * which options are visible, and any tap passes the view to BtnCallBack and dismisses the dialog.
 * All visibility rules run once in onCreate and each one only hides views, so whenever any rule
 * hides an option it stays hidden. The four-argument constructor uses the defaults: retreat shown,
 * refresh hidden, remark shown.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;

/**
 * 公交卡管理弹出框
 * 
 *
 */
public class CardManageDialog extends Dialog implements View.OnClickListener {
	private LinearLayout card_record;
	private LinearLayout card_out_money;
	private LinearLayout card_refresh;
	private LinearLayout card_retreat;
	private LinearLayout recharge_record;
	private LinearLayout edit_remark;
	private TextView recharge_record_text;
	private BtnCallBack mBtnCallBack;
	protected Context mContext;
	/**
	 * Compared against CardTypeEnum getCardType values in onCreate.
	 */
	private int cardtype;

	/**
	 * These defaults apply when the four-argument constructor is used.
	 */
	private boolean showRetreat = true;
	private boolean showRefresh = false;
	private boolean showRemark = true;

	public CardManageDialog(Context context, int theme,int cardtype, BtnCallBack callBack) {
		super(context, theme);
		mBtnCallBack = callBack;
		mContext = context;
		this.cardtype = cardtype;
	}

	public CardManageDialog(Context context, boolean showRetreat, boolean showRefresh, boolean showRemark, int theme, int cardtype, BtnCallBack callBack) {
		super(context, theme);
		mBtnCallBack = callBack;
		mContext = context;
		this.cardtype = cardtype;
		this.showRetreat = showRetreat;
		this.showRefresh = showRefresh;
		this.showRemark = showRemark;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_card_manager_layout);
		card_record = (LinearLayout) findViewById(R.id.card_record);
		card_out_money = (LinearLayout) findViewById(R.id.card_out_money);
		card_retreat = (LinearLayout) findViewById(R.id.card_retreat);
		card_refresh = (LinearLayout) findViewById(R.id.card_refresh);
		recharge_record = (LinearLayout) findViewById(R.id.recharge_record);
		edit_remark = (LinearLayout) findViewById(R.id.edit_remark);
		recharge_record_text = (TextView) findViewById(R.id.recharge_record_text);
		//非普通卡屏蔽提现功能
		if(!(cardtype == CardTypeEnum.NORMAL_CARD.getCardType())){
			card_out_money.setVisibility(View.GONE);
		}
		// Listeners are set on all six options, including hidden ones; a view set to GONE receives
		// no taps.
		card_record.setOnClickListener(this);
		card_out_money.setOnClickListener(this);
		card_retreat.setOnClickListener(this);
		card_refresh.setOnClickListener(this);
		recharge_record.setOnClickListener(this);
		edit_remark.setOnClickListener(this);

		// These three card types hide card_record.
		if (cardtype == CardTypeEnum.NORMAL_CARD.getCardType() || cardtype == CardTypeEnum.TELECOM_OTA_CARD.getCardType() || cardtype == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {
			card_record.setVisibility(View.GONE);
		}
		// Traced with the defaults, a normal card shows only card_out_money, recharge_record and
		// edit_remark: card_record and card_retreat are hidden here, and refresh is off by
		// default.
		if (cardtype == CardTypeEnum.NORMAL_CARD.getCardType()) {
			card_retreat.setVisibility(View.GONE);
		}
		// Prepaid cards also lose card_out_money because they are not normal cards, and the
		// recharge record option is relabelled "账单查询".
		if (cardtype == CardTypeEnum.PREPAID_CARD.getCardType()) {
			card_retreat.setVisibility(View.GONE);
			card_record.setVisibility(View.GONE);
			recharge_record_text.setText("账单查询");
		}

		// These five card types hide only the retreat option.
		if (cardtype == CardTypeEnum.SHARKEY_CARD.getCardType() || cardtype == CardTypeEnum.SHUASHUA_CARD.getCardType() || cardtype == CardTypeEnum.TIGER_FISH_CARD.getCardType() || cardtype == CardTypeEnum.JIEDE_CARD.getCardType() || cardtype == CardTypeEnum.STARWRIST_CARD.getCardType()) {
			card_retreat.setVisibility(View.GONE);
		}

		// The show flags run last and can only hide, so showRetreat = true cannot bring back an
		// option hidden by a card type rule.
		if (!showRetreat) {
			card_retreat.setVisibility(View.GONE);
		}

		if (!showRefresh) {
			card_refresh.setVisibility(View.GONE);
		}

		if (!showRemark) {
			edit_remark.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss and gets the tapped view; it must be non-null.
		mBtnCallBack.buttonEvent(v);
		dismiss();
	}

	public interface BtnCallBack {
		void buttonEvent(View v);
	}
}
