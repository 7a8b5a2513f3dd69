// Stand-in for Material ExtendedFloatingActionButton: a plain Button.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain Button, without Material's icon, shrink or extend.
 */
public class ExtendedFloatingActionButton extends Button {
    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
