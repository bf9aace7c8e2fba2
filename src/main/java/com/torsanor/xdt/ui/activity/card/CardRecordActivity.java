/*
 * Shows one transit card's type label, icon, balance and transaction list, and lets a card tapped
 * on the phone's NFC reader replace what is shown. The starting card comes from the "CARD" intent
 * extra. onNewIntent hands a discovered tag to one of two worker threads, one for NfcF (C-card)
 * tags and one for the rest, and each worker reports back by posting a message code to mhandler.
 * Codes 0 and 4 swap mCardType for the freshly read card and rerun refreshView, while codes 1 and
 * 5 only show a failure toast. The recharge button opens the recharge screen for the current card
 * type and closes this one.
 */
package com.torsanor.xdt.ui.activity.card;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardInfoAdvance;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.card.CardTransactionRecord;
import com.torsanor.xdt.ui.activity.recharge.RechargeSztActivity;
import com.torsanor.xdt.ui.adapter.CardRecordListAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.BaseCardOperator;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;

import java.util.ArrayList;
import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class CardRecordActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.icon_card)
    ImageView icon_card;
    @BindView(R.id.card_type)
    TextView cardType;
    @BindView(R.id.card_num)
    TextView cardNum;
    @BindView(R.id.card_stationg)
    TextView card_stationg;
    @BindView(R.id.card_money)
    TextView cardMoney;
    @BindView(R.id.card_currbalance)
    TextView card_currbalance;
    @BindView(R.id.btn_recharge)
    Button btn_recharge;
    @BindView(R.id.lv_card_record)
    RecyclerView lvCardRecord;

    private CardRecordListAdapter mAdapter;
    /**
     * Card currently displayed. It starts as the CARD extra and is replaced by each successful NFC
     * read; refreshView dereferences it without a null check, so the extra must be present.
     */
    private CardInfoBase mCardType;
    private boolean isCardOpen = false;

    /**
     * Results written by the worker threads and read on the main thread by mhandler cases 0 and 4.
     * Each new read overwrites the previous one.
     */
    private CardInfoBase cardForReadA;
    private CardInfoRecharge cardForReadC;

    /**
     * One shared reader instance per path, reused across taps: nfcA for non-NfcF tags, nfcC for
     * NfcF tags.
     */
    private NFCInterface nfcA = new CommonCardNFCImpl();
    CCardNFCImpl nfcC = new CCardNFCImpl();
    /**
     * Worker threads of the C-card and A/B paths, kept so that a new tap can see whether the
     * previous read on the same path is still alive.
     */
    private Thread cardThread;
    private Thread cardThreadA;

    /**
     * These three fields are filled only by isAdvanceCard, from the card's CardInfoAdvance.
     */
    private String rechargeMinAmount;//最小充值金额
    private String autoRechargeConsume;
    private String currBalance;//卡内余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_transaction_record);
        setTitleRes(R.string.card_record);
        // init must run before refreshView, because refreshView reads mCardType and feeds
        // mAdapter, and both are set in init.
        init();
        refreshView();
    }

    private void init() {
        mCardType = (CardInfoBase) getIntent().getSerializableExtra("CARD");
        isCardOpen = getIntent().getBooleanExtra("ISOPEN", false);
        mAdapter = new CardRecordListAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        lvCardRecord.setLayoutManager(layoutManager);
        lvCardRecord.setLayoutManager(layoutManager);
        lvCardRecord.setAdapter(mAdapter);
        lvCardRecord.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.base_line_color)));
    }

    /**
     * Redraws the header and the list from mCardType. It is called at start and after each
     * successful NFC read, so it must run on the main thread.
     */
    private void refreshView() {
        cardMoney.setVisibility(View.VISIBLE);
        // The balance from getOverMoney is passed through AmountUtils.changeF2Y and suffixed with
        // 元 before it is placed into the HTML-formatted hint string.
        cardMoney.setText(Html.fromHtml(getString(R.string.hint_text_card_money, AmountUtils.changeF2Y(mCardType.getOverMoney()) + "元")));
        // For NORMAL_CARD and TOOTH_CARD the label is built from the card's type name, prefixed
        // with 夏都通 unless the company type is 3. Every other card type uses the enum's label.
        if (mCardType.getCardType() == CardTypeEnum.NORMAL_CARD.getCardType() || mCardType.getCardType() == CardTypeEnum.TOOTH_CARD.getCardType()) {
            if (mCardType.getCardCompanyType() == 3) {
                cardType.setText(BaseCardOperator.getCardTypeName(mCardType.getCardTypeName()));
            } else {
                cardType.setText("夏都通" + BaseCardOperator.getCardTypeName(mCardType.getCardTypeName()));
            }
        } else {
            cardType.setText(CardTypeEnum.getLable(mCardType.getCardType()));
        }

        cardNum.setText(getString(R.string.hint_text_card_num, mCardType.getCardNo()));

        // Each listed card type picks an icon. A type absent from this chain, TOOTH_CARD included,
        // leaves whatever background the icon already had.
        if (mCardType.getCardType() == CardTypeEnum.NORMAL_CARD.getCardType()) {   //一卡通
            icon_card.setBackgroundResource(R.mipmap.icon_szt_common);
        } else if (mCardType.getCardType() == CardTypeEnum.SHARKEY_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_shark);
        }else if (mCardType.getCardType() == CardTypeEnum.SHUASHUA_CARD.getCardType()) {   //刷刷卡
            icon_card.setBackgroundResource(R.mipmap.icon_szt_shark);
        }else if (mCardType.getCardType() == CardTypeEnum.TIGER_FISH_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_shark);
        }else if (mCardType.getCardType() == CardTypeEnum.JIEDE_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_shark);
        }else if (mCardType.getCardType() == CardTypeEnum.STARWRIST_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_shark);
        }else if (mCardType.getCardType() == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_telecom);
        }else if (mCardType.getCardType() == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_unicom);
        }else if (mCardType.getCardType() == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_common);
        }else if (mCardType.getCardType() == CardTypeEnum.SIM_SKY_CARD.getCardType()) {
            icon_card.setBackgroundResource(R.mipmap.icon_szt_common);
        }
        List<CardTransactionRecord> tradeRecordList = mCardType.getTradeRecord();

        // A null or empty list clears the adapter's rows.
        if (tradeRecordList != null && !tradeRecordList.isEmpty()) {
            // The trim runs only with three or more records, so a two-record list is shown
            // unchanged.
            if (tradeRecordList.size() > 2) {
                //比较最后两个数据，如果后面的比前面的大，则删除后面的
                // 1 3 5 6 2 3 -->1 3 5 6 2
                CardTransactionRecord lastRecord = tradeRecordList.get(tradeRecordList.size() - 1);
                CardTransactionRecord lastAbovtRecord = tradeRecordList.get(tradeRecordList.size() - 2);
                // Removing '-', whitespace and ':' turns each timestamp into a digit string
                // compared as a long; for example "10:05:30" becomes 100530. This order matches
                // time order only when both strings share one format, and any other character left
                // makes Long.valueOf throw NumberFormatException.
                long longstr1 = Long.valueOf(lastRecord.getDate().replaceAll("[-\\s:]", ""));
                long longstr2 = Long.valueOf(lastAbovtRecord.getDate().replaceAll("[-\\s:]", ""));
                if (longstr1 > longstr2) {
                    // This removes the record from the list held by mCardType, so the card object
                    // itself loses that record.
                    tradeRecordList.remove(lastRecord);
                }
            }
            mAdapter.setData(tradeRecordList);
        } else {
            mAdapter.setData(new ArrayList<CardTransactionRecord>());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_TECH_DISCOVERED intents are handled; any other action is ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                // A tag exposing NfcF takes the C-card path and any other tag the A/B path. While
                // the previous thread of the same path is still running, a new tag is ignored.
                if (NfcF.get(tag) != null) {      //C卡
                    if (null != cardThread && cardThread.isAlive()) {
                        return;
                    }
                    checkCCardThread(tag);
                } else {
                    checkCardThread(tag);
                }
            } else {
                // A tech-discovered intent without a tag shows the failure toast directly.
                ToastUtil.showShort("验卡失败", mContext);
            }
        }
    }
    /**
     * A卡,b卡验卡线程
     */
    private void checkCardThread(final Tag tag) {
        if (cardThreadA != null && cardThreadA.isAlive()) {
            return;
        }
        // The read runs off the main thread and reports through mhandler. It posts 0 when the card
        // number and balance are both non-empty, and 1 on a channel that won't open, missing data
        // or any exception.
        cardThreadA = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //开启并发现通道
                    if (nfcA.openChanel(tag)) {
                        cardForReadA = nfcA.checkCard();
                        // If checkCard returns null, this toString call throws and the catch posts
                        // 1.
                        LogUtil.printLog("BaseCard", cardForReadA.toString());
                        if (StringUtil.isEmpty(cardForReadA.getCardNo()) || StringUtil.isEmpty(cardForReadA.getOverMoney())) {
                            mhandler.sendEmptyMessage(1);
                        } else {
                            mhandler.sendEmptyMessage(0);
                        }
                    } else {
                        mhandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                } finally {
                    // Closing in finally releases the tag even when checkCard throws.
                    nfcA.closeChanel(tag);
                }
            }
        });
        cardThreadA.start();
    }

    /**
     * C卡验卡
     */
    private void checkCCardThread(final Tag tag) {
        // The request sent is a zero-amount CardInfoRecharge carrying nfcC.physicId, which is read
        // only after openChanel has returned true.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (nfcC.openChanel(tag)) {
                        cardForReadC = new CardInfoRecharge();
                        cardForReadC.setOrderNO(null);
                        cardForReadC.setBusinessType("800012");
                        cardForReadC.setCardPhyType((byte) 0);
                        cardForReadC.setHold1((byte) 1);
                        cardForReadC.setRechargeMoney(0);
                        cardForReadC.setPhyID(nfcC.physicId);
                        // mhandler is handed to sendPackageToServer so that call can post its
                        // outcome to the main thread. This thread itself posts only 5, on a failed
                        // open or an exception.
                        nfcC.sendPackageToServer(cardForReadC,mhandler);   //发送验卡数据
                    } else {
                        mhandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(5);
                } finally {
                    nfcC.closeChanel(tag);
                }
            }
        };
        // This method does not check the old thread itself; onNewIntent does that before calling
        // it.
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, this Handler uses the main
     * looper, so refreshView and the toasts run there.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 0:
                    //默认为交通卡
                    cardForReadA.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());

                    mCardType=cardForReadA;
                    refreshView();
                    break;
                case 1:
                    ToastUtil.showShort("验卡失败",CardRecordActivity.this);
                    break;

                case 4:
                    //默认为交通卡
                    cardForReadC.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                    mCardType=cardForReadC;
                    refreshView();
                    break;
                case 5:
                    ToastUtil.showShort("验卡失败，请拿开卡片重新贴卡。", mContext);
                    break;
            }
        }
    };

    /**
     * 判断是否为增值业务卡
     *
     * @return true:增值业务卡，false:非增值业务卡
     */
    private boolean isAdvanceCard() {
        // True only when CardInfoAdvance exists, both rechargeMinAmount and autoRechargeConsume
        // are non-empty, and at least one parses to a nonzero int. For example, "0" and "500" give
        // true, while "0" and "0" give false. A non-numeric value makes parseInt throw, and the
        // three fields are overwritten whenever advance info exists, even when the result is
        // false.
        boolean isAdvanceCard = false;
        CardInfoAdvance advance = mCardType.getCardInfoAdvance();
        if (advance != null) {
            rechargeMinAmount = advance.getRechargeMinAmount();
            autoRechargeConsume = advance.getAutoRechargeConsume();
            currBalance = advance.getCurrBalance();
            if (StringUtil.isNotEmpty(rechargeMinAmount) && StringUtil.isNotEmpty(autoRechargeConsume) && (Integer.parseInt(rechargeMinAmount) != 0 || Integer.parseInt(autoRechargeConsume) != 0)) {
                isAdvanceCard = true;
            }
        }
        return isAdvanceCard;
    }

    @OnClick({R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                // The current card type travels as SZT_TYPE, and finish() removes this screen, so
                // leaving the recharge screen does not return here.
                Intent intentRecharge=new Intent(mContext,RechargeSztActivity.class);
                intentRecharge.putExtra("SZT_TYPE",mCardType.getCardType());
                startActivity(intentRecharge);
                finish();
                break;
        }
    }
}
