// Stand-in for mymkmp.lib.entity.Event: a LiveData value that is handled once.
package mymkmp.lib.entity

open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
