/*
 * Gives the comparator two constructors, plain and extension members sharing names, and add
 * overloads differing only in parameter types.
 */
package unnamed

/** The declarations that DescriptorNameComparatorTest sorts. */
class DescriptorSample(val name: String) {
    constructor() : this("none")

    var count: Int = 0

    val String.shout: String get() = uppercase()

    fun add(x: Int) = x

    fun add(x: String) = x

    fun add(x: Int, y: Int) = x + y

    fun tidy() = name

    fun String.tidy() = trim()

    class Nested
}
