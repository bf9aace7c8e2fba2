package com.torsanor.xdt.model.invoice;

import android.annotation.SuppressLint;

/**
 * 绑卡请求参数，与 model.card.RequestBeanBindCard 是同一个请求
 */
@SuppressLint("ParcelCreator")
public class RequestBeanBindCard extends com.torsanor.xdt.model.card.RequestBeanBindCard {
}
