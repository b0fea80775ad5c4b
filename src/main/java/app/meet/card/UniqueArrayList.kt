/*
 * Each mutator keeps uniqueItems and the backing list holding the same elements, with the set
 * deciding first and the list following only on success. Uniqueness is therefore checked by hash
 * lookup, while order and indexes come from the list.
 */
package app.meet.card

/**
 * 本类为 [ArrayList] 子类，与父类的不同在于，它维护一个额外的成员变量 [uniqueItems] 方便基于
 * [Set] 数据结构的唯一性执行去重操作。增删方法均已 override，当且仅当内部 [Set] 操作成功才对
 * [ArrayList] 执行同样的操作，null 元素不会被加入。
 */
class UniqueArrayList<E> : ArrayList<E>() {

    private val uniqueItems = linkedSetOf<E>()

    override val size: Int
        get() = super.size

    /**
     * The order of the checks matters: the set is touched only for non-null elements, and the list
     * only when the set accepted the element.
     */
    override fun add(element: E): Boolean = element != null && uniqueItems.add(element) && super.add(element)

    override fun add(index: Int, element: E) {
        if (element == null) return
        if (uniqueItems.add(element)) super.add(index, element)
    }

    @Suppress("UNCHECKED_CAST")
    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        // Copying into a LinkedHashSet keeps input order and drops repeats within the input;
        // adding [a, b, a, c] to a list holding b inserts [a, c].
        val collection = LinkedHashSet(elements)
        collection.removeAll(uniqueItems)
        (collection as MutableSet<E?>).remove(null)
        // The result is false when nothing new remains, for example when all inputs are already
        // present or null, and the list is then left unchanged.
        val success = uniqueItems.addAll(collection)
        if (success) super.addAll(index, collection)
        return success
    }

    @Suppress("UNCHECKED_CAST")
    override fun addAll(elements: Collection<E>): Boolean {
        val collection = LinkedHashSet(elements)
        collection.removeAll(uniqueItems)
        (collection as MutableSet<E?>).remove(null)
        val success = uniqueItems.addAll(collection)
        if (success) super.addAll(collection)
        return success
    }

    override fun clear() {
        super.clear()
        uniqueItems.clear()
    }

    override fun removeAt(index: Int): E {
        val element = super.removeAt(index)
        uniqueItems.remove(element)
        return element
    }

    override fun remove(element: E): Boolean {
        val success = uniqueItems.remove(element)
        if (success) super.remove(element)
        return success
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val success = uniqueItems.removeAll(elements)
        if (success) super.removeAll(elements)
        return success
    }

    /**
     * The whole range leaves the list if at least one of its elements was found in the set.
     */
    override fun removeRange(fromIndex: Int, toIndex: Int) {
        var success = false
        for (i in fromIndex until toIndex) {
            if (uniqueItems.remove(this[i])) success = true
        }
        if (success) super.removeRange(fromIndex, toIndex)
    }

    override fun set(index: Int, element: E): E {
        // An element already held leaves the list as it is; otherwise the replaced element leaves
        // the set and the new one joins it.
        if (uniqueItems.contains(element)) return this[index]
        val prevElement = super.set(index, element)
        uniqueItems.remove(prevElement)
        uniqueItems.add(element)
        return prevElement
    }

}
