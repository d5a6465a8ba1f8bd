// Stand-in for mymkmp.lib.net.callback.RespDataCallback: the answer of an api call.
package mymkmp.lib.net.callback

interface RespDataCallback<T> {
    fun onResponse(success: Boolean, statusCode: Int, msg: String, data: T?)
}
