// Stand-in for the MaterialSearchView library (com.miguelcatalan.materialsearchview), which no
// registry here serves. The project only inflates it from layouts (activity_default,
// fragment_a2dpmusic) and calls none of its members, so nothing ever opens it: it is a search
// field that starts hidden.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText query = new EditText(context);
        query.setSingleLine(true);
        query.setInputType(InputType.TYPE_CLASS_TEXT);
        query.setHint(android.R.string.search_go);
        addView(query, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }
}
