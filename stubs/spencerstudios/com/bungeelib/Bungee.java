/*
 * Stand-in for the Bungee transitions library, which no package registry here serves. It holds
 * only the call that this app makes. Its animations are in stubs/res/anim.
 */
package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

public class Bungee {

    /**
     * Plays a zoom transition on the activity that has just started another or finished.
     */
    public static void zoom(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }
}
