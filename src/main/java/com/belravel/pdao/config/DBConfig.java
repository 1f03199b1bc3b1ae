package com.belravel.pdao.config;

import android.util.Xml;

import com.belravel.pdao.object.Form;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表配置. BaseApplication fills forms from the assets "*.form.xml" files; the dao classes
 * hand it to UserDatabaseHelper, which names and versions the database after forms.get(0).
 *
 * File format:
 * <pre>
 * &lt;form dbName="bluetoothcontrol" version="1" table="device"&gt;
 *     &lt;column name="device_id" type="INTEGER PRIMARY KEY AUTOINCREMENT"/&gt;
 *     &lt;column name="device_name" type="TEXT"/&gt;
 * &lt;/form&gt;
 * </pre>
 */
public class DBConfig {

    public static List<Form> forms = new ArrayList<>();

    /**
     * Reads one form file and closes the stream. A missing version attribute reads as 1.
     */
    public static Form parse(InputStream inputStream) throws XmlPullParserException, IOException {
        Form form = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("form".equals(parser.getName())) {
                        String version = parser.getAttributeValue(null, "version");
                        form = new Form(parser.getAttributeValue(null, "dbName"),
                                version == null ? 1 : Integer.parseInt(version.trim()),
                                parser.getAttributeValue(null, "table"));
                    } else if ("column".equals(parser.getName()) && form != null) {
                        form.addColumn(parser.getAttributeValue(null, "name"),
                                parser.getAttributeValue(null, "type"));
                    }
                }
                eventType = parser.next();
            }
        } finally {
            inputStream.close();
        }
        if (form == null) {
            throw new XmlPullParserException("no <form> element");
        }
        return form;
    }
}
