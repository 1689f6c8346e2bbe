/*
 * Plain View with no drawing code of its own; the two-argument constructor lets layouts inflate it
 * from XML.
 */
package com.selroto.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view for the home screen's star animation. FragmentHome only declares a field of this type;
 * nothing draws it yet.
 */
public class StarAnimationView extends View {

    public StarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
