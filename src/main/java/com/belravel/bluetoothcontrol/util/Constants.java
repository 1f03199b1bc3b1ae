/*
 * Package-private keys and endpoints for update checks: a log tag, JSON field names for app and
 * MCU update descriptors (version code, download address, update text and English text variants),
 * a JSON update address for each device model, and two integer codes that separate dialog from
 * notification presentation. Several keys share the same string, so the app and MCU descriptors
 * are read with identical field names, except for the English update-text keys.
 */
package com.belravel.bluetoothcontrol.util;

class Constants {
	static final String TAG = "UpdateChecker";

	static final String APK_VERSION_CODE = "versionCode";
	static final String APK_DOWNLOAD_URL = "url";
	static final String APK_UPDATE_CONTENT = "updateMessage";
	static final String APK_UPDATE_CONTENT_EN = "updateMessage_en";

	static final String MCU_TV10_VERSION_CODE = "versionCode";
	static final String MCU_VERSION_CODE = "versionCode";
	static final String MCU_DOWNLOAD_URL = "url";
	static final String MCU_UPDATE_CONTENT = "updateMessage";
	static final String MCU_UPDATE_CONTENT_EN = "updateMessage_en_ty_b02";
	static final String MCU_UPDATE_TV10_CONTENT_EN = "updateMessage_en_ty_10";

	static final String UPDATE_URL_APP = "https://www.update-server.example/apk_update_json/version_update_apk.json";
	static final String UPDATE_URL_MCU_AT01B = "https://www.update-server.example/lgl/version_update_at_01b.json";
	static final String UPDATE_URL_MCU_TYB03 = "https://www.update-server.example/lgl/version_update_ty_b03.json";
	static final String UPDATE_URL_MCU_AT02 = "https://www.update-server.example/lgl/version_update_at02.json";
	static final String UPDATE_URL_MCU_AT03 = "https://www.update-server.example/lgl/version_update_at03.json";
	static final String UPDATE_URL_MCU_TYB02 = "https://www.update-server.example/tyb02_update_json/version_update_ty_b02.json";
	static final String UPDATE_URL_MCU_TV_10 = "https://www.update-server.example:8080/tv_10_update_json/version_update_ty_10.json";

	static final int TYPE_DIALOG = 1;
	static final int TYPE_NOTIFICATION = 2;
}
