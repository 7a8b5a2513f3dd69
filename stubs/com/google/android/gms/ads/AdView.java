// Stand-in for Play services ads AdView: ads are not rebuilt; an empty view (see j2.i_2).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import j2.i_2;

public final class AdView extends i_2 {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
