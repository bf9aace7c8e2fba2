/*
 * Hosts two order-list fragments in one container and switches between them with a radio group.
 * The all-orders fragment is always added first as a back-stack entry. Checking the second radio
 * button replaces it with the unfinished-orders fragment on a new back-stack entry, and checking
 * the first pops back. Fragments are looked up by tag so a recreated activity reuses the ones the
 * fragment manager restored. checkUnfinishedOrder stores whether unfinished orders exist in
 * preferences and broadcasts the change.
 */
package com.torsanor.xdt.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.alberio.order.client.model.OrderInfo;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.ui.fragment.AllOrderListFragment;
import com.torsanor.xdt.ui.fragment.UnfinishOrderListFragment;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;

public class OrdersActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioGroup)
    RadioGroup group;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    private FragmentManager mFragmentManager;

    private AllOrderListFragment allOrderListFragment;
    private UnfinishOrderListFragment unfinishOrderListFragment;

    public static final String RECHARGE_TAG = "RECHARGE_TAG";
    private boolean showUnfinishOrder = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        setTitleRes(R.string.my_orders);

        init();
    }

    @SuppressLint({"Recycle", "CommitTransaction"})
    private void init() {
        // Callers can pass show_unfinish_order to open directly on the unfinished tab.
        showUnfinishOrder = getIntent().getBooleanExtra("show_unfinish_order", false);

        mFragmentManager = getSupportFragmentManager();
        allOrderListFragment = (AllOrderListFragment) mFragmentManager.findFragmentByTag("all_orders");
        unfinishOrderListFragment = (UnfinishOrderListFragment) mFragmentManager.findFragmentByTag("unfinish_orders");
        // A restored all-orders fragment means the fragment manager has already rebuilt the
        // container, so neither the initial add nor the automatic tab switch is repeated.
        boolean restored = allOrderListFragment != null;
        if (unfinishOrderListFragment == null) {
            unfinishOrderListFragment = new UnfinishOrderListFragment();
        }

        if (!restored) {
            allOrderListFragment = new AllOrderListFragment();
            FragmentTransaction mFragmentTransaction;
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.pager_contain, allOrderListFragment, "all_orders");
            // Because the first fragment is also on the back stack, the count is 1 after setup and
            // 2 after switching tabs.
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
        }

        // The listener is registered before radio1 is checked, so that check runs onCheckedChanged
        // and performs the fragment replace.
        group.setOnCheckedChangeListener(this);

        if (showUnfinishOrder && !restored) {
            radio1.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio0:
                // Popping only when more than one entry exists removes the unfinished tab's entry.
                // It keeps the base all-orders entry, so the container is never emptied.
                if (radio0.isChecked() && mFragmentManager.getBackStackEntryCount() > 1) {
                    mFragmentManager.popBackStack();
                }
                break;
            case R.id.radio1:
                //开启新的事务
                if (unfinishOrderListFragment.isAdded()) {
                    break;
                }
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.pager_contain, unfinishOrderListFragment, "unfinish_orders");
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void backEvent() {
        super.backEvent();
        // The activity returns RESULT_OK with its own starting intent as the result data.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * An empty or null list always clears the have_unfinished_order flag. A non-empty list sets it
     * from the flag value: 0 clears it and 1 sets it. Any other value changes nothing and sends no
     * broadcast.
     */
    public void checkUnfinishedOrder(List<OrderInfo> lmList, int isUnfinishedOrder) {
        if (lmList == null || lmList.isEmpty()) {
            PreferenceUtils.setPrefBoolean(OrdersActivity.this, "have_unfinished_order", false);
            // Each flag update is followed by the same broadcast action, so receivers can re-read
            // the preference.
            this.sendBroadcast(new Intent("com.uniriho.szt.push.action"));
        } else {
            if (isUnfinishedOrder == 0) {
                PreferenceUtils.setPrefBoolean(OrdersActivity.this, "have_unfinished_order", false);
                this.sendBroadcast(new Intent("com.uniriho.szt.push.action"));
            } else if (isUnfinishedOrder == 1) {
                PreferenceUtils.setPrefBoolean(OrdersActivity.this, "have_unfinished_order", true);
                this.sendBroadcast(new Intent("com.uniriho.szt.push.action"));
            }

        }
    }

    public static final int requestCode=23;
    public static final int resultCode=24;
}
