/*
 * Stand-in for Realm Java (0.87-era API), which is not served here and needs its native core.
 * Every instance opened on the same file shares one list of objects, so what one commits the
 * others see; the list is read from the app's files directory the first time the file is opened
 * in the process and written back at each commit.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm {

    private static final Map<File, List<RealmObject>> OPEN_FILES = new HashMap<>();

    private final File file;
    final List<RealmObject> objects;

    private Realm(File file, List<RealmObject> objects) {
        this.file = file;
        this.objects = objects;
    }

    public static Realm getInstance(Context context) {
        File file = new File(context.getFilesDir(), "default.realm");
        List<RealmObject> objects = OPEN_FILES.get(file);
        if (objects == null) {
            objects = read(file);
            OPEN_FILES.put(file, objects);
        }
        return new Realm(file, objects);
    }

    @SuppressWarnings("unchecked")
    private static List<RealmObject> read(File file) {
        List<RealmObject> objects = new ArrayList<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                objects = (List<RealmObject>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        for (RealmObject object : objects) {
            object.objects = objects;
        }
        return objects;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(objects));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** Stores the object, in place of a stored one of its class with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        int index = indexOfSameKey(object);
        if (index >= 0) {
            objects.set(index, object);
        } else {
            objects.add(object);
        }
        object.objects = objects;
        return object;
    }

    private int indexOfSameKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = RealmQuery.value(object, field.getName());
                for (int i = 0; i < objects.size(); i++) {
                    RealmObject stored = objects.get(i);
                    if (stored.getClass() == object.getClass() && key.equals(RealmQuery.value(stored, field.getName()))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void close() {
    }
}
