/*
 * Wraps the push SDK's PushAgent. Construction installs a message handler and a notification-click
 * handler. registerPush registers the device and, on success, binds the stored user id as an alias
 * of type ALIAS_TYPE; the other methods enable or disable push or change aliases. Each incoming
 * message carries a JSON string in UMessage.custom whose "type" field picks the action: custom
 * messages 5 and 6 and notification messages 1 to 4 set flags or counters in preferences on
 * MyApplication.baseApp and broadcast "com.uniriho.szt.push.action" through mContext, while a tap
 * on a notification of type 1 to 4 opens the matching screen.
 */
package com.torsanor.xdt.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.ui.activity.account.MessagesActivity;
import com.torsanor.xdt.ui.activity.account.SuggestionListActivity;
import com.torsanor.xdt.ui.activity.order.OrdersActivity;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;

public class UMPushUtils {
    /**
     * Fetched once in the one-argument constructor through PushAgent.getInstance; every method
     * here acts on this one agent.
     */
    private PushAgent mPushAgent;
    private Context mContext;
    /**
     * Only the two-argument constructor sets this, so with the one-argument constructor it is
     * still null when registerPush's success callback hands it to addAlias.
     */
    private String UserId;
    /**
     * Both addAlias and removeAlias send this same value, so they always refer to the same alias
     * type.
     */
    public static final String ALIAS_TYPE = "PT";

    /**
     * Chains to the one-argument constructor for the agent and handler setup, then keeps UserId
     * for the alias binding done after registration.
     */
    public UMPushUtils(Context context, String UserId) {
        this(context);
        mContext = context;
        this.UserId = UserId;
    }

    public UMPushUtils(Context context) {
        //实例化
        mContext = context;
        // messageHandler and notificationClickHandler are instance field initializers, so they
        // have already run before this body and are non-null when handed to the agent below.
        mPushAgent = PushAgent.getInstance(context);
        //设置消息处理方法
        mPushAgent.setMessageHandler(messageHandler);
        //      设置用户点击做完处理之后的后续行为
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    public void setIsDebug(boolean isdebug) {
        mPushAgent.setDebugMode(isdebug);
    }

    /*
    * 注册推送，成功后绑定别名
    * */
    public void registerPush() {
        // Registration completes asynchronously; the alias is bound only from onSuccess, and a
        // failure is only logged, so no alias is added then.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("注册成功==》device token: " + deviceToken);
                addAlias(UserId);

            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.i("register failed: " + s + " " + s1);
            }
        });

    }

    /*
    * 禁用推送
    * */
    public void disablePush() {
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i("disable: success");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.i("disable: failed");
            }
        });
    }

    /*
    * 移除别名
    * */
    public void removeAlias(String UserId) {
        // The parameter shadows the field, so this removes the id passed in, not the one stored by
        // the constructor.
        mPushAgent.removeAlias(UserId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                LogUtil.i("removeAlias:  " + b + "---" + s);
            }
        });

    }

    public void addAlias(String UserId) {
        mPushAgent.addAlias(UserId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                LogUtil.i("addAlias: " + b + " " + s);
            }
        });
    }

    /*
    * 开启推送
    * */
    public void enablePush() {
        // Both outcomes are ignored here, so unlike disablePush nothing is logged.
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }


    /**
     * 自定义行为处理
     **/
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        /**
         * 自定义消息的回调方法
         */
        @Override
        public void dealWithCustomMessage(Context context, UMessage msg) {
            // Handles payload-only messages. Type "6" forwards msg.text as the
            // QRCODE_PAYED_NOTIFY_URL extra and type "5" sets have_unsigned_voucher. Any other
            // type, a missing or null type, or an empty custom string does nothing after this log,
            // and malformed JSON is caught and printed.
            LogUtil.i("自定义消息" + msg.custom);
            try {
                String custom = msg.custom;
                // Returning here avoids the JSONException that parsing an empty string would
                // raise.
                if (custom == null || custom.length() == 0) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(custom);
                // isNull is true both for an absent key and for a JSON null, so getString below
                // never meets a missing key.
                if (!jsonObject.isNull("type")) {
                    String type = jsonObject.getString("type");
                    if (type.equals("6")) {
                        String url = msg.text;
                        // The type 6 broadcast carries the URL extra, while the type 5 one below
                        // uses the same action with no extra.
                        Intent pushIntent = new Intent("com.uniriho.szt.push.action");
                        pushIntent.putExtra("QRCODE_PAYED_NOTIFY_URL", url);
                        mContext.sendBroadcast(pushIntent);
                    } else if (type.equals("5")) {
                        PreferenceUtils.setPrefBoolean(MyApplication.baseApp, "have_unsigned_voucher", true);
                        Intent pushIntent = new Intent("com.uniriho.szt.push.action");
                        mContext.sendBroadcast(pushIntent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 自定义通知栏的消息 回调方法
         */
        @Override
        public void dealWithNotificationMessage(Context context, UMessage uMessage) {
            LogUtil.i("通知栏消息" + uMessage.custom);
            // super runs before the early return and the parsing, so the library's default
            // handling still happens for empty or malformed payloads and comes before the
            // preference updates.
            super.dealWithNotificationMessage(context, uMessage);
            String custom = uMessage.custom;
            if (custom == null || custom.length() == 0) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(custom);
                if (!jsonObject.isNull("type")) {
                    String type = jsonObject.getString("type");
                    if (type.equals("1")) {
                        // Read, add one, write back: a stored sys_msg_num of 2 becomes 3, with 0
                        // as the start when the key was never written, and have_sys_msg is set to
                        // true.
                        int sys_msg_num = PreferenceUtils.getPrefInt(MyApplication.baseApp, "sys_msg_num", 0);
                        PreferenceUtils.setPrefInt(MyApplication.baseApp, "sys_msg_num", sys_msg_num + 1);
                        PreferenceUtils.setPrefBoolean(MyApplication.baseApp, "have_sys_msg", true);
                        Intent pushIntent = new Intent("com.uniriho.szt.push.action");
                        mContext.sendBroadcast(pushIntent);
                    } else if (type.equals("2")) {
                        // Same counting pattern as type 1, on notice_num and have_notice; type 3
                        // below does the same with reply_num and have_reply.
                        int notice_num = PreferenceUtils.getPrefInt(MyApplication.baseApp, "notice_num", 0);
                        PreferenceUtils.setPrefInt(MyApplication.baseApp, "notice_num", notice_num + 1);
                        PreferenceUtils.setPrefBoolean(MyApplication.baseApp, "have_notice", true);
                        Intent pushIntent = new Intent("com.uniriho.szt.push.action");
                        mContext.sendBroadcast(pushIntent);
                    } else if (type.equals("3")) {
                        int reply_num = PreferenceUtils.getPrefInt(MyApplication.baseApp, "reply_num", 0);
                        PreferenceUtils.setPrefInt(MyApplication.baseApp, "reply_num", reply_num + 1);
                        PreferenceUtils.setPrefBoolean(MyApplication.baseApp, "have_reply", true);
                        Intent pushIntent = new Intent("com.uniriho.szt.push.action");
                        mContext.sendBroadcast(pushIntent);
                    } else if (type.equals("4")) {
                        // Type 4 keeps no counter; it only raises the have_unfinished_order flag
                        // before broadcasting.
                        PreferenceUtils.setPrefBoolean(MyApplication.baseApp, "have_unfinished_order", true);
                        Intent pushIntent = new Intent("com.uniriho.szt.push.action");
                        mContext.sendBroadcast(pushIntent);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 自定义通知栏样式的回调方法
         */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            return super.getNotification(context, msg);
        }

    };
    /**
     * 自定义消息的点击行为
     **/
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            // Starting from an empty string means a payload with no type matches no branch, intent
            // stays null, and nothing is started.
            String type = "";
            Intent intent = null;
            String custom = uMessage.custom;
            if (custom == null || custom.length() == 0) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(custom);
                if (!jsonObject.isNull("type")) {
                    type = jsonObject.getString("type");
                }
                // Types 1 and 2 open the same screen and differ only in the msg_type extra it
                // receives.
                if (type.equals("1")) {
                    intent = new Intent(context, MessagesActivity.class);
                    intent.putExtra("msg_type", type);
                } else if (type.equals("2")) {
                    intent = new Intent(context, MessagesActivity.class);
                    intent.putExtra("msg_type", type);
                } else if (type.equals("3")) {
                    intent = new Intent(context, SuggestionListActivity.class);
                } else if (type.equals("4")) {
                    intent = new Intent(context, OrdersActivity.class);
                }
                if (intent != null) {
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK; setting it keeps the launch working whatever context
                    // the handler receives.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                // On malformed JSON no screen is opened; the tap only prints the stack trace.
                e.printStackTrace();
            }
        }
    };
}
