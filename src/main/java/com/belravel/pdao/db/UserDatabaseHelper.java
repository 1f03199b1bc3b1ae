/*
 * Subclass of BaseDatabaseHelper with only a private constructor, so only code inside this class
 * can create one.
 */
package com.belravel.pdao.db;

import android.content.Context;

import com.belravel.pdao.object.Form;

import java.util.List;

/**
 * 应用本地数据库.
 */

public class UserDatabaseHelper extends BaseDatabaseHelper {
    private UserDatabaseHelper(Context context, List<Form> forms) {
        super(context, forms);
    }
}
