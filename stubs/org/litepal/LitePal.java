package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.LitePalTables;

import java.util.List;

/**
 * Stand-in for LitePal's LitePal entry class (org.litepal:core), which is not served.
 * Only the calls the app makes: read all rows of a model class and delete all of them.
 */
public class LitePal {

    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return LitePalTables.findAll(modelClass);
    }

    public static int deleteAll(Class<? extends LitePalSupport> modelClass) {
        return LitePalTables.deleteAll(modelClass);
    }
}
