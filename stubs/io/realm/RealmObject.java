/*
 * Stand-in for Realm Java's io.realm.RealmObject (0.87-era API; Realm is not served here).
 * A stored object belongs to the list of objects of one Realm file and can remove itself from it.
 */
package io.realm;

import java.io.Serializable;
import java.util.List;

public abstract class RealmObject implements Serializable {

    transient List<RealmObject> objects;

    public void removeFromRealm() {
        objects.remove(this);
    }
}
