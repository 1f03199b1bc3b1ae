/*
 * Declares nothing itself; NavDataItem reads its inherited name, param, offset and callback.
 */
package com.belravel.bluetoothcontrol.common.hi_data_item;

import com.belravel.bluetoothcontrol.common.base.BaseModel;

public class NavItemModel extends BaseModel {
}
