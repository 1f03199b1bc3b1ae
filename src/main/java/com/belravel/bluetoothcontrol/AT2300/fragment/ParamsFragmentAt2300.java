/*
 * Builds the rows of the AT2300 parameter screen from values cached in the BtDataForAt2300
 * singleton and shows them in a RecyclerView. initContentView reads the per-channel volume list
 * and the system type code. It picks the string array of row names for that type and creates one
 * ParamItem per name. Leading rows are channel rows: each copies a volume from a type-specific
 * slot of the volume list and records that slot as its position. The last four rows carry the
 * non-volatile state, DTS control, DRC and sync values. The list, the activity and the media
 * manager then go to ParamsAdjustAdapter2300, which the RecyclerView displays.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT2300.Adapter.ParamsAdjustAdapter2300;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen fragment whose whole setup happens in initContentView, while initData is left empty.
 */
public class ParamsFragmentAt2300 extends BaseFragment {

    /**
     * Vertical list with one row per ParamItem, looked up again from R.id.recycler on each
     * initContentView call.
     */
    private RecyclerView recyclerView;
    private MediaServiceManager mMediaManager; //媒体服务管理类

    /**
     * Created fresh in each initContentView call, over the list built in that same call.
     */
    private ParamsAdjustAdapter2300 mAdapter;
    /**
     * Host activity, cast from getActivity(), so the fragment must be attached to a
     * BrowserActivity or the cast throws ClassCastException.
     */
    private BrowserActivity mActivity;
    /**
     * Rows handed to the adapter, replaced with a new list on every initContentView call and left
     * empty when the volume list is null.
     */
    private List<ParamItem> mList;

    @Override
    public void initContentView(View view) {
        mActivity = (BrowserActivity) getActivity();
        // The manager is fetched only once and reused if the view is set up again on the same
        // fragment instance.
        if (mMediaManager == null) {
            mMediaManager = mActivity.getMediaManager();
        }
        recyclerView = view.findViewById(R.id.recycler);
        mList = new ArrayList<>();
        // Channel volumes indexed by slot; each layout below reads fixed slots from it, so it must
        // hold the highest slot the chosen layout uses (for example slot 13 for types 18 and 22)
        // or get throws IndexOutOfBoundsException.
        List<Integer> mVolList = BtDataForAt2300.getmInstance().getChannelVols();
        // The type code selects both the row-name array and the mapping from row index to volume
        // slot; any code not listed falls to the default layout.
        int type = BtDataForAt2300.getmInstance().getSystemType();
            // 按系统声道布局选择参数列表及声道位置映射
            switch (type) {
                // Type 1: row 0 reads slot 0, row 1 reads slot 2 and every later channel row reads
                // slot 7, so with three channel rows the slots used are 0, 2 and 7.
                case 1: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_2_1);
                    if (mVolList!= null) {
                        // Each row's index is its place in the name array; the last four indices
                        // are kept for settings rows and every index before them is a channel row.
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            item.setIndex(i);
                            // Only rows before the last four are channel rows; for example, with 7
                            // names, rows 0 to 2 are channels and rows 3 to 6 are settings rows.
                            if (i < mValues.length - 4) {
                                if(i==0){
                                    item.setValue(mVolList.get(0));
                                    item.setPostion(0);
                                } else if(i==1){
                                    // Slot 1 is skipped, and the stored position is 2, the same
                                    // slot the value came from.
                                    item.setValue(mVolList.get(2));
                                    item.setPostion(2);
                                } else {
                                    item.setValue(mVolList.get(7));
                                    item.setPostion(7);
                                }
                            }
                            // Settings rows are found by counting back from the end: length-4 is
                            // the non-volatile state (type 2), length-3 is DTS control (type 0),
                            // length-2 is DRC (type 1) and length-1 is sync (type 3).
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                // Settings rows never get a position set; only channel rows do.
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) {
                                //判断是否是同步
                                item.setType(3);
                                // The sync value is scaled down by integer division by 10, so 45
                                // gives 4 and 9 gives 0.
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                // Java truncates -1/10 to 0, so -1 would look like a real 0; it is
                                // mapped to 101 instead to keep the two apart.
                                if (stata == -1) state =101;
                                item.setValue(state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                // Channel rows land here too, since none of the settings indices
                                // match them, so they keep type 0 and the volume set above; only
                                // the length-3 row takes the DTS value.
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            // Rows are appended in array order, so each item's list position
                            // equals the index set on it.
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 5: rows 0 to 4 read slots 0 to 4 and any later channel row reads slot 7, so
                // slots 5 and 6 are not shown.
                case 5: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_5_1);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            item.setIndex(i);
                            if (i < mValues.length - 4) {
                                if(i<5){
                                    item.setValue(mVolList.get(i));
                                    item.setPostion(i);
                                } else {
                                    // Position 7 is stored with the value, so the row points back
                                    // at the slot it shows.
                                    item.setValue(mVolList.get(7));
                                    item.setPostion(7);
                                }
                            }
                            // Same four trailing settings rows and type codes as in type 1.
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) { //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                // For example, a raw 20 gives 2, and -1 becomes 101 on the next
                                // line.
                                int state = stata/10;
                                if (stata == -1) state =101;
                                item.setValue(state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 18: rows 0 to 4 read slots 0 to 4, then rows 5, 6 and 7 read slots 7, 12
                // and 13.
                case 18: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_5_1_2);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            item.setIndex(i);
                            if (i < mValues.length - 4) {
                                if(i<5){
                                    item.setValue(mVolList.get(i));
                                    item.setPostion(i);
                                } else if(i==5){
                                    item.setValue(mVolList.get(7));
                                    item.setPostion(7);
                                } else if(i==6){
                                    item.setValue(mVolList.get(12));
                                    item.setPostion(12);
                                } else if(i==7){
                                    // A channel row past index 7 matches none of these branches
                                    // and keeps the value and position of a new ParamItem.
                                    item.setValue(mVolList.get(13));
                                    item.setPostion(13);
                                }
                            }
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) { //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                // Same -1 to 101 mapping as the other layouts, written as a
                                // conditional expression.
                                item.setValue(stata == -1?101:state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 9: channel row i reads slot i with no gaps.
                case 9: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_7_1);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            item.setIndex(i);
                            if (i < mValues.length - 4) {
                                // With N names this needs at least N-4 volume entries, one per
                                // channel row.
                                item.setValue(mVolList.get(i));
                                item.setPostion(i);
                            }
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) { //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                if (stata == -1) state =101;
                                item.setValue(state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 22: rows 0 to 7 read slots 0 to 7, then rows 8 and 9 read slots 12 and 13,
                // skipping slots 8 to 11.
                case 22: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_7_1_2);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            item.setIndex(i);
                            if (i < mValues.length - 4) {
                                if(i<8){
                                    item.setValue(mVolList.get(i));
                                    item.setPostion(i);
                                } else if(i==8){
                                    item.setValue(mVolList.get(12));
                                    item.setPostion(12);
                                } else if(i==9){
                                    item.setValue(mVolList.get(13));
                                    item.setPostion(13);
                                }
                            }
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) {
                                //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                // Raw -1 becomes 101; any other raw value is divided by 10, so 70
                                // gives 7.
                                item.setValue(stata == -1?101:state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 25: rows 0 to 4 read slots 0 to 4, then rows 5 to 9 read slots 7 to 11,
                // skipping slots 5 and 6.
                case 25: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_5_1_4);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            item.setIndex(i);
                            if (i < mValues.length - 4) {
                                if(i<5){
                                    item.setValue(mVolList.get(i));
                                    item.setPostion(i);
                                } else if(i==5){
                                    item.setValue(mVolList.get(7));
                                    item.setPostion(7);
                                } else if(i==6){
                                    item.setValue(mVolList.get(8));
                                    item.setPostion(8);
                                } else if(i==7){
                                    item.setValue(mVolList.get(9));
                                    item.setPostion(9);
                                } else if(i==8){
                                    item.setValue(mVolList.get(10));
                                    item.setPostion(10);
                                } else if(i==9){
                                    item.setValue(mVolList.get(11));
                                    item.setPostion(11);
                                }
                            }
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) {
                                //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                // Same scaling as the other layouts: raw 100 gives 10, and raw -1
                                // gives 101.
                                item.setValue(stata == -1?101:state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 27: channel row i reads slot i.
                case 27: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_7_1_4);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            if (i < mValues.length - 4) {
                                item.setValue(mVolList.get(i));
                                item.setPostion(i);
                            }
                            item.setIndex(i);
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) {
                                //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                item.setValue(stata == -1?101:state);
                            } else if (i == mValues.length -2) {
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 29: channel rows read slot i, except the two rows just before the settings
                // rows, which read two slots further on.
                case 29: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_9_1_4);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            if (i < mValues.length - 4) {
                                // Every channel row reads its value from the slot it reports as
                                // its position.
                                item.setValue(mVolList.get(i));
                                // For example, with 16 names, rows 10 and 11 read and report slots
                                // 12 and 13, so slots 10 and 11 are not shown, and the volume list
                                // needs at least 14 entries.
                                if(i==mValues.length - 6||i==mValues.length - 5){
                                    item.setValue(mVolList.get(i+2));
                                    item.setPostion(i+2);
                                } else {
                                    item.setPostion(i);
                                }
                            }
                            item.setIndex(i);
                            // The last four rows follow the same pattern as every other layout, so
                            // a name array must end with exactly these four settings entries.
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) {
                                //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                item.setValue(stata == -1?101:state);
                            } else if (i == mValues.length -2) {
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Type 30: channel row i reads slot i.
                case 30: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params_7_1_6);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            if (i < mValues.length - 4) {
                                item.setValue(mVolList.get(i));
                                item.setPostion(i);
                            }
                            item.setIndex(i);
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) {
                                //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                int state = stata/10;
                                if (stata == -1) state =101;
                                item.setValue(state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
                // Any other type code uses the generic name array, with channel row i reading slot
                // i.
                default: {
                    String[] mValues = getResources().getStringArray(R.array.ad2300_params);
                    if (mVolList!= null) {
                        for (int i = 0; i< mValues.length; i++) {
                            ParamItem item = new ParamItem();
                            item.setName(mValues[i]);
                            if (i < mValues.length - 4) {
                                item.setValue(mVolList.get(i));
                                item.setPostion(i);
                            }
                            item.setIndex(i);
                            if (i == mValues.length - 4) { //非易失状态
                                item.setType(2);
                                item.setValue(BtDataForAt2300.getmInstance().getNon_volatile_state());
                            } else if (i == mValues.length -1) {
                                //判断是否是同步
                                item.setType(3);
                                int stata = BtDataForAt2300.getmInstance().getVol_draw_sync();
                                // Logs the raw sync value before scaling, so -1 shows here even
                                // though the row gets 101.
                                Log.i("TAG", "initContentView: "+stata);
                                int state = stata/10;
                                if (stata == -1) state =101;
                                item.setValue(state);
                            } else if (i == mValues.length -2) {
                                //判断是否是DRC
                                item.setValue(BtDataForAt2300.getmInstance().getDrc());
                                item.setType(1);
                            } else {
                                item.setType(0);
                                if(i==mValues.length -3){
                                    item.setValue(BtDataForAt2300.getmInstance().getDts_control());
                                }
                            }
                            mList.add(item);
                        }
                    }
                    break;
                }
            }

        // The adapter gets the list built above, which is empty when the volume list was null,
        // together with the activity and the media manager fetched at the top.
        mAdapter = new ParamsAdjustAdapter2300(mActivity,mMediaManager,mList);
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // need not re-measure itself for them.
        recyclerView.setHasFixedSize(true);// 设置固定大小
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Draws a divider between consecutive rows; because it is added on each initContentView
        // call, the RecyclerView looked up in that call gets its own decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL));
        // The layout manager is attached before the adapter, so rows are laid out vertically as
        // soon as the adapter is set.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Nothing to load here; all data is read in initContentView.
     */
    @Override
    public void initData() {

    }
    /**
     * Layout for this screen; initContentView expects R.id.recycler inside the view it receives.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_params_ad2300;
    }

}
