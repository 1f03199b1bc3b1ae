/*
 * Builds a request signature from every string parameter in a Bundle.
 */
package com.belravel.bluetoothcontrol.http;

import android.os.Bundle;

import java.util.Set;
import java.util.TreeMap;

import open189.sign.ParamsSign;

public class TYHttpUtils {

	public static String getSign(Bundle params){
        // TreeMap sorts the keys, so the signer sees the same order whatever order the Bundle
        // iterates in.
        TreeMap<String, String> queryMap = new TreeMap<String, String>();
        Set<String> sets = params.keySet();
        for (String key : sets) {
            queryMap.put(key, params.getString(key));
        }

        return ParamsSign.value(queryMap, "YOUR_APP_SECRET");//私钥
    }
}
