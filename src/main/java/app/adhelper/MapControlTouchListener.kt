/*
 * Drives the compass and my-location buttons of a map. The type given at construction picks which
 * holder the layout is cast to: 0 for the compass, any other value for location. On press each
 * button shows its pressed bitmap. On release it restores the normal bitmap and moves the camera
 * through the holder's MapController. Errors in those steps are reported to ErrorLog and printed.
 */
package app.adhelper

import android.location.Location
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng

/**
 * layout must be a CompassHolder when type is 0 and a LocationHolder otherwise, or the casts
 * throw.
 */
class MapControlTouchListener(val layout: LinearLayout, val type: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (type) {
            0 -> {
                try {
                    // Acts only while the compass is enabled, and otherwise the touch changes
                    // nothing.
                    if (((layout as CompassHolder).mapDelegate as MapController).compassEnabled) {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            (layout as CompassHolder).compassImage.setImageBitmap((layout as CompassHolder).pressedBitmap)
                        } else if (event.action == MotionEvent.ACTION_UP) {
                            (layout as CompassHolder).compassImage.setImageBitmap((layout as CompassHolder).normalBitmap)
                            // Release keeps the current target and zoom but resets tilt and
                            // bearing to zero, turning the map back to north.
                            val cameraPosition = ((layout as CompassHolder).mapDelegate as MapController).getCameraPosition()
                            ((layout as CompassHolder).mapDelegate as MapController).moveCamera(
                                kotlin.jvm.internal.l_2.d(
                                    CameraPosition(
                                        cameraPosition
                                            .target, cameraPosition.zoom, 0f, 0f
                                    )
                                )
                            )
                        }
                    }
                } catch (throwable: Throwable) {
                    ErrorLog.report("CompassView", "onTouch", throwable)
                    throwable.printStackTrace()
                }
            }

            else -> {
                // Acts only while the location button is enabled.
                if ((layout as LocationHolder).enabled) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        (layout as LocationHolder)
                            .locationImage.setImageBitmap((layout as LocationHolder).pressedBitmap)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        try {
                            (layout as LocationHolder)
                                .locationImage.setImageBitmap((layout as LocationHolder).normalBitmap)
                            ((layout as LocationHolder).mapDelegate as MapController).prepareMyLocation()
                            // The location is read only when a my-location overlay exists. Without
                            // one, or with no fix, release just restores the bitmap.
                            var location: Location? = null
                            if (((layout as LocationHolder).mapDelegate as MapController).myLocationOverlay != null) {
                                location = ((layout as LocationHolder).mapDelegate as MapController).locationHolder.amapLocation as Location?
                            }
                            if (location != null) {
                                val latLng = LatLng(location.getLatitude(), location.getLongitude())
                                ((layout as LocationHolder).mapDelegate as MapController).setMyLocation(location)
                                val mapDelegate = (layout as LocationHolder).mapDelegate
                                // The current zoom is kept, so release recenters on the fix
                                // without zooming.
                                val zoom = ((layout as LocationHolder).mapDelegate as MapController).getZoom()
                                var cameraPosition: CameraPosition? = null
                                try {
                                    cameraPosition = CameraPosition(latLng, zoom, Float.NaN, Float.NaN)
                                } catch (throwable: Throwable) {
                                    ErrorLog.report("CameraPosition", "build", throwable)
                                }
                                (mapDelegate as MapController).animateCamera(
                                    kotlin.jvm.internal.l_2.d(cameraPosition)
                                )
                            }
                        } catch (throwable: Throwable) {
                            ErrorLog.report("LocationView", "onTouch", throwable)
                            throwable.printStackTrace()
                        }
                    }
                }
            }
        }
        // Returning false leaves the event to the view's own handling after the bitmap swap.
        return false
    }
}
