package com.calvitra.ncsbnflashcards;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in the app's private files, one file per key. Reading a key that
 * was never written throws FileNotFoundException, an IOException.
 */
public final class MCMInternalStorage {

    private MCMInternalStorage() {
    }

    public static void writeObject(Context context, String key, Object object) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
        try {
            oos.writeObject(object);
        } finally {
            oos.close();
        }
    }

    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(context.openFileInput(key));
        try {
            return ois.readObject();
        } finally {
            ois.close();
        }
    }
}
