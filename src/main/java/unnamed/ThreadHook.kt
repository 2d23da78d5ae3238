package unnamed

/**
 * A worker thread that carries the name of the class that started it.
 */
class ThreadHook(runnable: Runnable, name: String) : Thread(runnable, name) {
    companion object {
        fun setThreadName(thread: Thread, name: String) {
            thread.name = name
        }
    }
}
