// Stand-in for CameraX's ImageCapture (there is no camera here): taking a picture writes a plain
// image, one solid colour at 1200x1600, to the output file and reports it saved.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.Surface
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

class ImageCapture private constructor() {
    var targetRotation: Int = Surface.ROTATION_0

    class Builder {
        /**
         * This Builder offers no setters, unlike CameraX's, which sets target rotation and capture
         * mode before build.
         */
        fun build() = ImageCapture()
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            try {
                val rotated = targetRotation == Surface.ROTATION_90 || targetRotation == Surface.ROTATION_270
                val bitmap = Bitmap.createBitmap(if (rotated) 1600 else 1200, if (rotated) 1200 else 1600, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.rgb(96, 125, 139))
                outputFileOptions.file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                callback.onImageSaved(OutputFileResults(Uri.fromFile(outputFileOptions.file)))
            } catch (e: IOException) {
                callback.onError(ImageCaptureException(ERROR_FILE_IO, "Cannot write the image", e))
            }
        }
    }

    companion object {
        const val ERROR_FILE_IO = 1
    }
}
