/*
 * Sets up an activity screen and bundles the helpers shared across the app: view lookup shortcuts,
 * path and date-string formatting, SharedPreferences access, Gson list parsing, toasts and
 * snackbars, and screen changes with a Bungee zoom transition. onCreate fills the static fields
 * mPrefs, mEditor, contextOfApplication and DIR_COVER_STORAGE, so every static helper that reads
 * them needs some MainActivity instance to have run onCreate first. menu_items links these pieces:
 * a menu choice writes a category string to preferences, then opens a screen. SaveAlbumCover
 * writes cover images from an audio file's embedded picture into DIR_COVER_STORAGE.
 */
package com.km.musiq.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.km.musiq.Models.FolderModel;
import com.km.musiq.Models.SongsModel;
import com.km.musiq.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import spencerstudios.com.bungeelib.Bungee;

public class MainActivity extends AppCompatActivity {

    public static Gson gson = new Gson();
    /**
     * Set to the application context, not the activity, so it can be held statically after this
     * activity finishes.
     */
    public static Context contextOfApplication;
    /**
     * Ends with a slash, so callers append a file name directly, as SaveAlbumCover does with album
     * names.
     */
    public static String DIR_COVER_STORAGE;
    /**
     * Both are static and assigned in onCreate; until then every putShared/getShared call fails on
     * a null field.
     */
    static SharedPreferences mPrefs;
    static SharedPreferences.Editor mEditor;

    /**
     * The values of this group, not their field names, are what menu_items stores in preferences;
     * for example choosing nav_4 stores the text held by GENRES.
     */
    public static String SONGS = "Songs";
    public static String ALBUMS = "Albums";
    public static String ALL_SONGS = "All Songs";
    public static String MUSIC_DIRECTORS = "Music Directors";
    public static String COMPOSERS = "Genres";
    public static String GENRES = "Actors";
    public static String FOLDERS = "Languages";
    public static String YEARS = "Years";
    public static String GRID_COUNT = "GRID_COUNT";
    /**
     * Used by menu_items as the two preference keys a menu choice writes before the next screen
     * opens.
     */
    public static String ALBUMS_T = "ALBUMS_T";
    public static String ALBUMS_DT = "ALBUMS_DT";
    public static String ALBUM_TO_VIEW = "ALBUM_TO_VIEW";
    public static String SONGS_TO_VIEW = "SONG_TO_VIEW";
    public static String SONGS_INDEX = "SONGS_INDEX";
    /**
     * Holds the last toast shown by the instance sendToast so cancelToast can dismiss it.
     */
    Toast toastMessage;
    Random r = new Random();
    BottomSheetDialog bottomSheetDialog;
    MediaPlayer mediaPlayer;
    //UI
    DrawerLayout drawerLayout;
    ImageView imgview;
    TextView textView;
    CardView cardView;
    EditText editText;
    Spinner spinner;
    Button button;
    CheckBox checkBox;
    RadioButton radioButton;
    LinearLayout linearLayout;
    ViewStub viewStub;
    /**
     * Uses the device's default time zone.
     */
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Runs before any static helper can work, because it assigns the shared preferences, editor,
     * application context and cover directory.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authsplash);
        // White bars with the light-bar flags set on the next lines make the system draw dark
        // icons, so they stay visible on the white background.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.White));
        getWindow().setStatusBarColor(getResources().getColor(R.color.White));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        // Every helper reads and writes the private preferences file "label" through these two
        // fields.
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mEditor = mPrefs.edit();
        bottomSheetDialog = new BottomSheetDialog(this);
        contextOfApplication = getApplicationContext();
        // Built from the external storage root; writing there needs the all-files access requested
        // by permission_storage.
        DIR_COVER_STORAGE = Environment.getExternalStorageDirectory() + "/KMLabs/AlbumArts/";
    }



    /**
     * Each lookup helper stores its result in one shared field of matching type, so each call
     * replaces the view the field held before; findViewById returns null when the id is absent
     * from the current layout.
     */
    DrawerLayout dl(int id) {
        this.drawerLayout = findViewById(id);
        return drawerLayout;
    }

    LinearLayout ll(int id) {
        this.linearLayout = findViewById(id);
        return linearLayout;
    }

    TextView tv(int id) {
        this.textView = findViewById(id);
        return textView;
    }

    TextView tv(TextView textView) {
        this.textView = textView;
        return textView;
    }

    /**
     * Like tv, but also makes the view visible before returning it.
     */
    TextView vtv(int id) {
        this.textView = findViewById(id);
        this.textView.setVisibility(View.VISIBLE);
        return textView;
    }

    TextView vtv(TextView textView) {
        this.textView = textView;
        this.textView.setVisibility(View.VISIBLE);
        return this.textView;
    }

    CardView cv(int id) {
        this.cardView = findViewById(id);
        return cardView;
    }

    CardView cv(CardView cardView) {
        this.cardView = cardView;
        return cardView;
    }

    EditText edt(int id) {
        this.editText = findViewById(id);
        return editText;
    }

    EditText edt(EditText editText) {
        this.editText = editText;
        return editText;
    }

    ImageView imv(int id) {
        this.imgview = findViewById(id);
        return imgview;
    }

    ImageView imv(ImageView imageView) {
        this.imgview = imageView;
        return imgview;
    }

    Spinner sp(int id) {
        this.spinner = findViewById(id);
        return spinner;
    }

    Spinner sp(Spinner spinner) {
        this.spinner = spinner;
        return spinner;
    }

    Button btn(int id) {
        this.button = findViewById(id);
        return button;
    }

    CheckBox chk(int id) {
        this.checkBox = findViewById(id);
        return checkBox;
    }

    CheckBox chk(CheckBox checkBox) {
        this.checkBox = checkBox;
        return checkBox;
    }

    RadioButton rad(int id) {
        this.radioButton = findViewById(id);
        return radioButton;
    }

    RadioButton rad(RadioButton radioButton) {
        this.radioButton = radioButton;
        return radioButton;
    }

    /**
     * Looks the view up through tv, so it also replaces the textView field.
     */
    void setText(int id, String txt) {
        tv(id).setText(txt);
    }

    void setSrc(int id, int s) {
        imv(id).setImageResource(s);
    }

    /**
     * clr is a color resource id, resolved to a color value through ContextCompat before being
     * applied as a tint.
     */
    public void setTint(ImageView imageView, int clr) {
        imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), clr));
    }

    /**
     * Opens the system screen for all-files access for this package only when access is not yet
     * granted; the result returns to onActivityResult with request code 101.
     */
    void permission_storage() {
        if (!Environment.isExternalStorageManager()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + getPackageName());

            startActivityForResult(intent.setData(uri), 101);
        }
    }

    /**
     * Extracts the embedded picture of the audio file at path and writes it twice under
     * DIR_COVER_STORAGE: full size as "<album>-big.png" and a 250x250 copy as "<album>-small.png".
     * Work is skipped only when both files already hold data. The bytes are JPEG-compressed even
     * though the names end in .png. Any failure, including a file with no embedded picture, is
     * logged and swallowed, and the method still returns DIR_COVER_STORAGE + album with no suffix.
     */
    public static String SaveAlbumCover(String path, String album) {
        // Any exception here, including a null embedded picture making data.length fail, ends in
        // the outer catch; the return path below still runs.
        try {
            File outputFile = new File(DIR_COVER_STORAGE + album + "-big.png");
            File outputFiles = new File(DIR_COVER_STORAGE + album + "-small.png");
            // Both files are created before decoding, so a failed decode leaves empty files
            // behind. The next call finds them empty and tries again.
            if (outputFile.length() == 0 || outputFiles.length() == 0) {
                outputFile.createNewFile();
                outputFiles.createNewFile();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                byte[] data = retriever.getEmbeddedPicture();
                retriever.release();
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The small copy is decoded a second time from the same bytes and stretched to
                // exactly 250 by 250, ignoring the aspect ratio.
                Bitmap bms = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), 250, 250, false);
                OutputStream outStream = null;
                OutputStream outStreams = null;
                try {
                    outStream = new BufferedOutputStream(Files.newOutputStream(outputFile.toPath()));
                    // The quality value 100 keeps the most detail. If compress or the write
                    // throws, the finally block closes the streams.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.close();
                    outStreams = new BufferedOutputStream(Files.newOutputStream(outputFiles.toPath()));
                    bms.compress(Bitmap.CompressFormat.JPEG, 100, outStreams);
                    outStreams.close();
                } catch (Exception e) {
                    log(e.getMessage());
                } finally {
                    if (outStream != null) outStream.close();
                    if (outStreams != null) outStreams.close();
                }
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
        return DIR_COVER_STORAGE + album;
    }

    /**
     * Needs a view with id menu in the current layout; the popup is built on each click, anchored
     * to that view.
     */
    public void menu_items() {
        findViewById(R.id.menu).setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(getApplicationContext(), findViewById(R.id.menu));
            // Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.menu_items, popup.getMenu());

            // registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    // For these category choices the same string goes under ALBUMS_T and ALBUMS_DT
                    // before Albums opens and this screen finishes.
                    case R.id.nav_1:
                        putShared(ALBUMS_T, ALBUMS);
                        putShared(ALBUMS_DT, ALBUMS);
                        startActivityFade(Albums.class);
                        return true;
                    // Writes only ALBUMS_DT and uses the NF variant, so this screen stays on the
                    // back stack under AlbumDetails.
                    case R.id.nav_2:
                        putShared(ALBUMS_DT, ALL_SONGS);
                        startActivityFadeNF(AlbumDetails.class);
                        return true;
                    case R.id.nav_3:
                        putShared(ALBUMS_T, MUSIC_DIRECTORS);
                        putShared(ALBUMS_DT, MUSIC_DIRECTORS);
                        startActivityFade(Albums.class);
                        return true;
                    case R.id.nav_4:
                        putShared(ALBUMS_T, GENRES);
                        putShared(ALBUMS_DT, GENRES);
                        startActivityFade(Albums.class);
                        return true;
                    case R.id.nav_5:
                        putShared(ALBUMS_T, FOLDERS);
                        putShared(ALBUMS_DT, FOLDERS);
                        startActivityFade(Albums.class);
                        return true;
                    case R.id.nav_6:
                        putShared(ALBUMS_T, COMPOSERS);
                        putShared(ALBUMS_DT, COMPOSERS);
                        startActivityFade(Albums.class);
                        return true;
                    case R.id.nav_7:
                        putShared(ALBUMS_T, YEARS);
                        putShared(ALBUMS_DT, YEARS);
                        startActivityFade(Albums.class);
                        return true;
                    case R.id.nav_9:
                        startActivityFade(RefreshSongs.class);
                        return true;
                    // Returning true marks any other item as handled without doing anything.
                    default:
                        return true;
                }
            });

            // Showing the popup menu
            popup.show();
        });

    }

    /**
     * Picks a free destination name, creates its parent folders, then moves the file only if the
     * source exists; if the source is missing nothing moves, though the folders may already be
     * made.
     */
    void renameFile(String src, String destination) {
        File from = new File(src);
        File to = new File(getnew_destination(destination));
        new File(removeLastSubstring(to.getAbsolutePath())).mkdirs();
        if (!to.exists()) {
            if (from.exists()) {
                from.renameTo(to);
            }
        }
    }

    /**
     * Adds "_1" before the last dot until the name is free; for example with "a/b.mp3" and
     * "a/b_1.mp3" both present it returns "a/b_1_1.mp3". A path that exists must contain a dot.
     */
    String getnew_destination(String destination_path) {
        if (new File(destination_path).exists()) {
            return getnew_destination(destination_path.substring(0, destination_path.lastIndexOf(".")) + "_1" + destination_path.substring(destination_path.lastIndexOf(".")));
        }
        return destination_path;
    }

    /**
     * Drops the last slash and what follows: "/a/b/c.mp3" gives "/a/b". Input with no slash
     * throws.
     */
    public static String removeLastSubstring(String string) {
        return string.substring(0, string.lastIndexOf("/"));
    }

    /**
     * Keeps what follows the last slash: "/a/b/c.mp3" gives "c.mp3"; with no slash the whole
     * string comes back.
     */
    public static String getLastIndexName(String string) {
        return string.substring(string.lastIndexOf("/") + 1);
    }

    /**
     * Removes the last "/name" part, then keeps what follows the new last slash: "/a/b/c.mp3"
     * becomes "/a/b", then "b". String.replace removes every occurrence of that part, not only the
     * last.
     */
    public static String getLastFolder(String string) {
        return string.replace(string.substring(string.lastIndexOf("/")), "").substring(string.replace(string.substring(string.lastIndexOf("/")), "").lastIndexOf("/") + 1);
    }

    /**
     * Takes milliseconds. 125000 gives 2 minutes and 5 seconds, so "02:05"; minutes never roll
     * into hours, so 3600000 gives "60:00".
     */
    public static String getDurationTime(int duration) {
        return (ch0(duration / (60 * 1000)) + ":" + ch0(duration / 1000 % 60));
    }

    /**
     * Opens a 24-hour picker set to the current time; the chosen time is written as HH:mm with
     * seconds always "00", so 9:05 becomes "09:05:00".
     */
    public static void time_dialog(Context context, EditText editText) {
        int hour, minute;
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                (view, hourOfDay, minute1) -> editText.setText(ch0(hourOfDay) + ":" + ch0(minute1) + ":00"
                ), hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * The picker starts on today. monthOfYear is zero-based like Calendar.MONTH, so it is stored
     * without adjustment, and the Locale.US formatter keeps month names and digits the same on
     * every device.
     */
    public static void date_dialog(Context context, EditText edittext, final String format) {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                edittext.setText(sdf.format(myCalendar.getTime()));
            }
        };
        new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Formats the current moment with the device's default locale and time zone.
     */
    public static String genDate(String format) {
        SimpleDateFormat date = new SimpleDateFormat(format);
        Date currDate = new Date();
        return date.format(currDate);
    }

    /**
     * Subtracts the numeric string from a fixed constant, so larger inputs give smaller results;
     * input "10" gives "29999999999990". Sorting the results ascending therefore lists larger
     * inputs first. Non-numeric input throws NumberFormatException.
     */
    public static String genDateEncDec(String date) {
        return (Long.parseLong("30000000000000") - Long.parseLong(date)) + "";
    }

    public static String secToMin(int secs) {
        // For example, 75 gives "01:15".
        int min = secs / 60;
        int sec = secs - min * 60;
        return ch0(min) + ":" + ch0(sec);
    }

    /**
     * Returns false as soon as any value equals "" and true otherwise, including for an empty
     * array; a null element throws.
     */
    public static boolean empty_check(String[] values) {
        for (String value : values) {
            if (value.equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the first eight characters as year, month and day digits: "12345678" gives
     * "78/56/1234".
     */
    public static String firebase_date(String date) {
        return date.substring(6, 8) + "/" + date.substring(4, 6) + "/" + date.substring(0, 4);
    }

    /**
     * Takes characters 8 to 13 as hour, minute and second, so the input must be at least 14
     * characters.
     */
    public static String firebase_time(String time) {
        return time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    /**
     * Expects a date in the first ten characters and a time from character 11 on, with the
     * separator at index 10 skipped.
     */
    public static String indatetime(String datetime) {
        return indate(datetime.substring(0, 10)) + "\n" + intime(datetime.substring(11));
    }

    /**
     * Turns year-month-day order into day/month/year by fixed positions: "1234-56-78" gives
     * "78/56/1234".
     */
    public static String indate(String date) {
        return date.substring(8, 10) + "/" + date.substring(5, 7) + "/" + date.substring(0, 4);
    }

    /**
     * The reverse of indate: "12/34/5678" gives "5678-34-12". Input shorter than ten characters
     * throws inside the try, and the empty string is returned.
     */
    public static String outdate(String date) {
        String s = "";
        try {
            s = date.substring(6, 10) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Converts a leading 24-hour "HH:mm" to 12-hour form: "13:45" gives "1:45 PM", "00:30" gives
     * "12:30 AM", and "12:05" gives "12:05 PM" because 12 is first cut to 0, then set back to 12.
     */
    public static String intime(String time) {
        String day = "AM";
        int intime = Integer.parseInt(time.substring(0, 2));
        if (Integer.parseInt(time.substring(0, 2)) > 11) {
            day = "PM";
            intime = intime - 12;
        }
        if (intime == 0) {
            intime = 12;
        }
        return intime + "" + time.substring(2, 5) + " " + day;
    }

    /**
     * Index 0 of mon is only padding so the one-based month digits map straight to a name:
     * "1234-05-06" gives "<b>06 May, 1234".
     */
    public String monthDate(String date) {
        String[] mon = {"January", "January", "Febraury", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        return "<b>" + date.substring(8) + " " + mon[Integer.parseInt(date.substring(5, 7))] + ", " + date.substring(0, 4);
    }

    /**
     * Keeps the last three digits whole and puts a comma before every two digits to their left,
     * working on a reversed copy. "1234567": head "1234" reversed is "4321", becomes ",43,21",
     * reversed back is "12,34,", and adding "567" gives "12,34,567". Strings of three characters
     * or fewer return unchanged.
     */
    public static String indian_rupees(String amount) {
        if (amount.length() > 3) {
            String a = amount.substring(amount.length() - 3);
            String o = amount.substring(0, amount.length() - 3);
            String r = "";
            for (int i = o.length() - 1; i >= 0; i--) {
                r = r + o.charAt(i);
            }
            o = "";
            for (int i = 0; i < r.length(); i++) {
                if (i % 2 == 0) o = o + ",";
                o = o + r.charAt(i);
            }
            r = "";
            for (int i = o.length() - 1; i >= 0; i--) {
                r = r + o.charAt(i);
            }
            amount = r + a;
        }
        return amount;
    }

    /**
     * Parses the text, so non-numeric input throws; a value under 10 gets a leading zero, so "7"
     * becomes "07" and "12" stays.
     */
    public static String ch0(String val) {
        if (Integer.parseInt(val) < 10) {
            return "0" + val;
        }
        return val;
    }

    public static String ch0(int v) {
        return ch0(v + "");
    }

    /**
     * Pads to three digits: 7 gives "007", 42 gives "042", and 123 stays "123".
     */
    public static String ch00(int val) {
        String v = "";
        if (val < 10) {
            v = "00";
        } else if (val < 100) {
            v = "0";
        }
        return v + val;
    }

    /**
     * Sticky immersive mode hides both bars; a swipe shows them for a while, then they hide again
     * without further calls.
     */
    public void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Uses the given view's window token, so the view must be attached to the window that owns the
     * keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * apply writes in the background; removeShared and removeAll below use commit, which writes
     * before returning.
     */
    public static void putShared(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    public static String getShared(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public static String getShared(String key) {
        return mPrefs.getString(key, "");
    }

    /**
     * Numbers are stored as strings, so a missing key reads as "0" and text that does not parse
     * throws NumberFormatException.
     */
    public static int getSharedInt(String key) {
        return Integer.parseInt(mPrefs.getString(key, "0"));
    }

    public static double getSharedDouble(String key) {
        return Double.parseDouble(mPrefs.getString(key, "0"));
    }

    public static int getSharedInt(String key, String value) {
        return Integer.parseInt(mPrefs.getString(key, value));
    }

    public static void removeShared(String key) {
        mPrefs.edit().remove(key).commit();
    }

    public static void removeAll() {
        // Clears every key in the "label" preferences file, not only ones written by this class.
        mEditor.clear().commit();
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type that erasure would otherwise
     * drop, so Gson builds SongsModel objects instead of plain maps.
     */
    public static List<SongsModel> stringToSongsModel(String b) {
        Type listType = new TypeToken<List<SongsModel>>() {
        }.getType();
        return gson.fromJson(b, listType);
    }

    public static List<FolderModel> stringToFolderModel(String b) {
        Type listType = new TypeToken<List<FolderModel>>() {
        }.getType();
        return gson.fromJson(b, listType);
    }

    public static FolderModel stringToFolder(String b) {
        Type listType = new TypeToken<FolderModel>() {
        }.getType();
        return gson.fromJson(b, listType);
    }

    public static List<String> stringToStringModel(String b) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(b, listType);
    }

    public void sendSnackBarL(String msg) {//It will Send a long Snackbar
        Snackbar.make(getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_LONG).show();
    }

    public void sendSnackBarS(String msg) {//It will Send a Short Snackbar
        Snackbar.make(getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_SHORT).show();
    }

    public static void sendToast(Context context, String msg) {//It will Send a Toast
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the previous toast first, so rapid calls replace the message rather than queue one
     * after another.
     */
    public void sendToast(String msg) {//It will Send a Toast
        cancelToast();
        toastMessage = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toastMessage.show();

    }

    public void cancelToast() {//Cancel a Toast if it is being shown
        if (toastMessage != null) {
            toastMessage.cancel();
        }

    }

    public static void log(String txt) {
        Log.e("LOG", txt);
    }

    public static void log(String type, String txt) {
        Log.e(type, txt);
    }

    /**
     * finish removes this screen from the back stack before the zoom transition runs.
     */
    public void startActivityFade(Class<?> cls) {//It will Start Activity
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
        finish();
        Bungee.zoom(this);
    }

    /**
     * The context must be an Activity, since it is cast in order to finish it; any other context
     * throws ClassCastException.
     */
    public static void startActivityFade(Context context, Class<?> cls) {//It will Start Activity
        Intent intent = new Intent(context, cls).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
        Bungee.zoom(context);
    }

    /**
     * Leaves this screen open, so Back returns to it.
     */
    public void startActivityFadeNF(Class<?> cls) {//It will Start Activity
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
        Bungee.zoom(this);
    }

    public static void startActivityFadeNF(Context context, Class<?> cls) {//It will Start Activity
        Intent intent = new Intent(context, cls).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Bungee.zoom(context);
    }

    public void startActivityFade(Intent intent) {//It will Start Activity
        startActivity(intent);
        finish();
        Bungee.zoom(this);
    }

    public void Finish() {//It will Finish Activity
        finish();
        Bungee.zoom(this);
    }

    /**
     * When no app can open the link, the exception is caught and a short toast reports it.
     */
    public static void gotoUrl(Context context, String url) {//It will Open URL in Browser
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            sendToast(context, "No Supported Browsers Installed");
        }
    }

    public static void whatsAppShare(final Context context, String text) {
        // Prefixes the country code 91 to the stored "comp_phone". The text is URL-encoded into
        // the link.
        gotoUrl(context, "https://wa.me/91" + getShared("comp_phone") + "?text=" + Uri.encode(text));
    }

    /**
     * The chooser lets the user pick the sharing app each time; NEW_TASK allows starting it from a
     * non-activity context.
     */
    public static void shareText(final Context context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, "Select App to Share");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    public void action(View view) {
    }

    //SORTER

    public static class FolderNameSorter implements Comparator<FolderModel> {

        // Orders folders by name, ignoring case
        @Override
        public int compare(FolderModel a, FolderModel b) {
            // Names equal apart from case compare as 0, so a stable sort keeps their earlier
            // order; a null name throws.
            return a.getName().compareToIgnoreCase(b.getName());
        }
    }
}
