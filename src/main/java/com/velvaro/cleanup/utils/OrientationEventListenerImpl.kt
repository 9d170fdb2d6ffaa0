package com.velvaro.cleanup.utils

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.Surface

class OrientationEventListenerImpl(
    context: Context,
) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

    var lastOrientation: Int = Surface.ROTATION_0

    override fun onOrientationChanged(orientation: Int) {

        // An unknown orientation, for example a device lying flat, keeps the previous value.
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        // Maps degrees to a Surface rotation in quarter turns with boundaries at 45 degrees. For
        // example, 316..45 gives ROTATION_0 and 46..135 gives ROTATION_270.
        lastOrientation = if (orientation in 46..135) {
            Surface.ROTATION_270
        } else if (orientation in 136..225) {
            Surface.ROTATION_180
        } else if (orientation in 226..315) {
            Surface.ROTATION_90
        } else {
            Surface.ROTATION_0
        }
    }
}
