/*
 * Gson factory for a class hierarchy rooted at baseType. registerSubtype fills a one-to-one
 * label/class table, and create turns it into an adapter only when Gson asks for baseType itself.
 * That adapter writes a value with the delegate of its exact runtime class. It reads by parsing
 * the whole element, taking a label from maybeTypeFieldName and then from typeFieldName, and
 * handing the tree to the matching delegate. Subtypes have to be registered before Gson calls
 * create, because create copies the tables into delegate maps at that point.
 */
package io.belvinor.groupdating.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import timber.log.Timber

/**
 * Adapts values whose runtime type may differ from their declaration type. This is necessary when
 * a field's type is not the same type that gson should create when deserializing that field.
 */
class RuntimeTypeAdapterFactory<T> private constructor(
  private val baseType: Class<*>,
  private val typeFieldName: String?,
  private var maybeTypeFieldName: String?
) : TypeAdapterFactory {

  /**
   * Mirror maps kept one-to-one by registerSubtype; LinkedHashMap keeps registration order.
   */
  private val labelToSubtype = LinkedHashMap<String, Class<*>?>()
  private val subtypeToLabel = LinkedHashMap<Class<*>?, String>()

  /**
   * Nested delegates are keyed by the outer label joined directly to the nested label, as
   * findDelegate builds it.
   */
  private val nestedSubtypeLabels = LinkedHashMap<String, String>()
  private val nestedLabelToSubtype = LinkedHashMap<String, Class<*>?>()
  /**
   * first names a child object holding the nested label, or is empty when the label sits on the
   * top-level object; second names the label field.
   */
  private var subTypePair: Pair<String, String>? = null

  /**
   * Registers `type` identified by `label`. Labels are case sensitive.
   *
   * @throws IllegalArgumentException if either `type` or `label`
   * have already been registered on this type adapter.
   */
  fun registerSubtype(type: Class<out T>?, label: String): RuntimeTypeAdapterFactory<T> {
    // A duplicate throws before either map changes, so the two maps stay in step.
    if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
      throw IllegalArgumentException("types and labels must be unique")
    }
    labelToSubtype[label] = type
    subtypeToLabel[type] = label
    return this
  }

  @Suppress("UNCHECKED_CAST")
  override fun <R : Any> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
    // Only an exact raw-type match is handled; for any other type, Gson moves on to other
    // factories.
    if (type.rawType != baseType) {
      return null
    }

    // Built on each create call; getDelegateAdapter(this, ...) skips this factory, so a subtype's
    // delegate does not loop back here.
    val labelToDelegate = LinkedHashMap<String, TypeAdapter<*>>()
    val subtypeToDelegate = LinkedHashMap<Class<*>, TypeAdapter<*>>()
    for ((key, value) in labelToSubtype) {
      val delegate = gson
        .getDelegateAdapter(this, TypeToken.get(value as Class<R>))
      labelToDelegate[key] = delegate
      subtypeToDelegate[value] = delegate
    }

    val nestedLabelToDelegate = LinkedHashMap<String, TypeAdapter<*>>()
    val nestedSubtypeToDelegate = LinkedHashMap<Class<*>, TypeAdapter<*>>()
    for ((key, value) in nestedLabelToSubtype) {
      val delegate = gson
        .getDelegateAdapter(this, TypeToken.get(value as Class<R>))
      nestedLabelToDelegate[key] = delegate
      nestedSubtypeToDelegate[value] = delegate
    }

    return object : TypeAdapter<R>() {
      override fun write(out: JsonWriter, value: R) {
        // nullSafe() handles null before write is reached, so value is non-null here.
        val srcType = value!!::class.java
        // The lookup is by exact runtime class, so a subclass of a registered subtype finds no
        // label.
        val label = subtypeToLabel[srcType]

        // check the outer object type of the nested type..
        val isNestedSubtype = label == null || nestedSubtypeLabels.values.any { it.startsWith(label) }

        // The nested map is used only when subTypePair is set; otherwise an unregistered class
        // gets a null delegate and the exception below.
        @Suppress("UNCHECKED_CAST")
        val delegate: TypeAdapter<R>? =
          if (isNestedSubtype && subTypePair != null) nestedSubtypeToDelegate[srcType] as TypeAdapter<R>?
          else subtypeToDelegate[srcType] as TypeAdapter<R>?

        if (delegate == null) {
          throw JsonParseException("cannot serialize ${srcType.name}; did you forget to register a subtype?")
        }

        // asJsonObject throws if the delegate produces anything other than a JSON object.
        val jsonObject = delegate.toJsonTree(value).asJsonObject

        Streams.write(jsonObject, out)
      }

      override fun read(inp: JsonReader): R {
        // The whole element is parsed into a tree first, so the label can be inspected before an
        // adapter is chosen; it must be a JSON object.
        val element = Streams.parse(inp)
        var fallback = false
        // With maybeTypeFieldName "kind" and typeFieldName "type", {"kind":"a","type":"b"} tries
        // "a" and retries with "b" if "a" is unmatched; without "kind", "type" is used once with
        // no retry.
        val preferredFieldName = maybeTypeFieldName
        var labelJsonElement = if (preferredFieldName != null) {
          element.asJsonObject.get(preferredFieldName).also {
            if (it != null) {
              fallback = true
            }
          } ?: element.asJsonObject.get(typeFieldName)
        } else {
          element.asJsonObject.get(typeFieldName)
        }

        // asString throws if the label field holds an object or array.
        var label = elementToLabel(labelJsonElement)
        var delegate = if (label == null) null else findDelegate(label, element)

        if (delegate == null && fallback) {
          labelJsonElement = element.asJsonObject.get(typeFieldName)
          label = elementToLabel(labelJsonElement)
          delegate = if (label == null) null else findDelegate(label, element)
        }

        if (delegate == null) {
          Timber.w("unknown type with $baseType")
          // The subtype registered under the empty label serves as the default; if there is none,
          // the exception below reports the last label tried.
          delegate = labelToDelegate[""] as TypeAdapter<R>?
        }

        return delegate?.fromJsonTree(element)
          ?: throw JsonParseException(
            "cannot deserialize $baseType subtype named "
              + label
              + "; did you forget to register a subtype?"
          )
      }

      private fun elementToLabel(jsonElement: JsonElement?): String? {
        return if (jsonElement == null || jsonElement == JsonNull.INSTANCE) {
          null
        } else {
          jsonElement.asString
        }
      }

      private fun findDelegate(label: String, jsonElement: JsonElement): TypeAdapter<R>? {
        // With label "msg" and nested label "img", the lookup key is "msgimg".
        return if (nestedSubtypeLabels.containsValue(label) && subTypePair != null) {
          val nestedLabel =
            if (subTypePair!!.first.isEmpty()) {
              jsonElement.asJsonObject
                .get(subTypePair!!.second)
                .asString
            } else {
              jsonElement.asJsonObject
                .get(subTypePair!!.first)
                .asJsonObject
                .get(subTypePair!!.second)
                .asString
            }
          nestedLabelToDelegate["$label$nestedLabel"] as TypeAdapter<R>?
        } else {
          labelToDelegate[label] as TypeAdapter<R>?
        }
      }
    }.nullSafe()
  }

  companion object {
    /**
     * Creates a new runtime type adapter for `baseType`. Type field names are case sensitive.
     * When `maybeTypeFieldName` is set and present in the JSON, its value is used as the label first;
     * otherwise, or when that label matches no registered subtype, `typeFieldName` is used.
     *
     * `subTypePair` 指明了当同一 label 对应多个子类时,
     * 需要进一步根据 subTypePair 指定的路径再次查 label
     */
    fun <T> of(
      baseType: Class<*>,
      typeFieldName: String?,
      maybeTypeFieldName: String?
    ): RuntimeTypeAdapterFactory<T> {
      // Returns an empty factory; chain registerSubtype calls onto it.
      return RuntimeTypeAdapterFactory(baseType, typeFieldName, maybeTypeFieldName)
    }
  }
}
