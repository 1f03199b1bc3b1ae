/*
 * Adds the bounds VOLDataItem applies to its plus/minus control before setting value.
 */
package com.belravel.bluetoothcontrol.common.hi_data_item;

import com.belravel.bluetoothcontrol.common.base.BaseModel;

public class VOLItemModel extends BaseModel {
    public int minValue;//选项中的最小值
    public int maxValue;//选项中的最大值
}
