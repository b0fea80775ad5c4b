/*
 * Empty abstract Timber tree that ReportingTree extends; subclasses supply their own log method.
 */
package app.log

import timber.log.Timber

abstract class BaseTree : Timber.Tree() {
}
