/*
 * Receives a LoadTask's outcome: onSuccess with the data, or onFailed without any.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment.model_choice;

public interface LoadTasksCallBack<T> {
    void onSuccess(T data);
    void onFailed();
}
