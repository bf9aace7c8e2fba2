/*
 * Wraps one Realm instance, taken from the default configuration when the helper is built, and
 * offers writes, reads and deletes for saved bus lines, a Bluetooth list and a QR-code record.
 * Every write runs in a transaction: synchronously on that instance, except in the two Async
 * methods, which run on a background Realm. Queries return live results and managed objects that
 * stay valid only while the instance is open, so close() and clearQrCode(), which also closes,
 * must come after callers are done with them. Realm instances are thread-confined, so the helper
 * belongs to the thread that created it.
 */
package com.torsanor.xdt.utils;

import com.torsanor.xdt.model.RealmBluetooth;
import com.torsanor.xdt.model.nextbus.RealmCollectBusLine;
import com.torsanor.xdt.model.nextbus.RealmCollectBusLineList;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class RealmHelper {
    private Realm mRealm;

    public static final String DB_NAME = "xnt.realm";

    public RealmHelper() {
        mRealm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return mRealm;
    }

    /**
     * copyToRealmOrUpdate inserts busLine or replaces the stored row with the same primary key, so
     * saving a line twice keeps a single entry.
     */
    public void addOrUpdateBusLine(final RealmCollectBusLine busLine) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(busLine);
            }
        });
    }

    /**
     * 查询收藏的公交线路
     */
    public List<RealmCollectBusLine> queryBusLine() {
        // findAll never returns null; with nothing saved the list is empty, and it follows later
        // writes while the Realm stays open.
        List<RealmCollectBusLine> realmCollectBusLine = mRealm.where(RealmCollectBusLine.class).findAll();

        return realmCollectBusLine;

    }

    /**
     * 排序
     */
    public List<RealmCollectBusLineList> sorts(List realmCollectBusLine) {
        // Groups lines by collectTypeName and returns one RealmCollectBusLineList per name, with
        // names in ascending String order and lines inside a group in input order; for example
        // names B, A, B give group A holding the second line, then group B holding the first and
        // third. Null or empty input returns null, not an empty list, and a null collectTypeName
        // throws NullPointerException because TreeMap refuses null keys.
        List<RealmCollectBusLineList> realmCollectBusLineLists = new ArrayList<>();
        if (null == realmCollectBusLine || realmCollectBusLine.size() == 0) {
            return null;
        }

        TreeMap<String, List<RealmCollectBusLine>> tm = new TreeMap<>();
        for (int i = 0; i < realmCollectBusLine.size(); i++) {
            RealmCollectBusLine s = (RealmCollectBusLine) realmCollectBusLine.get(i);
            if (tm.containsKey(s.getCollectTypeName())) {
                // The cast holds because every value put into tm is created as an ArrayList in the
                // else branch.
                ArrayList<RealmCollectBusLine> l11 = (ArrayList<RealmCollectBusLine>) tm.get(s.getCollectTypeName());
                l11.add(s);
            } else {
                ArrayList<RealmCollectBusLine> tem = new ArrayList<RealmCollectBusLine>();
                tem.add(s);
                tm.put(s.getCollectTypeName(), tem);
            }
        }
//        tm是排序之后的map，即N个key按照名称排序后的map
        Iterator iter2 = tm.keySet().iterator();
        while (iter2.hasNext()) {
            RealmCollectBusLineList lineList = new RealmCollectBusLineList();
            String key = (String) iter2.next();
            List<RealmCollectBusLine> value = tm.get(key);
            lineList.setCollectTypeName(key);
            lineList.setListBusLine(value);
            realmCollectBusLineLists.add(lineList);
        }
        return realmCollectBusLineLists;
    }

    public boolean busLineIsCollected(String lineIdDir, String staId) {
        // The stored id is lineIdDir and staId joined with no separator, e.g. "L1_0" and "S5" look
        // up the id "L1_0S5".
        RealmCollectBusLine realmBusLine = mRealm.where(RealmCollectBusLine.class).equalTo("id", lineIdDir + staId).findFirst();
        if (realmBusLine != null) {
            return true;
        } else {
            return false;
        }
    }

    public void deleteBusLine(final String id) {

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // executeTransaction runs on the calling thread with this same instance, so
                // querying mRealm here sees the open transaction.
                RealmCollectBusLine iw = mRealm.where(RealmCollectBusLine.class).equalTo("id", id).findFirst();
                // 记录不存在时跳过删除
                if (iw != null) {
                    iw.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Replaces every stored RealmBluetooth row with the given list, and an empty list leaves none;
     * only RealmBluetooth rows are removed, whatever class the list elements have.
     */
    public void addBluetoothList(final List<? extends RealmObject> bluetoothList) {
        // The old list is deleted in the same transaction as the copy. If the copy below fails,
        // cancelling brings the old list back.
        try {
            mRealm.beginTransaction();
            mRealm.where(RealmBluetooth.class).findAll().deleteAllFromRealm();
            // copyToRealm does not update existing records. A duplicate primary key in the list
            // throws, and the catch keeps the old list.
            mRealm.copyToRealm(bluetoothList);
            mRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
    }

    /**
     * 查询蓝牙列表
     */
    public List<RealmBluetooth> queryBluetoothList() {
        List<RealmBluetooth> realmBluetoohs = mRealm.where(RealmBluetooth.class).findAll();
        return realmBluetoohs;
    }

    public void clearBluetoothList() {
        final RealmResults<RealmBluetooth> results = mRealm.where(RealmBluetooth.class).findAll();
        if (results != null) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * 是否已保存该蓝牙记录
     *
     * @param btype
     * @return
     */
    public boolean bluetoothIsCollected(int btype) {
        // The id field is matched against an int, so RealmBluetooth's id must be an integer field
        // for the query to run.
        RealmBluetooth realmBluetooh = mRealm.where(RealmBluetooth.class).equalTo("id", btype).findFirst();
        if (realmBluetooh != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // After closing, results and objects from the query methods become invalid, and any
        // further call on this helper throws IllegalStateException.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 异步增加或更新二维码信息
     */
    public void addQrCodeAsync(final OffLineQrCodeInfoModel mode) {
        // Returns at once and runs the copy on a background thread with its own Realm, which needs
        // a Looper on the calling thread; mode is read on that thread, so it must be unmanaged, as
        // a managed object from mRealm would throw there.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(mode);
            }
        });

    }

    public void addQrCode(final OffLineQrCodeInfoModel mode) {

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                realm.copyToRealmOrUpdate(mode);
            }
        });

    }

    /**
     * findFirst yields null when no QR record is stored, otherwise the first one as a managed
     * object tied to mRealm; the other QR methods also work only on the first record.
     */
    public OffLineQrCodeInfoModel queryQrCode() {
        RealmQuery<OffLineQrCodeInfoModel> query = mRealm.where(OffLineQrCodeInfoModel.class);
        return query != null ? query.findFirst() : null;
    }

    /**
     * 异步修改二维码状态
     */
    public void UpdataQrCodeStateAsync(final OffLineQrCodeInfoModel mode) {
        // Changes the first stored record in place. payType is set only when mode carries a
        // non-empty one, so a blank payType keeps the stored value. Flag, times, title, msg, emoji
        // code and onlyPengtao are always passed on, even when null. With no record stored, mode
        // is inserted whole.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {


                OffLineQrCodeInfoModel user = realm.where(OffLineQrCodeInfoModel.class).findFirst();

                if (user != null) {

                    user.setFlag(mode.getFlag());
                    if (StringUtil.isNotEmpty(mode.getPayType())) {
                        user.setPayType(mode.getPayType());
                    }
                    user.setServerTime(mode.getServerTime());
                    user.setTimeDifference(mode.getTimeDifference());

                    user.setTitle(mode.getTitle());
                    user.setMsg(mode.getMsg());
                    user.setEmojiCode(mode.getEmojiCode());
                    user.setOnlyPengtao(mode.getOnlyPengtao());


                } else {
                    realm.copyToRealmOrUpdate(mode);
                }

            }
        });

    }

    /**
     * Same field rules as the async version, run synchronously on the calling thread.
     */
    public void UpdataQrCodeState(final OffLineQrCodeInfoModel mode) {

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                OffLineQrCodeInfoModel user = realm.where(OffLineQrCodeInfoModel.class).findFirst();
                if (user != null) {
                    user.setFlag(mode.getFlag());
                    if (StringUtil.isNotEmpty(mode.getPayType())) {
                        user.setPayType(mode.getPayType());
                    }
                    user.setServerTime(mode.getServerTime());
                    user.setTimeDifference(mode.getTimeDifference());

                    user.setTitle(mode.getTitle());
                    user.setMsg(mode.getMsg());
                    user.setEmojiCode(mode.getEmojiCode());
                    user.setOnlyPengtao(mode.getOnlyPengtao());
                } else {
                    realm.copyToRealmOrUpdate(mode);
                }
            }
        });

    }

    /**
     * Deletes all QR records and closes mRealm after the transaction has committed, so this helper
     * cannot be used after the call.
     */
    public void clearQrCode() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<OffLineQrCodeInfoModel> results = mRealm.where(OffLineQrCodeInfoModel.class).findAll();
                if (results != null) {
                    results.deleteAllFromRealm();
                }
            }
        });
        close();
    }
}
