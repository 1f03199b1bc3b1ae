/*
 * Hands out a data-access object for the name "device", built on the helper that
 * UserDatabaseHelper.getInstance returns for the given context and DBConfig.forms, typed only as
 * DBInterface.
 */
package com.belravel.bluetoothcontrol.dao;

import android.content.Context;

import com.belravel.pdao.DBInterface;
import com.belravel.pdao.config.DBConfig;
import com.belravel.pdao.dao.BaseDao;
import com.belravel.pdao.db.BaseDatabaseHelper;
import com.belravel.pdao.db.UserDatabaseHelper;

public class DeviceDao {
    public static DBInterface getTY_B02Dao(Context context) {
        BaseDatabaseHelper baseDatabaseHelper = UserDatabaseHelper.getInstance(context, DBConfig.forms);
        return new BaseDao(baseDatabaseHelper, "device");
    }
}
