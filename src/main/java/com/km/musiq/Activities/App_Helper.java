/*
 * Supplies a base activity and static helpers shared by the player's screens. Its onCreate must
 * run before any static preference, path or service helper is used, because it fills the static
 * SharedPreferences, editor, application context and storage paths those helpers read. The
 * subclasses shown call super.onCreate first. Preferences hold every value as a string, including
 * ints and JSON lists that Gson turns back into SongsModel, FolderModel or String lists. View
 * shortcuts, toasts, snackbars and fade transitions act on whichever activity instance calls them,
 * while Start_Service forwards an action string to MusicService.
 */
package com.km.musiq.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;
import com.km.musiq.Services.MusicService;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.List;

public class App_Helper extends AppCompatActivity {


    //        App Paths
    public static String DIR_EXPORT_STORAGE;
    /**
     * Both storage paths are null until the first App_Helper onCreate. After it they are folders
     * under the external storage root that end in a slash, so a file name can be appended
     * directly.
     */
    public static String DIR_MUSIC_STORAGE;
    public static Gson gson = new Gson();
    //        Database Keys
    public static String PLAYBACK_INDEX = "PLAYBACK_INDEX";
    public static String PLAYBACK_SEEK = "PLAYBACK_SEEK";
    public static String PLAYBACK_PLAYING = "PLAYBACK_PLAYING";
    public static String SHUFFLE = "shuffle";
    public static String REPEAT = "repeat";
    public static String SONGS = "Songs";
    /**
     * ALBUMS, SINGERS, MUSIC_DIRECTORS, GENRES, FOLDERS, COMPOSERS, DECADES, YEARS and FAVORITES
     * double as preference keys: Musiq_Albums stores one of them under ALBUMS_T, then loads the
     * entry it names as a JSON FolderModel list.
     */
    public static String ALBUMS = "Albums";
    public static String ALL_SONGS = "All Songs";
    public static String MUSIC_DIRECTORS = "Music Directors";
    public static String SINGERS = "Singers";
    public static String COMPOSERS = "Genres";
    public static String GENRES = "Actors";
    public static String FOLDERS = "Languages";
    public static String YEARS = "Years";
    public static String DECADES = "Decades";
    public static String FAVORITES = "Favorites";
    public static String ALBUMS_T = "ALBUMS_T";
    public static String ALBUMS_DT = "ALBUMS_DT";
    public static String ALBUM_TO_VIEW = "ALBUM_TO_VIEW";
    public static String SONGS_TO_PLAY = "SONG_TO_VIEW";
    /**
     * App_Splash reads this key at launch: an empty value opens settings and ALBUMS opens the
     * album grid.
     */
    public static String CURRENT_WINDOW = "CURRENT_WINDOW";
    //    Database Values
    static SharedPreferences mPrefs;
    /**
     * The preferences and editor are static and are replaced by each onCreate with the same
     * "label" file, so calling a helper before any onCreate throws NullPointerException.
     */
    static SharedPreferences.Editor mEditor;
    public static final String ACTION_PLAY = "PLAY";
    public static final String ACTION_SEEK = "SEEK";
    public static final String ACTION_PAUSE = "PAUSE";
    public static final String ACTION_NEXT = "NEXT";
    public static final String ACTION_PREVIOUS = "PREVIOUS";
    /**
     * Kept so that static code such as Start_Service can reach a context without an activity
     * reference; it is null before the first onCreate.
     */
    public static Context contextOfApplication;
    TextView textView;
    EditText editText;
    ImageView imgview;
    Toast toastMessage;
    BottomSheetDialog bottomSheetDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.Dark));
        getWindow().setStatusBarColor(getResources().getColor(R.color.Dark));
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // The adapters store taps through MainActivity's helpers, which read the same "label" file.
        MainActivity.mPrefs = mPrefs;
        MainActivity.mEditor = mEditor;
        bottomSheetDialog = new BottomSheetDialog(this);
        contextOfApplication = getApplicationContext();
        DIR_EXPORT_STORAGE = Environment.getExternalStorageDirectory() + "/AcmeLabs/Exports/";
        DIR_MUSIC_STORAGE = Environment.getExternalStorageDirectory() + "/AcmeLabs/Music Files/";
    }

    /**
     * Looks the id up in the current content view and keeps the result in a field; it returns null
     * when the layout has no such id, so setText or setHint then throws.
     */
    TextView tv(int id) {
        textView = findViewById(id);
        return textView;
    }

    EditText edt(int id) {
        editText = findViewById(id);
        return editText;
    }

    ImageView imv(int id) {
        imgview = findViewById(id);
        return imgview;
    }

    void setText(int id, String text) {
        tv(id).setText(text);
    }

    void setHint(int id, String text) {
        tv(id).setHint(text);
    }

    void setSrc(int id, int image) {
        imv(id).setImageResource(image);
    }

    /**
     * The target first passes through getnew_destination, so an occupied name gains a _1 suffix
     * instead of being overwritten; the equality check compares the strings as given, before any
     * suffix is added.
     */
    public static void renameFile(String from, String to) {
        File fromFile = new File(from);
        File toFile = new File(getnew_destination(to));
        if (fromFile.exists() && !toFile.exists() && !from.equals(to))
            fromFile.renameTo(toFile);
    }

    /**
     * Inserts _1 before the last dot and recurses until the path is free: with song.mp3 and
     * song_1.mp3 present, it returns song_1_1.mp3. An existing path with no dot makes lastIndexOf
     * return -1, and substring then throws.
     */
    public static String getnew_destination(String sourcePath) {
        File sourceFile = new File(sourcePath);
        if (sourceFile.exists()) {
            String modifiedDestination = sourcePath.substring(0, sourcePath.lastIndexOf("."));
            modifiedDestination += "_1";
            sourcePath = modifiedDestination + sourcePath.substring(sourcePath.lastIndexOf("."));
            return getnew_destination(sourcePath);
        } else {
            return sourcePath;
        }
    }

    /**
     * Example: /x/Music Files/a/b.mp3 becomes /x/Music Arts/a/b; replace changes every occurrence
     * of the folder name, and a path without a dot throws StringIndexOutOfBoundsException.
     */
    public static String ConvertID(String path) {
        path = path.replace("Music Files", "Music Arts");
        path = path.substring(0, path.lastIndexOf("."));
        return path;
    }


    /**
     * Drops the last slash and file name, then keeps what follows the new last slash:
     * /x/Music/Album/t.mp3 gives Album.
     */
    public static String getLastFolder(String path) {
        String folderPath = path.replace(path.substring(path.lastIndexOf("/")), "");
        return folderPath.substring(folderPath.lastIndexOf("/") + 1);

    }

    /**
     * Takes milliseconds, and minutes are not folded into hours: 125000 gives 02:05 and 3725000
     * gives 62:05.
     */
    public static String getDurationTime(int duration) {
        return ch0("" + duration / 60000) + ":" + ch0("" + duration / 1000 % 60);
    }

    public static class FolderNameSorter implements Comparator<FolderModel> {

        @Override
        public int compare(FolderModel thing, FolderModel another) {
            return thing.getName().compareToIgnoreCase(another.getName());
        }

    }

    /**
     * Cuts to at most limit characters; shorter strings come back unchanged.
     */
    public static String substring(String text, int limit) {
        int length = text.length();
        return length > limit ? text.substring(0, limit) : text;
    }

    /**
     * Pads single digits, so 7 becomes 07 and 12 stays 12; a non-numeric string throws
     * NumberFormatException.
     */
    public static String ch0(String value) {
        if (Integer.parseInt(value) < 10)
            value = "0" + value;
        return value;
    }

    public static String ch0(int value) {
        return ch0("" + value);

    }

    public static String FixNull(String value) {
        if (value == null)
            value = "0";
        return value;
    }


    /**
     * Writes use apply, which saves asynchronously. The int overload stores its number as text,
     * which is why getSharedInt parses.
     */
    public static void putShared(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    public static void putShared(String key, int value) {
        mEditor.putString(key, value + "").apply();
    }

    public static String getShared(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public static String getShared(String key) {
        return mPrefs.getString(key, "");
    }

    /**
     * A missing key reads as 0; a stored value that is not an integer throws
     * NumberFormatException.
     */
    public static int getSharedInt(String key) {
        return Integer.parseInt(mPrefs.getString(key, "0"));
    }

    public static double getSharedDouble(String key) {
        return Double.parseDouble(mPrefs.getString(key, "0"));
    }

    public static int getSharedInt(String key, String defValue) {
        return Integer.parseInt(mPrefs.getString(key, defValue));
    }

    /**
     * Unlike the put helpers, removal uses commit, which writes synchronously.
     */
    public static void removeShared(String key) {
        mPrefs.edit().remove(key).commit();
    }

    public static void removeAll() {
        mEditor.clear().commit();
    }

    //    String to Model
    public static List<SongsModel> stringToSongsModel(String string) {
        // The anonymous TypeToken subclass keeps the generic list type that erasure would
        // otherwise drop; callers in this code pass "[]" as a default, so a missing entry yields
        // an empty list.
        Type type = new TypeToken<List<SongsModel>>() {
        }.getType();
        return gson.fromJson(string, type);
    }

    public static List<FolderModel> stringToFolderModel(String string) {
        Type type = new TypeToken<List<FolderModel>>() {
        }.getType();
        return gson.fromJson(string, type);
    }

    public static List<String> stringToStringModel(String string) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(string, type);
    }

    public static FolderModel stringToFolder(String string) {
        Type type = new TypeToken<FolderModel>() {
        }.getType();
        return gson.fromJson(string, type);
    }

    //    Toast Functions
    public void sendSnackBarL(String string) {
        Snackbar.make(getWindow().getDecorView().getRootView(), string, Snackbar.LENGTH_LONG).show();
    }

    public void sendSnackBarS(String string) {
        Snackbar.make(getWindow().getDecorView().getRootView(), string, Snackbar.LENGTH_SHORT).show();
    }

    public static void sendToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the previous toast first, so rapid calls replace the message instead of queueing.
     */
    public void sendToast(String string) {
        cancelToast();
        toastMessage = Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT);
        toastMessage.show();
    }

    public void cancelToast() {
        if (toastMessage != null)
            toastMessage.cancel();
    }

    public static void log(String value) {
        Log.e("LOG", value);
    }

    public static void log(String TAG, String value) {
        Log.e(TAG, value);
    }


    /**
     * overridePendingTransition follows startActivity and finish so that the fade applies to this
     * switch; the current screen closes and leaves the back stack.
     */
    public void startActivityFade(Class<?> activity) {
        Intent intent = new Intent(getApplicationContext(), activity);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; NEW_TASK lets the
     * start proceed from a non-activity context.
     */
    public static void startActivityFade(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity)context).finish();
        ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Uses the same fade but leaves the caller open underneath, so back returns to it.
     */
    public void startActivityFadeNF(Class<?> activity) {
        Intent intent = new Intent(getApplicationContext(), activity);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivityFadeNF(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityFade(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }


    public void Finish() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Passes the action as the intent action to MusicService through the stored application
     * context, so it works from static code but throws NullPointerException before any App_Helper
     * onCreate.
     */
    public static void Start_Service(String value) {
        Intent intent = new Intent(contextOfApplication, MusicService.class);
        intent.setAction(value);
        contextOfApplication.startService(intent);
    }
}
