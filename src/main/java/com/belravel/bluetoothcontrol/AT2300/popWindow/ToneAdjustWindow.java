/*
 * Pop-up window that lists tone adjustment rows in a vertical RecyclerView. initData builds the
 * model list from the tone_adjust string array and marks entries 0 and 8 as group headers and the
 * rest as child rows. initView then passes that list to ToneAdapter, which binds only the titles.
 * initContentView must call initData first, because the adapter stores the mList reference when it
 * is constructed, and built the other way round it would hold null.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT2300.Adapter.MyItemDecoration;
import com.belravel.bluetoothcontrol.AT2300.Model.ToneAdjustModel;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ToneAdjustWindow extends BasePopWindow {
    /**
     * View-type codes stored in each model and returned unchanged by getItemViewType.
     */
    private static final int GROUP = 0;
    private static final int CHILD = 1;
    private RecyclerView mRecyclerView;
    private List<ToneAdjustModel> mList;
    private ToneAdapter mAdapter;
    private ImageView iv_back;

    public ToneAdjustWindow(Context context, int itemLayoutId, MediaServiceManager manager) {
        super(context, itemLayoutId, manager);
    }

    private void initView(View view) {
        iv_back = view.findViewById(R.id.iv_return);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        MyItemDecoration decoration = new MyItemDecoration();
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new ToneAdapter(mContext, mediaManager, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mList = new ArrayList<>();
        String[] tones = mContext.getResources().getStringArray(R.array.tone_adjust);
        for (int i = 0; i < tones.length; i++) {
            ToneAdjustModel model = new ToneAdjustModel();
            model.setTitle(tones[i]);
            // The grouping rests on the array order: entries 1 to 7 fall under the first header,
            // and entries from 9 onward fall under the second.
            if (i == 0 || i == 8) {
                model.setType(GROUP);
            } else {
                model.setType(CHILD);
            }
            mList.add(model);
        }

    }

    @Override
    public View initContentView(int itemLayoutId) {
        // Inflates tone_adjust_popup_window whatever layout id is passed in.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tone_adjust_popup_window, null, false);
        initData();
        initView(view);
        return view;
    }

    public class ToneAdapter extends RecyclerView.Adapter {

        private MediaServiceManager serviceManager;
        private Context mContext;
        /**
         * The same list instance the window built, so both see the same models.
         */
        private List<ToneAdjustModel> mList;

        public ToneAdapter(Context mContext, MediaServiceManager serviceManager, List<ToneAdjustModel> mList) {
            this.mContext = mContext;
            this.serviceManager = serviceManager;
            this.mList = mList;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (mList.get(viewType).getType()) {
                case 0:
                    View view = LayoutInflater.from(mContext).inflate(R.layout.group, null);
                    return new TvHolder(view);
                case 1:
                    View view2 = LayoutInflater.from(mContext).inflate(R.layout.mic_tone_adjust, null);
                    return new MyHolder(view2);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the row's stored type. A header sets its single text, and a child row
            // logs its title at verbose level and sets its title label.
            switch (getItemViewType(position)) {
                case GROUP:
                    TvHolder tvHolder = (TvHolder) holder;
                    tvHolder.tv_name.setText(mList.get(position).getTitle());
                    break;
                case CHILD:
                    MyHolder myHolder = (MyHolder) holder;
                    Log.v("KHS", mList.get(position).getTitle());
                    myHolder.tv_title.setText(mList.get(position).getTitle());
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the list built once in initData; nothing here adds or removes
            // rows afterwards.
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getType();
        }

        /**
         * Looks up the frequency, gain and Q value labels and +/- buttons of a mic_tone_adjust
         * row; in this adapter only tv_title is written.
         */
        public class MyHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_value_fre;
            private ImageView iv_minus_fre;
            private ImageView iv_add_fre;
            private TextView tv_value_gain;
            private ImageView iv_minus_gain;
            private ImageView iv_add_gain;
            private TextView tv_value_q;
            private ImageView iv_minus_q;
            private ImageView iv_add_q;

            public MyHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.name);
                tv_value_fre = itemView.findViewById(R.id.tv_vol_value);
                iv_minus_fre = itemView.findViewById(R.id.iv_minus);
                iv_add_fre = itemView.findViewById(R.id.iv_add);
                tv_value_gain = itemView.findViewById(R.id.tv_vol_value_tone);
                iv_minus_gain = itemView.findViewById(R.id.iv_minus_tone);
                iv_add_gain = itemView.findViewById(R.id.iv_add_tone);
                tv_value_q = itemView.findViewById(R.id.tv_vol_value_q);
                iv_minus_q = itemView.findViewById(R.id.iv_minus_q);
                iv_add_q = itemView.findViewById(R.id.iv_add_q);
            }
        }

        /**
         * Holder for a header row from the group layout, showing a single text.
         */
        public class TvHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;

            public TvHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);
            }
        }
    }

}
