// Stand-in for com.google.android.gms.tasks.Task (Play services tasks, brought by Firebase, not
// served here): a finished result with `isSuccessful`, `result` and `addOnCompleteListener`.
package com.google.android.gms.tasks

/**
 * Called with the task once it has finished.
 */
fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

/**
 * The result of an operation. The stand-in's tasks are finished when they are made, so a
 * listener is called at once, on the caller's thread. A task without a result has failed.
 */
class Task<T> internal constructor(val result: T?) {

    val isSuccessful: Boolean
        get() = result != null

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}
