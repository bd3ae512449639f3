/*
 * Turns a value into bytes with Java serialization and Base64-encodes them. The text is stored
 * under the key in one private preferences file, and getObject runs the same steps in reverse. A
 * value that is not Serializable makes saveObject print the exception and store nothing.
 */
package com.peldavik.yutongyuan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values that outlive a screen and a restart: each is serialized into the app's shared preferences.
 */
public class Method {

    private static final String NAME = "yutongyuan";

    public static void saveObject(String key, Object value, Context context) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            // Base64 is needed because preferences hold only strings. commit writes synchronously,
            // so a getObject right after sees the value.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value saved under key, or null when there is none.
     */
    public static Object getObject(String key, Context context) {
        String saved = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
        if (saved == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            // Data that no longer deserializes, for example after its class changed, comes back as
            // null, the same as a missing key.
            e.printStackTrace();
            return null;
        }
    }
}
