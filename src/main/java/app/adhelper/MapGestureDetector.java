/*
 * Turns Android gesture callbacks into map operations on the host's MapDelegateImpl. Each handler
 * first writes the phase, kind and coordinates of the event into the shared touchState. A
 * one-finger double-tap drag sends actions 100, 101 and 102 for down, move and end, and a quick
 * double tap zooms in one level. A fling queues a decaying animation on the GL engine, and a long
 * press either starts dragging the selected marker or calls the first long-click listener. The
 * fields pointerCount, lastY and downTime carry state from onDoubleTap through the
 * onDoubleTapEvent calls that follow it.
 */
package app.adhelper;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.amap.mapcore.AMapNativeGlOverlayLayer;

import java.util.List;

import anim.AnchoredFlingAnimation;
import anim.AnimationCurve;
import anim.FlingAnimation;
import geo.GeoPoint;
import listener.MapLongClickListener;
import listener.MarkerDragListener;
import mapaction.MapAction;
import mapdelegate.MapDelegateBase;
import mapengine.AnimationQueue;
import overlay.MarkerOverlay;
import overlay.OverlayItem;
import task.DispatchTask;
import touch.TouchState;

public final class MapGestureDetector implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    public final GestureHost host;
    /**
     * Highest pointer count seen in the current double-tap sequence; only a count of exactly 1 is
     * handled as a drag zoom.
     */
    public int pointerCount;
    /**
     * Y of the down event or of the last move that sent a zoom step, so small moves add up until
     * they cross the threshold.
     */
    public float lastY;
    /**
     * Reused for every event; each handler overwrites action, type and coords.
     */
    public final TouchState touchState;
    /**
     * Uptime of the double-tap down, used on release to tell a quick tap (under 200 ms) from a
     * drag.
     */
    public long downTime;

    public MapGestureDetector(GestureHost host) {
        this.host = host;
        this.pointerCount = 0;
        this.lastY = 0.0F;
        this.touchState = new TouchState(0);
        this.downTime = 0L;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        GestureHost host = this.host;
        // Long press is switched off so that holding the second tap for a drag zoom does not also
        // fire onLongPress; it is turned back on when the sequence ends or when zoom gestures are
        // disabled.
        host.gestureDetector.setIsLongpressEnabled(false);
        this.pointerCount = event.getPointerCount();
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        if (this.pointerCount < event.getPointerCount()) {
            this.pointerCount = event.getPointerCount();
        }

        // Masks off the pointer index: 0 is down, 2 is move, and every other action, including up
        // and cancel, falls to the ending branch.
        int action = event.getAction() & 255;
        boolean handled = true;
        // Double taps with more than one finger are not handled and return false.
        if (this.pointerCount == 1) {
            try {
                GestureHost host = this.host;
                // If reading the config throws, the error is logged and handling goes on as if
                // zoom gestures were enabled.
                if (!((MapDelegateImpl)host.delegate).mapConfig.zoomGesturesEnabled) {
                    host.gestureDetector.setIsLongpressEnabled(true);
                    return false;
                }
            } catch (Throwable e) {
                AppLog.error("GLMapGestrureDetector", "onDoubleTapEvent", e);
                e.printStackTrace();
            }

            if (action == 0) {
                TouchState state = this.touchState;
                state.action = 1;
                state.type = 9;
                state.coords = new float[]{event.getX(), event.getY()};
                this.lastY = event.getY();
                MapAction zoomStart = MapAction.create(100, 1.0F, 0, 0);
                ((MapDelegateImpl)this.host.delegate).runAction(zoomStart);
                this.downTime = SystemClock.uptimeMillis();
            } else if (action == 2) {
                // Set on every move, even one below the step threshold, so the release can see
                // that the finger travelled.
                this.host.moved = true;
                float deltaY = this.lastY - event.getY();
                if (Math.abs(deltaY) >= 20.0F) {
                    TouchState state = this.touchState;
                    state.action = 2;
                    state.type = 9;
                    state.coords = new float[]{event.getX(), event.getY()};
                    MapDelegateImpl delegate = (MapDelegateImpl)this.host.delegate;
                    // The step is scaled by view height: moving up 40 px in an 800 px view sends
                    // 40 * 4 / 800 = 0.2, and moving down gives a negative value.
                    delegate.runAction(MapAction.create(101, deltaY * 4.0F / delegate.viewHeight, 0, 0));
                    // Reset only after a step is sent, so a 15 px move followed by a 10 px move
                    // sends one step of 25 px.
                    this.lastY = event.getY();
                }
            } else {
                TouchState state = this.touchState;
                state.action = 3;
                state.type = 9;
                state.coords = new float[]{event.getX(), event.getY()};
                this.host.gestureDetector.setIsLongpressEnabled(true);
                MapAction zoomEnd = MapAction.create(102, 1.0F, 0, 0);
                ((MapDelegateImpl)this.host.delegate).runAction(zoomEnd);
                // Only a real up sets gesture state 3 and checks for a tap zoom; cancel and
                // pointer actions just clear moved.
                if (action == 1) {
                    ((MapDelegateImpl)this.host.delegate).setGestureState(3);
                    long elapsed = SystemClock.uptimeMillis() - this.downTime;
                    GestureHost host = this.host;
                    // Zooms in if the finger did not move, or if it did but released quickly:
                    // moved with 150 ms elapsed still zooms, while moved with 300 ms clears moved
                    // and skips the zoom.
                    if (!host.moved || elapsed < 200L) {
                        // a quick double tap without dragging zooms in by one level
                        MapDelegateImpl delegate = (MapDelegateImpl)host.delegate;
                        if (delegate.mapReady) {
                            int x = (int)event.getX();
                            int y = (int)event.getY();
                            // The zoom is truncated before the compare, so at 17.6 with a maximum
                            // of 18 the check passes because 17 < 18.
                            if (delegate.mapReady && (int)delegate.getZoom() < delegate.mapStatus.maxZoomLevel) {
                                try {
                                    CameraMessage update;
                                    // Without an anchor the zoom is centred on the tap and reuses
                                    // the delegate's doubleTapPoint; with an anchor the focus is
                                    // null.
                                    if (!delegate.anchorEnabled) {
                                        Point point = delegate.doubleTapPoint;
                                        point.x = x;
                                        point.y = y;
                                        update = new CameraMessage(1);
                                        update.amount = 1.0F;
                                        update.focus = point;
                                    } else {
                                        update = new CameraMessage(1);
                                        update.amount = 1.0F;
                                        update.focus = null;
                                    }

                                    delegate.moveCamera(update);
                                } catch (Throwable e) {
                                    AppLog.error("AMapDelegateImp", "onDoubleTap", e);
                                    e.printStackTrace();
                                }

                                // Runs even when moveCamera threw, because the catch only logs.
                                delegate.refresh();
                            }
                        }

                        // Returns without clearing moved; onDown clears it at the start of the
                        // next gesture.
                        return false;
                    }

                    host.moved = false;
                } else {
                    this.host.moved = false;
                }
            }
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Clears the flag that the double-tap release uses to detect dragging.
        this.host.moved = false;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        GestureHost host = this.host;
        MapDelegateBase delegate = host.delegate;
        boolean scrollEnabled;
        try {
            // A failure to read the config is logged and the fling is consumed without moving the
            // map.
            scrollEnabled = ((MapDelegateImpl)delegate).mapConfig.scrollGesturesEnabled;
        } catch (Throwable e) {
            AppLog.error("GLMapGestrureDetector", "onFling", e);
            e.printStackTrace();
            return true;
        }

        if (!scrollEnabled) {
            return true;
        }

        // A fling moves the map only when no pinch, rotate, hover or multi-touch gesture is
        // active; otherwise it is consumed and ignored.
        if (host.pinchCount <= 0 && host.rotateCount <= 0 && host.hoverCount == 0 && !host.multiTouching) {
            TouchState state = this.touchState;
            state.action = 3;
            state.type = 3;
            // Coordinates come from event1, the event that ends the fling.
            state.coords = new float[]{event1.getX(), event1.getY()};
            MapDelegateImpl mapDelegate = (MapDelegateImpl)delegate;
            MapLayerHolder layerHolder = mapDelegate.layerHolder;
            if (layerHolder != null) {
                AMapNativeGlOverlayLayer nativeLayer = layerHolder.nativeLayer;
                if (nativeLayer != null) {
                    nativeLayer.f("", "setFlingState", new Object[]{Boolean.TRUE});
                }
            }

            // The native layer and the delegate are both marked as flinging before the animation
            // is built.
            mapDelegate.flinging = true;
            GLMapEngine engine = ((MapDelegateImpl)delegate).glMapEngine;
            new Point((int)event1.getX(), (int)event1.getY());

            try {
                engine.c();
                GLMapState mapState = engine.h();
                // Any existing native state (a nonzero) is released through f() before a new
                // instance is created from b.
                if (mapState.a != 0L) {
                    mapState.f();
                }

                long nativeEngine = mapState.b;
                if (nativeEngine != 0L) {
                    mapState.a = GLMapState.nativeNewInstance(mapState.d, nativeEngine);
                }

                mapState.e();
                float absX = Math.abs(velocityX);
                float absY = Math.abs(velocityY);
                // limit the larger velocity to 12000 and scale the other one by the same factor
                if ((absX > absY ? absX : absY) > 12000.0F) {
                    if (absX > absY) {
                        velocityY = 12000.0F / absX * velocityY;
                        velocityX = velocityX > 0.0F ? 12000.0F : -12000.0F;
                    } else {
                        velocityX *= 12000.0F / absY;
                        velocityY = velocityY > 0.0F ? 12000.0F : -12000.0F;
                    }
                }

                MapDelegateBase engineDelegate = engine.e_3;
                boolean freeFling = ((MapDelegateImpl)engineDelegate).mapStatus.freeFling;
                AnimationQueue animations = engine.m;
                // Free fling uses a plain FlingAnimation; otherwise the animation is anchored at
                // the view centre, or at the anchor point when anchoring is on.
                if (freeFling) {
                    FlingAnimation animation = new FlingAnimation();
                    animation.curve = null;
                    animation.velocityX = velocityX;
                    animation.velocityY = velocityY;
                    AnimationCurve curve = new AnimationCurve();
                    animation.curve = curve;
                    curve.type = 2;
                    // Both branches use the same curve, type 2 with factor 1.2.
                    curve.factor = 1.2F;
                    animation.finished = false;
                    animation.started = false;
                    animation.bindState(mapState);
                    animations.add(animation);
                    return true;
                }

                // Halves the view size, for example 1080 px wide gives 540.
                int centerX = ((MapDelegateImpl)engineDelegate).viewWidth >> 1;
                int centerY = ((MapDelegateImpl)engineDelegate).viewHeight >> 1;
                if (((MapDelegateImpl)engineDelegate).anchorEnabled) {
                    centerX = ((MapDelegateImpl)engineDelegate).mapStatus.anchorX;
                    centerY = ((MapDelegateImpl)engineDelegate).mapStatus.anchorY;
                }

                AnchoredFlingAnimation animation = new AnchoredFlingAnimation(centerX, centerY);
                animation.curve = null;
                animation.velocityX = velocityX;
                animation.velocityY = velocityY;
                AnimationCurve curve = new AnimationCurve();
                animation.curve = curve;
                curve.type = 2;
                curve.factor = 1.2F;
                animation.finished = false;
                animation.started = false;
                animation.bindState(mapState);
                animations.add(animation);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Every path of onFling returns true, so the fling is always reported as consumed.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // Only a single-finger long press is handled.
        if (this.host.touchCount == 1) {
            TouchState state = this.touchState;
            state.action = 3;
            state.type = 7;
            state.coords = new float[]{event.getX(), event.getY()};
            int engineId = ((MapDelegateImpl)this.host.delegate).getEngineId();
            MapDelegateImpl delegate = (MapDelegateImpl)this.host.delegate;

            try {
                delegate.postTask(new MapTask(delegate, engineId, 0));
                MapLayerHolder layerHolder = delegate.layerHolder;
                MapDelegateBase holderDelegate = layerHolder.delegate;
                OverlayItem overlay;
                if (holderDelegate != null) {
                    GeoPoint pressPoint = GeoPoint.obtain();
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    ((MapDelegateImpl)holderDelegate).toGeo(x, y, pressPoint);
                    new LatLng(pressPoint.y, pressPoint.x);
                    pressPoint.recycle();
                    // An overlay is picked only when the layer holder has a delegate; otherwise
                    // overlay stays null.
                    overlay = layerHolder.pickOverlay();
                } else {
                    overlay = null;
                }

                // A picked non-marker overlay leaves the earlier selectedMarker in place, so that
                // marker can still be dragged.
                if (overlay instanceof MarkerOverlay) {
                    delegate.selectedMarker = (MarkerOverlay)overlay;
                }

                MarkerOverlay marker = delegate.selectedMarker;
                markerHandled: {
                    if (marker != null) {
                        MarkerOptions options = marker.options;
                        // Drag handling runs only when the selected marker's options have h set;
                        // otherwise control falls through to the long-click listeners.
                        if (options != null ? options.h : false) {
                            // start dragging: lift the marker slightly above the finger
                            LatLng position = marker.getPosition();
                            if (position != null) {
                                IPoint point = IPoint.d();
                                delegate.toScreen(position.a, position.b, point);
                                // Moves 60 px up in screen space, for example y 500 becomes 440,
                                // and converts back to a map position.
                                point.y -= 60;
                                GeoPoint dragPoint = GeoPoint.obtain();
                                delegate.toGeo(point.x, point.y, dragPoint);
                                LatLng dragPosition = new LatLng(dragPoint.y, dragPoint.x);
                                delegate.selectedMarker.setPosition(dragPosition);
                                MapLayerHolder holder = delegate.layerHolder;
                                String markerId = delegate.selectedMarker.getId();
                                AMapNativeGlOverlayLayer nativeLayer = holder.nativeLayer;
                                if (nativeLayer != null) {
                                    nativeLayer.f(markerId, "set2Top", null);
                                }

                                try {
                                    // Listener lists are looked up by the listener class's hash
                                    // code, and only the first listener is called; size is checked
                                    // again inside the lock because the list can change before it
                                    // is taken.
                                    List listeners = delegate.clusterCacheList.getListeners(MarkerDragListener.class.hashCode());
                                    if (listeners != null && listeners.size() > 0) {
                                        synchronized (listeners) {
                                            if (listeners.size() > 0) {
                                                ((MarkerDragListener) listeners.get(0)).onMarkerDragStart(delegate.selectedMarker);
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    AppLog.error("AMapDelegateImp", "onMarkerDragStart", e);
                                    e.printStackTrace();
                                }

                                // Set even if the drag-start listener threw, because that failure
                                // is caught and logged.
                                delegate.markerDragging = true;
                                point.e();
                                dragPoint.recycle();
                            }

                            // A draggable marker takes the long press, even when its position is
                            // null, so long-click listeners are not called.
                            break markerHandled;
                        }
                    }

                    // Reached when no marker is selected or the selected one is not draggable.
                    List listeners = delegate.clusterCacheList.getListeners(MapLongClickListener.class.hashCode());
                    if (listeners != null && listeners.size() > 0) {
                        GeoPoint pressPoint = GeoPoint.obtain();
                        delegate.toGeo((int)event.getX(), (int)event.getY(), pressPoint);
                        synchronized (listeners) {
                            if (listeners.size() > 0) {
                                ((MapLongClickListener) listeners.get(0)).onMapLongClick(new LatLng(pressPoint.y, pressPoint.x));
                            }
                        }

                        // markerTapped is set only when a long-click listener exists.
                        delegate.markerTapped = true;
                        pressPoint.recycle();
                    }
                }

                // Requests a render after every long press that does not throw.
                delegate.renderer.requestRender(30);
            } catch (Throwable e) {
                AppLog.error("AMapDelegateImp", "onLongPress", e);
                e.printStackTrace();
            }
        }

    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        // Scrolling is not handled here and returns false.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        GestureHost host = this.host;
        TouchState state = this.touchState;

        try {
            // Records the press with the same action 3 and type 7 that onLongPress uses.
            state.action = 3;
            state.type = 7;
            state.coords = new float[]{event.getX(), event.getY()};
            ((MapDelegateImpl)host.delegate).glMapEngine.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        boolean handled = false;
        // Only single-finger taps are handled; the result is true once the map is ready, even if
        // handling threw.
        if (this.host.touchCount == 1) {
            TouchState state = this.touchState;
            state.action = 3;
            state.type = 8;
            state.coords = new float[]{event.getX(), event.getY()};
            int engineId = ((MapDelegateImpl)this.host.delegate).getEngineId();
            MapDelegateImpl delegate = (MapDelegateImpl)this.host.delegate;
            if (delegate.mapReady) {
                try {
                    delegate.postTask(new MapTask(delegate, engineId, 0));
                    // The tap goes first to overlays, then to markers; only when neither takes it
                    // is the tap sent to notifyTap and DispatchTask 10.
                    if (!delegate.hitOverlay(event) && !delegate.hitMarker(event)) {
                        delegate.notifyTap(event);
                        delegate.postTask(new DispatchTask(10, delegate, event));
                    }
                } catch (Throwable e) {
                    AppLog.error("AMapDelegateImp", "onSingleTapUp", e);
                    e.printStackTrace();
                }

                handled = true;
            }
        }

        return handled;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Returns false; taps are handled in onSingleTapConfirmed, which GestureDetector calls
        // only once a double tap is ruled out.
        return false;
    }
}
