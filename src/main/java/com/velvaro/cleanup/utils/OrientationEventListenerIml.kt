package com.velvaro.cleanup.utils

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener

class OrientationEventListenerIml(
    context: Context,
) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

    var lastOrientation: Int = 0

    override fun onOrientationChanged(orientation: Int) {

        // -1 is ORIENTATION_UNKNOWN, for example a device lying flat. The previous value is kept.
        if (orientation == -1) {
            return
        }
        // Maps degrees to 0..3 in quarter turns with boundaries at 45 degrees. For example,
        // 316..45 gives 0 and 46..135 gives 3.
        lastOrientation = if (orientation in 46..135) {
            3
        } else if (orientation in 136..225) {
            2
        } else if (orientation in 226..315) {
            1
        } else {
            0
        }
    }
}
