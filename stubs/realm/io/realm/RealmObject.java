/*
 * Stand-in for Realm's io.realm.RealmObject (Realm's native store can't run here): the base class
 * of the stored models.
 */
package io.realm;

public abstract class RealmObject {
}
