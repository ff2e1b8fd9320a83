/*
 * Handles a single tap on a map view. When the web view is enabled and the tap is short and nearly
 * still, it records the tap on the host and in touchState and switches the map to touch mode 4. If
 * zooming is allowed, it then animates the camera one zoom level out before finishing the gesture.
 */
package app.adhelper;

import app.touch.TouchState;

public final class TapGestureListener extends GestureDetectorBase {

    public final GestureHost host;

    public final TouchState touchState = new TouchState(0);

    public TapGestureListener(GestureHost host) {
        super(0);
        this.host = host;
    }

    @Override
    public final void onSingleTap(GestureEvent event) {
        boolean enabled;
        try {
            // A failure while reading the enabled flag is reported, and the tap is ignored.
            enabled = ((MapView) this.host.delegate).webView.enabled;
        } catch (Throwable th2) {
            ErrorLog.report("GLMapGestrureDetector", "onZoomOut", th2);
            th2.printStackTrace();
            return;
        }
        if (!enabled) {
            return;
        }

        // Taps that move more than 10 on either axis or last 200 or more are rejected.
        if ((Math.abs(event.position.x) > 10.0f) || (Math.abs(event.position.y) > 10.0f) || (event.duration >= 200)) {
            return;
        }

        this.host.tapDetected = true;
        this.touchState.state = 2;
        this.touchState.kind = 2;
        this.touchState.points = new float[]{event.motion.getX(), event.motion.getY()};
        ((MapView) this.host.delegate).setTouchMode(4);

        MapView mapView = (MapView) this.host.delegate;
        // A short, nearly stationary tap zooms out by one level.
        if (mapView.zoomEnabled && ((float) ((int) mapView.getZoom())) > 3.0f) {
            try {
                CameraUpdate update = new CameraUpdate(1);
                update.amount = -1.0f;
                mapView.animateCamera(update);
            } catch (Throwable th) {
                ErrorLog.report("AMapDelegateImp", "onDoubleTap", th);
                th.printStackTrace();
            }

            // Called only when a zoom-out was attempted, even if the camera animation failed.
            mapView.finishGesture();
        }
    }
}
