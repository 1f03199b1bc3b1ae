/*
 * Passes the model names to the shared ModelChoiceTask and, when the list comes back through
 * onSuccess, hands it to the view only if the view still reports itself active. The task calls
 * back before execute returns, so getChoiceModel updates the view synchronously.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment.model_choice;

import com.belravel.bluetoothcontrol.AT2300.Model.ModelChoiceItem;

import java.util.ArrayList;

public class ModelChoicePresenter implements LoadPresenter.Presenter,LoadTasksCallBack<ArrayList<ModelChoiceItem>> {
    private LoadPresenter.ModelChoiceView addTaskView;
    private LoadTask loadTask = ModelChoiceTask.getInstance();

    public ModelChoicePresenter(LoadPresenter.ModelChoiceView view) {
        this.addTaskView = view;
    }

    @Override
    public void getChoiceModel(String[] array) {
        loadTask.execute(array, this);

    }

    @Override
    public void onSuccess(ArrayList<ModelChoiceItem> list) {
        if (addTaskView.isActive()) {
            addTaskView.setModelsInfo(list);
        }
    }
    @Override
    public void onFailed() {

    }
}
