/*
 * Inflates the music_apps layout and keeps references to its app grid and two text views; nothing
 * else in the class reads or fills them.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.util.AppsItemInfo;
import com.belravel.bluetoothcontrol.util.GetAllApps;

import java.util.List;

public class NativeMusicFragment extends Fragment{

    private GridView mGvApps;
    private TextView mTvAlways;
    private TextView mTvOnlyOne;
    /**
     * Declared alongside the views, but no code in this class assigns or reads mList or
     * mGetAllApps.
     */
    private List<AppsItemInfo> mList;
    private GetAllApps mGetAllApps;
    public NativeMusicFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.music_apps, null);
        mGvApps =  inflate.findViewById(R.id.gv_apps);
        mTvAlways =  inflate.findViewById(R.id.tv_always);
        mTvOnlyOne =  inflate.findViewById(R.id.tv_onlyone);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
