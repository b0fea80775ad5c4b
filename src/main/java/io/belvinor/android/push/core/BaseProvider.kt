/*
 * Stubs out every data operation of a ContentProvider so that subclasses only have to implement
 * onCreate. Inserts, queries and type lookups return null, while updates and deletes report zero
 * affected rows. Any resolver call against a subclass therefore reads as empty and changes
 * nothing.
 */
package io.belvinor.android.push.core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class BaseProvider : ContentProvider() {

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?,
  ): Cursor? {
    return null
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?,
  ): Int {
    return 0
  }

  override fun delete(
    uri: Uri,
    selection: String?,
    selectionArgs: Array<out String>?,
  ): Int {
    return 0
  }

  override fun getType(uri: Uri): String? {
    return null
  }
}
