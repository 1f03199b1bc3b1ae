/*
 * Holds two LiveData holders for the AT2300 screen: a volume integer and a list of ParamItem. Each
 * getter creates its holder on the first call and returns that same instance afterwards, so all
 * observers and writers share one holder for the ViewModel's lifetime.
 */
package com.belravel.bluetoothcontrol.AT2300.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;

import java.util.ArrayList;

public class MainAT2300ViewModel extends AndroidViewModel {

    private MutableLiveData<Integer> volume;
    private MutableLiveData<ArrayList<ParamItem>> paramsLists;

    public MainAT2300ViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<ParamItem>> getParamsLists() {
        // The holder is created without a value, so observers receive nothing until a list is set
        // or posted.
        if (paramsLists == null) {
            paramsLists = new MutableLiveData<>();
        }
        return paramsLists;
    }

    public MutableLiveData<Integer> getVolume() {
        if (volume == null) {
            volume = new MutableLiveData<>();
        }
        return volume;
    }
}
