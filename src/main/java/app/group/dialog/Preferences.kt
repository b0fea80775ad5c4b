/*
 * Property delegates over one private SharedPreferences file. Each typed Preference reads the file
 * on every get and writes through an editor on every set, so there is no cached value to go stale.
 * Preferences.remove deletes a key, after which reads return the default.
 */
package app.group.dialog

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.common.core.AppContext
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** The app's settings file, read through the *Preference delegates. */
object Preferences {
  /**
   * getSharedPreferences returns the same instance for the same name, so fetching it on every
   * access is cheap.
   */
  val prefs: SharedPreferences
    get() = AppContext.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

  fun remove(key: String) = prefs.edit { remove(key) }
}

/** A value stored under [key]; reads give [default] until something is stored. */
abstract class Preference<T>(val key: String, val default: T) : ReadWriteProperty<Any?, T> {
  abstract fun read(prefs: SharedPreferences): T
  abstract fun write(editor: SharedPreferences.Editor, value: T)

  override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(Preferences.prefs)

  /**
   * androidx edit applies asynchronously by default, but the new value is visible to reads in this
   * process right away.
   */
  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
    Preferences.prefs.edit { write(this, value) }
}

class IntPreference(key: String, default: Int) : Preference<Int>(key, default) {
  override fun read(prefs: SharedPreferences) = prefs.getInt(key, default)
  override fun write(editor: SharedPreferences.Editor, value: Int) { editor.putInt(key, value) }
}

class LongPreference(key: String, default: Long) : Preference<Long>(key, default) {
  override fun read(prefs: SharedPreferences) = prefs.getLong(key, default)
  override fun write(editor: SharedPreferences.Editor, value: Long) { editor.putLong(key, value) }
}

class BooleanPreference(key: String, default: Boolean) : Preference<Boolean>(key, default) {
  override fun read(prefs: SharedPreferences) = prefs.getBoolean(key, default)
  override fun write(editor: SharedPreferences.Editor, value: Boolean) { editor.putBoolean(key, value) }
}

class StringPreference(key: String, default: String) : Preference<String>(key, default) {
  /**
   * getString may return null, so the default is used in that case too.
   */
  override fun read(prefs: SharedPreferences) = prefs.getString(key, default) ?: default
  override fun write(editor: SharedPreferences.Editor, value: String) { editor.putString(key, value) }
}

/** An object stored as JSON. */
class JsonPreference<T : Any>(private val gson: Gson, key: String, private val type: KClass<T>, default: T) :
  Preference<T>(key, default) {
  /**
   * No stored string, or JSON that Gson parses to null, gives the default; malformed JSON makes
   * fromJson throw.
   */
  override fun read(prefs: SharedPreferences): T =
    prefs.getString(key, null)?.let { gson.fromJson(it, type.java) } ?: default

  override fun write(editor: SharedPreferences.Editor, value: T) { editor.putString(key, gson.toJson(value)) }
}
