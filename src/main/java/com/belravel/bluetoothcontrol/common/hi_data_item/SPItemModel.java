/*
 * Adds the labels the spinner shows; SPDataItem selects entry number value among them.
 */
package com.belravel.bluetoothcontrol.common.hi_data_item;

import com.belravel.bluetoothcontrol.common.base.BaseModel;

public class SPItemModel extends BaseModel {
    public CharSequence[] titles;
}
