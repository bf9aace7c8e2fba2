/*
 * Runs the account tab. It shows the user's name and masked phone, or login prompts, along with
 * three red dots read from preference flags and nested card panels. One receiver is registered in
 * onCreate and unregistered in onDestroy. It handles the push, login and logout actions by calling
 * refreshView, as onResume also does, so the header follows both resumes and broadcasts. Row taps
 * go to onClick, which opens settings for anyone but requires login for every other entry. Opening
 * the card bag clears its flag and broadcasts the push action, which reaches this fragment's own
 * receiver too.
 */
package com.torsanor.xdt.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.ui.activity.account.AccountInfoActivity;
import com.torsanor.xdt.ui.activity.account.CardBagActivity;
import com.torsanor.xdt.ui.activity.account.MessagesActivity;
import com.torsanor.xdt.ui.activity.account.MyCardActivity;
import com.torsanor.xdt.ui.activity.account.MyShareActivity;
import com.torsanor.xdt.ui.activity.account.SetActivity;
import com.torsanor.xdt.ui.activity.account.WhiteBarActivity;
import com.torsanor.xdt.ui.activity.card.LossOfCardActivity;
import com.torsanor.xdt.ui.activity.order.OrdersActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 我的：用户登录状态、卡片（普通卡、eSE卡、SIM卡）和各账户页面入口；
 * 订单、卡包、消息的红点随推送广播（com.uniriho.szt.push.action）更新，登录/退出广播刷新用户信息
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; refreshView treats a null nameText as no view yet.
     */
    private TextView nameText;
    private TextView phoneText;
    private View ordersDot;
    private View cardBagDot;
    private View messagesDot;

    /**
     * Every action in the filter is handled the same way, with a full refreshView.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast sent from a worker thread can arrive after onDestroy unregistered this
            // receiver; a phone drops it then, and so does this check.
            if (isAdded()) {
                refreshView();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the activity during onCreate, before onCreateView, so a broadcast can
        // arrive while no views exist; refreshView's null check covers that gap.
        IntentFilter filter = new IntentFilter("com.uniriho.szt.push.action");
        filter.addAction("com.uniriho.szt.login");
        filter.addAction("com.uniriho.logout");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        nameText = (TextView) view.findViewById(R.id.me_name);
        phoneText = (TextView) view.findViewById(R.id.me_phone);
        ordersDot = view.findViewById(R.id.me_orders_dot);
        cardBagDot = view.findViewById(R.id.me_card_bag_dot);
        messagesDot = view.findViewById(R.id.me_messages_dot);
        // Every id must exist in fragment_me because the findViewById result is used directly. All
        // rows share this fragment as their listener, and onClick tells them apart by id.
        int[] entries = {R.id.me_user_layout, R.id.me_my_card, R.id.me_orders, R.id.me_card_bag, R.id.me_messages,
                R.id.me_white_bar, R.id.me_loss_card, R.id.me_share, R.id.me_set};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //卡片面板：首次创建时加入，之后随本页视图重建
        FragmentManager fm = getChildFragmentManager();
        // After re-creation the child fragment manager already holds the restored panels, so
        // checking for them keeps a second set from being added.
        if (fm.findFragmentById(R.id.me_common_card) == null) {
            // All three panels are added in one transaction, which is why checking only the common
            // card container is enough.
            fm.beginTransaction()
                    .add(R.id.me_common_card, CommonCardFragment.newInstance())
                    .add(R.id.me_ese_card, new InsideCardEseFragment())
                    .add(R.id.me_sim_card, new InsideCardSimFragment())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so changes made while this page was hidden show on return.
        refreshView();
    }

    private void refreshView() {
        // A broadcast can arrive between onCreate and onCreateView, before any view exists.
        if (nameText == null) {
            return;
        }
        if (AppSaveConfig.isLogined()) {
            String phone = AppSaveConfig.phoneNum;
            // Falls back to the phone number when StringUtil.isNotEmpty rejects the user name.
            nameText.setText(StringUtil.isNotEmpty(AppSaveConfig.userName) ? AppSaveConfig.userName : phone);
            // An 11-character number keeps its first three and last four characters, so
            // 13800001234 becomes 138****1234; any other length is shown in full.
            phoneText.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        } else {
            nameText.setText(R.string.me_login_register);
            phoneText.setText(R.string.me_login_hint);
        }
        // Each dot shows only when its flag is true; a flag that was never written counts as
        // false.
        ordersDot.setVisibility(PreferenceUtils.getPrefBoolean(getActivity(), "have_unfinished_order", false) ? View.VISIBLE : View.GONE);
        cardBagDot.setVisibility(PreferenceUtils.getPrefBoolean(getActivity(), "have_unsigned_voucher", false) ? View.VISIBLE : View.GONE);
        messagesDot.setVisibility(PreferenceUtils.getPrefBoolean(getActivity(), "have_sys_msg", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings is handled before the login gate so it opens even when logged out.
        if (id == R.id.me_set) {
            startActivity(new Intent(getActivity(), SetActivity.class));
            return;
        }
        // Every other entry stops here when checkIsLogin returns false.
        if (!checkIsLogin()) {
            return;
        }
        Intent intent = null;
        if (id == R.id.me_user_layout) {
            intent = new Intent(getActivity(), AccountInfoActivity.class);
        } else if (id == R.id.me_my_card) {
            intent = new Intent(getActivity(), MyCardActivity.class);
        } else if (id == R.id.me_orders) {
            intent = new Intent(getActivity(), OrdersActivity.class);
        } else if (id == R.id.me_card_bag) {
            //打开卡包即视为已查看新到的券
            PreferenceUtils.setPrefBoolean(getActivity(), "have_unsigned_voucher", false);
            // This fragment's own receiver also gets the push action and calls refreshView, which
            // hides the card-bag dot now that its flag is false.
            getActivity().sendBroadcast(new Intent("com.uniriho.szt.push.action"));
            intent = new Intent(getActivity(), CardBagActivity.class);
        } else if (id == R.id.me_messages) {
            intent = new Intent(getActivity(), MessagesActivity.class);
            // The extra is a String, so the receiving page has to read it with getStringExtra.
            intent.putExtra("msg_type", "1");
        } else if (id == R.id.me_white_bar) {
            intent = new Intent(getActivity(), WhiteBarActivity.class);
        } else if (id == R.id.me_loss_card) {
            intent = new Intent(getActivity(), LossOfCardActivity.class);
        } else if (id == R.id.me_share) {
            intent = new Intent(getActivity(), MyShareActivity.class);
        }
        // intent stays null only for an id not handled above, and then nothing opens.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver object from the same activity used in onCreate, so
        // registration and removal pair up.
        getActivity().unregisterReceiver(receiver);
    }
}
