// Stand-in for UMeng push (com.umeng.message.UmengNotificationClickHandler): what a tap on a
// pushed notification does.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
