// Stand-in helper shared by the Google Play and Firebase stand-ins in stubs/: a gms Task that is
// already finished when it is handed out and calls each listener at once, on the caller's thread.
package standin

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

class DoneTask<T> private constructor(private val value: T?, private val error: Exception?) : Task<T>() {
    override fun isComplete() = true
    override fun isCanceled() = false
    override fun isSuccessful() = error == null
    override fun getException(): Exception? = error

    @Suppress("UNCHECKED_CAST")
    override fun getResult(): T = if (error == null) value as T else throw RuntimeExecutionException(error)

    @Suppress("UNCHECKED_CAST")
    override fun <X : Throwable> getResult(type: Class<X>): T {
        if (error != null && type.isInstance(error)) throw error as X
        return result
    }

    override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }
    override fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = apply { if (error == null) listener.onSuccess(result) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in T>) = addOnSuccessListener(listener)
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>) = addOnSuccessListener(listener)
    override fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { error?.let(listener::onFailure) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = addOnFailureListener(listener)
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = addOnFailureListener(listener)

    companion object {
        fun <T> success(value: T): Task<T> = DoneTask(value, null)
        fun <T> failure(error: Exception): Task<T> = DoneTask(null, error)
    }
}

/** The running application, as the stand-ins' real libraries would get it from their own init. */
fun currentApplication(): android.app.Application =
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.app.Application
