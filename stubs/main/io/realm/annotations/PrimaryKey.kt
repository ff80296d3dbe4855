/*
 * Stand-in for Realm Java's @PrimaryKey (see io/realm/Realm.kt): copyToRealmOrUpdate replaces the
 * stored object whose field so marked holds the same value.
 */
package io.realm.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
