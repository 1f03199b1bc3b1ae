/*
 * Builds the model-choice list from the given names and selects the one whose position matches the
 * device output mode stored in BtDataForAt2300. A single lazily created instance is shared, and
 * execute calls onSuccess before it returns.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment.model_choice;

import com.belravel.bluetoothcontrol.AT2300.Model.ModelChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;

import java.util.ArrayList;

public class ModelChoiceTask implements LoadTask<String[]>{

    private static ModelChoiceTask INSTANCE;

    public static ModelChoiceTask getInstance() {
        if (INSTANCE == null) {
            synchronized (ModelChoiceTask.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModelChoiceTask();
                }
            }
        }
        return INSTANCE;
    }
    @Override
    public void execute(String[] array, LoadTasksCallBack callBack) {
        callBack.onSuccess(initData(array));
    }
    private ArrayList<ModelChoiceItem> initData(String[] array) {
        ArrayList<ModelChoiceItem> list = new ArrayList<>();
        int mode =BtDataForAt2300.getmInstance().getOutputMode();
        // map the device output mode to the list position
        if (mode == 3) {
            mode = 1;
        } else if (mode == 0) {
            mode = 0;
        } else if (mode <= 2) {
            mode = mode + 1;
        } else if (mode == 98){
            mode = 4;
        }else if (mode == 0x90){
            mode =5;
        }
        // Unmatched modes keep their value, so mode 4 with four names, or 0x90 with fewer than six
        // names, leaves nothing selected.
        for (int i = 0; i < array.length; i++) {
            ModelChoiceItem model = new ModelChoiceItem(array[i], false);
            if (i == mode) {
                model.setSelect(true);
            }
            list.add(model);
        }
        return list;
    }
}
