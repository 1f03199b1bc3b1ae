/*
 * Task that takes an input and reports its outcome through a LoadTasksCallBack.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment.model_choice;

public interface LoadTask<T> {
    void execute(T data,LoadTasksCallBack callBack);
}
