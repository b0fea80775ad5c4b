/*
 * Declares PushExtra, a class with no fields or methods.
 */
package app.push

class PushExtra {

}
