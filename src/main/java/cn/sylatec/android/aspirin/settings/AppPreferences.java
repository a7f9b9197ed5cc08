package cn.sylatec.android.aspirin.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The old drug screens' settings: the text size of the drug manual (16 normal, 22 large). */
public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("aspirin_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /** The manual's text size in sp; 16 until one is set. */
    public int getTextSize() {
        return preferences.getInt("text_size", 16);
    }

    public void setTextSize(int size) {
        preferences.edit().putInt("text_size", size).apply();
    }
}
