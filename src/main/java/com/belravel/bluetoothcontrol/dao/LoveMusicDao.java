/*
 * Creates a new BaseDao on each call, pointing the helper from
 * UserDatabaseHelper.getInstance(context, DBConfig.forms) at the name "lovemusic" and returning it
 * as a DBInterface.
 */
package com.belravel.bluetoothcontrol.dao;

import android.content.Context;

import com.belravel.pdao.DBInterface;
import com.belravel.pdao.config.DBConfig;
import com.belravel.pdao.dao.BaseDao;
import com.belravel.pdao.db.BaseDatabaseHelper;
import com.belravel.pdao.db.UserDatabaseHelper;

public class LoveMusicDao {
    public static DBInterface getLoveMusicDao(Context context) {
        BaseDatabaseHelper baseDatabaseHelper = UserDatabaseHelper.getInstance(context, DBConfig.forms);
        return new BaseDao(baseDatabaseHelper, "lovemusic");
    }
}
