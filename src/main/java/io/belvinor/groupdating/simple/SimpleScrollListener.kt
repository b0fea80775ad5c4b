/*
 * Open scroll listener with no overrides, so subclasses implement only the callbacks they need.
 */
package io.belvinor.groupdating.simple

import androidx.recyclerview.widget.RecyclerView

open class SimpleScrollListener : RecyclerView.OnScrollListener()
