/*
 * Null-tolerant list lookups for the home menu and for choosing a voucher.
 */
package com.torsanor.xdt.utils;

import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.model.order.MyVoichersInfo;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 列表工具
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 首页菜单中"我的订单"那一项（点击动作为 Constant.MY_ORDER_ACTION），没有时返回null
     */
    public static Grid getHomeFragmentOrderGrid(List<Grid> gridList) {
        if (gridList != null) {
            for (Grid grid : gridList) {
                // Calling equals on the constant means a grid with a null click URL is skipped
                // rather than failing. The first match wins.
                if (Constant.MY_ORDER_ACTION.equals(grid.getMenuClickUrl())) {
                    return grid;
                }
            }
        }
        return null;
    }

    /**
     * 推荐的代金券位置：未使用、未过期的券中面额最大的一张，没有可用的券时返回-1
     */
    public static int getRecommendPos(List<MyVoichersInfo> voichers) {
        int pos = -1;
        long max = -1;
        for (int i = 0; voichers != null && i < voichers.size(); i++) {
            MyVoichersInfo info = voichers.get(i);
            long amt = StringUtil.paseDouble(info.getCouponIssueAmt());
            // Skips vouchers whose state is 1 or whose expire flag is 1. The strict > keeps the
            // earliest of equal amounts. Amounts 50, 100 (state 1) and 80 give position 2. max
            // starts at -1, so a zero amount still qualifies.
            if (info.getCouponState() != 1 && info.getExpireFlag() != 1 && amt > max) {
                max = amt;
                pos = i;
            }
        }
        return pos;
    }

    /**
     * 推荐的代金券（见 getRecommendPos），没有时返回null
     */
    public static MyVoichersInfo getRecommendVoicher(List<MyVoichersInfo> voichers) {
        int pos = getRecommendPos(voichers);
        return pos < 0 ? null : voichers.get(pos);
    }
}
