// Stand-in for mymkmp.lib.entity.EventObserver: observes an Event and runs the block once per event.
package mymkmp.lib.entity

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
