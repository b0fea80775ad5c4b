/*
 * Both members lock the list, and iteration runs over a snapshot taken under the lock.
 */
package app.util.queue

/**
 * Items in ascending priority; items of equal priority keep the order they were inserted in.
 * An item equal to one already held replaces it.
 */
class PriorityList<T> : Iterable<T> {
    private val items = mutableListOf<Pair<T, Int>>()

    /** A priority above every other: an item inserted with it comes last. */
    val maxPriority = Int.MAX_VALUE

    @Synchronized
    fun insert(item: T, priority: Int) {
        // Re-inserting an item moves it to the place its new priority calls for.
        items.removeAll { it.first == item }
        // Finds the first item with a strictly higher priority, so ties go after existing items.
        val index = items.indexOfFirst { it.second > priority }
        items.add(if (index < 0) items.size else index, item to priority)
    }

    @Synchronized
    override fun iterator(): Iterator<T> = items.map { it.first }.iterator()
}
