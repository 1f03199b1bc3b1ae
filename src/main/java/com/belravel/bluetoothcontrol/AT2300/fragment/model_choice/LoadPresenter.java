/*
 * Contract between the model-choice view, which reports whether it is active and shows the item
 * list, and the presenter that fills it.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment.model_choice;

import com.belravel.bluetoothcontrol.AT2300.Model.ModelChoiceItem;

import java.util.ArrayList;

public interface LoadPresenter {
    interface ModelChoiceView {
        boolean isActive();
        void setModelsInfo(ArrayList<ModelChoiceItem> list);
    }
    interface Presenter {
        void getChoiceModel(String[] array);
    }
}
