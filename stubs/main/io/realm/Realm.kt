/*
 * Stand-in for Realm Java (io.realm), with only the members this app calls. Realm's native library
 * is built for Android devices only and can't load on a desktop JVM, so here the objects live in
 * memory, one list per class, shared by every configuration and by the default instance, and each
 * commit writes them as JSON to one file in the app's files dir, so they outlive a restart.
 * Objects that queries return are the stored ones: changing them changes the store, as a managed
 * object does. Results are snapshots, not live collections. As in Realm, executeTransaction on the
 * main thread is refused unless the instance's configuration allows writes on the UI thread.
 */
package io.realm

import android.content.Context
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.Closeable
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.thread

import io.realm.annotations.PrimaryKey

abstract class RealmObject

enum class Sort { ASCENDING, DESCENDING }

class RealmConfiguration private constructor(internal val allowWritesOnUiThread: Boolean) {
    class Builder {
        private var allowWrites = false
        fun allowQueriesOnUiThread(allow: Boolean) = this
        fun allowWritesOnUiThread(allow: Boolean) = apply { allowWrites = allow }
        fun build() = RealmConfiguration(allowWrites)
    }
}

class Realm private constructor(private val configuration: RealmConfiguration) : Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    companion object {
        private val tables = HashMap<Class<*>, MutableList<RealmObject>>()
        private val writeLock = ReentrantLock()
        private val gson = Gson()
        private var file: File? = null
        private var defaultConfiguration = RealmConfiguration.Builder().build()

        @JvmStatic
        fun init(context: Context) = synchronized(tables) {
            defaultConfiguration = RealmConfiguration.Builder().build()
            tables.clear()
            file = File(context.filesDir, "default.realm.json").also { stored ->
                if (!stored.exists()) return@also
                val json = gson.fromJson(stored.readText(), JsonObject::class.java)
                for ((name, rows) in json.entrySet()) {
                    val clazz = Class.forName(name, true, Realm::class.java.classLoader)
                    tables[clazz] = rows.asJsonArray.map { gson.fromJson(it, clazz) as RealmObject }.toMutableList()
                }
            }
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance() = Realm(defaultConfiguration)

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration) = Realm(configuration)

        internal fun rows(clazz: Class<*>): List<RealmObject> = synchronized(tables) { tables[clazz].orEmpty().toList() }

        internal fun remove(clazz: Class<*>, objects: Collection<RealmObject>) = synchronized(tables) {
            tables[clazz]?.removeAll { row -> objects.any { it === row } }
        }

        internal fun fields(clazz: Class<*>): List<Field> =
            generateSequence<Class<*>>(clazz) { it.superclass }.takeWhile { it != RealmObject::class.java }
                .flatMap { it.declaredFields.asSequence() }.filter { !Modifier.isStatic(it.modifiers) }
                .onEach { it.isAccessible = true }.toList()

        internal fun field(clazz: Class<*>, name: String): Field =
            fields(clazz).firstOrNull { it.name == name } ?: throw IllegalArgumentException("No field '$name' in ${clazz.simpleName}")
    }

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(clazz)

    fun beginTransaction() = writeLock.lock()

    fun commitTransaction() {
        try {
            val json = JsonObject()
            synchronized(tables) {
                tables.forEach { (clazz, rows) -> json.add(clazz.name, gson.toJsonTree(rows)) }
                file?.writeText(json.toString())
            }
        } finally {
            writeLock.unlock()
        }
    }

    fun executeTransaction(transaction: Transaction) {
        check(!Looper.getMainLooper().isCurrentThread || configuration.allowWritesOnUiThread) {
            "Transactions on the UI thread are disabled; RealmConfiguration.Builder.allowWritesOnUiThread(true) allows them"
        }
        beginTransaction()
        try {
            transaction.execute(this)
        } finally {
            commitTransaction()
        }
    }

    fun executeTransactionAsync(transaction: Transaction) {
        thread { getDefaultInstance().executeTransaction(transaction) }
    }

    /** Adds a copy; with update, a stored row with the same primary key is replaced instead. */
    private fun <E : RealmObject> store(obj: E, update: Boolean): E = synchronized(tables) {
        val rows = tables.getOrPut(obj.javaClass) { mutableListOf() }
        if (rows.any { it === obj }) return obj
        val fields = fields(obj.javaClass)
        @Suppress("UNCHECKED_CAST")
        val copy = obj.javaClass.getDeclaredConstructor().newInstance() as E
        fields.forEach { it.set(copy, it.get(obj)) }
        val key = fields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
        // As in Realm, only a class with a primary key can be updated in place.
        require(!update || key != null) { "${obj.javaClass.simpleName} has no primary key" }
        val index = if (!update) -1 else rows.indexOfFirst { key!!.get(it) == key.get(obj) }
        if (index >= 0) rows[index] = copy else rows.add(copy)
        copy
    }

    fun <E : RealmObject> copyToRealm(objects: Iterable<E>): List<E> = objects.map { store(it, update = false) }

    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E = store(obj, update = true)

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    fun delete(clazz: Class<out RealmObject>) {
        synchronized(tables) { tables.remove(clazz) }
    }

    override fun close() {}
}

class RealmQuery<E : RealmObject> internal constructor(private val clazz: Class<E>) {
    private val conditions = mutableListOf<(RealmObject) -> Boolean>()
    private var order: Comparator<E>? = null

    private fun valueOf(row: RealmObject, field: String): Any? = Realm.field(clazz, field).get(row)

    private fun matching(condition: (RealmObject) -> Boolean) = apply { conditions.add(condition) }

    fun equalTo(field: String, value: Any?) = matching { valueOf(it, field) == value }

    fun notEqualTo(field: String, value: Any?) = matching { valueOf(it, field) != value }

    fun and() = this

    /** Takes terms of the form field = 'value' joined by OR; a term matches the field's value as text. */
    fun rawPredicate(predicate: String): RealmQuery<E> {
        val terms = predicate.split(" OR ").map {
            Regex("""\s*(\w+)\s*=\s*'([^']*)'\s*""").matchEntire(it)?.destructured
                ?: throw IllegalArgumentException("Unsupported predicate: $predicate")
        }
        return matching { row -> terms.any { (field, value) -> valueOf(row, field).toString() == value } }
    }

    fun sort(field: String, sort: Sort) = apply {
        val ascending = compareBy<E> { valueOf(it, field) as Comparable<*>? }
        order = if (sort == Sort.ASCENDING) ascending else ascending.reversed()
    }

    fun findAll(): RealmResults<E> {
        @Suppress("UNCHECKED_CAST")
        val rows = Realm.rows(clazz).filter { row -> conditions.all { it(row) } } as List<E>
        return RealmResults(clazz, order?.let { rows.sortedWith(it) } ?: rows)
    }

    fun findFirst(): E? = findAll().firstOrNull()

    fun count() = findAll().size.toLong()
}

class RealmResults<E : RealmObject> internal constructor(
    private val clazz: Class<E>,
    private val rows: List<E>
) : AbstractList<E>() {
    override val size get() = rows.size

    override fun get(index: Int) = rows[index]

    fun deleteAllFromRealm(): Boolean {
        Realm.remove(clazz, rows)
        return rows.isNotEmpty()
    }
}
