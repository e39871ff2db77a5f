/*
 * Stand-in for an outside SDK that no package registry serves, called first in
 * MainActivity.onCreate. It does nothing, so the start runs; its names are the SDK's.
 */
package com.omip.pxuc.a;

import android.content.Context;

public class e {

    public static void a(Context context) {
    }
}
