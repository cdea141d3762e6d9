/*
 * Stands in for the drawing part of the maps module that Google Play services hold on a device (handed to
 * play-services-maps by com.google.android.gms.maps.internal.CreatorImpl). A map fragment's view draws nothing; its
 * map keeps what is set on it: the camera (target and zoom, within the zoom preferences), the markers with their
 * positions, icons and tags, the listeners and settings; its visible region is the view's size around the camera's
 * target at the camera's zoom (256 dp span the world at zoom 0). Tests read what a screen set through map().
 */
package device;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class MapsModule {
    /** The map that a map fragment was last given. */
    private static StandInMap lastMap;

    private MapsModule() {
    }

    /** The map that a map fragment was last given, or null. */
    public static StandInMap map() {
        return lastMap;
    }

    /** A map fragment's delegate: its view draws nothing, and getMapAsync hands over its map once the fragment runs. */
    public static IMapFragmentDelegate mapFragment() {
        StandInMap map = new StandInMap();
        IGoogleMapDelegate delegate = proxy(IGoogleMapDelegate.class, map);
        return proxy(IMapFragmentDelegate.class, (self, method, args) -> {
            switch (method.getName()) {
                case "onCreateView":
                    map.view = new View(((LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0])).getContext());
                    return ObjectWrapper.wrap(map.view);
                case "getMap":
                    return delegate;
                case "isReady":
                    return true;
                case "getMapAsync":
                    lastMap = map;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            ((zzat) args[0]).zzb(delegate);
                        } catch (RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    return null;
                default:
                    return plain(self, method, args);
            }
        });
    }

    /** CameraUpdateFactory's delegate: each update is a change of the camera position. */
    public static ICameraUpdateFactoryDelegate cameraUpdates() {
        return proxy(ICameraUpdateFactoryDelegate.class, (self, method, args) -> {
            UnaryOperator<CameraPosition> update;
            switch (method.getName()) {
                case "newCameraPosition":
                    update = camera -> (CameraPosition) args[0];
                    break;
                case "newLatLng":
                    update = camera -> new CameraPosition((LatLng) args[0], camera.zoom, camera.tilt, camera.bearing);
                    break;
                case "newLatLngZoom":
                    update = camera -> new CameraPosition((LatLng) args[0], (Float) args[1], camera.tilt, camera.bearing);
                    break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    update = camera -> new CameraPosition(((LatLngBounds) args[0]).getCenter(), camera.zoom, camera.tilt, camera.bearing);
                    break;
                case "zoomTo":
                    update = camera -> new CameraPosition(camera.target, (Float) args[0], camera.tilt, camera.bearing);
                    break;
                case "zoomBy":
                case "zoomByWithFocus":
                    update = camera -> new CameraPosition(camera.target, camera.zoom + (Float) args[0], camera.tilt, camera.bearing);
                    break;
                case "zoomIn":
                case "zoomOut":
                    update = camera -> new CameraPosition(camera.target, camera.zoom + ("zoomIn".equals(method.getName()) ? 1 : -1), camera.tilt, camera.bearing);
                    break;
                case "scrollBy":
                    update = camera -> camera;
                    break;
                default:
                    return plain(self, method, args);
            }
            return ObjectWrapper.wrap(update);
        });
    }

    /** BitmapDescriptorFactory's delegate: an icon is what it was made from (a resource id, an asset's name, ...). */
    public static zzi icons() {
        return proxy(zzi.class, (self, method, args) -> method.getReturnType() == IObjectWrapper.class
                ? ObjectWrapper.wrap(args == null ? "default" : args[0]) : plain(self, method, args));
    }

    /** A map (IGoogleMapDelegate) that keeps what is set on it and draws nothing. */
    public static final class StandInMap implements InvocationHandler {
        private final List<StandInMarker> markers = new ArrayList<>();
        private final Map<String, Object> settings = new HashMap<>();
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        private float minZoom = 2;
        private float maxZoom = 21;
        private View view;

        /** The markers on the map, in the order added. */
        public List<StandInMarker> markers() {
            return new ArrayList<>(markers);
        }

        public CameraPosition camera() {
            return camera;
        }

        /** What a setter set (a listener, a setting such as "MyLocationEnabled"), by the setter's name less "set". */
        public Object setting(String name) {
            return settings.get(name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object self, Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    CameraPosition moved = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) args[0])).apply(camera);
                    camera = new CameraPosition(moved.target, Math.max(minZoom, Math.min(maxZoom, moved.zoom)), moved.tilt, moved.bearing);
                    return null;
                case "getCameraPosition":
                    return camera;
                case "setMinZoomPreference":
                    minZoom = (Float) args[0];
                    return null;
                case "setMaxZoomPreference":
                    maxZoom = (Float) args[0];
                    return null;
                case "resetMinMaxZoomPreference":
                    minZoom = 2;
                    maxZoom = 21;
                    return null;
                case "getMinZoomLevel":
                    return minZoom;
                case "getMaxZoomLevel":
                    return maxZoom;
                case "addMarker":
                    StandInMarker marker = new StandInMarker(this, (MarkerOptions) args[0]);
                    markers.add(marker);
                    return marker;
                case "clear":
                    markers.clear();
                    return null;
                case "setMapStyle":
                    settings.put("MapStyle", args[0]);
                    return true;
                case "getUiSettings":
                    return proxy(IUiSettingsDelegate.class, (s, m, a) -> {
                        String setting = m.getName().replaceFirst("^(set|is)", "");
                        if (m.getName().startsWith("set")) {
                            settings.put(setting, a[0]);
                            return null;
                        }
                        return m.getName().startsWith("is") ? settings.getOrDefault(setting, true) : plain(s, m, a);
                    });
                case "getProjection":
                    return proxy(IProjectionDelegate.class, (s, m, a) -> "getVisibleRegion".equals(m.getName()) ? visibleRegion() : plain(s, m, a));
                default:
                    if (name.startsWith("set") && args != null && args.length == 1) {
                        settings.put(name.substring(3), args[0]);
                        return null;
                    }
                    if (name.startsWith("is") && method.getReturnType() == boolean.class) {
                        return settings.getOrDefault(name.substring(2), false);
                    }
                    return plain(self, method, args);
            }
        }

        /** The view's size (or, before it is laid out, the screen's) in dp around the camera's target. */
        private VisibleRegion visibleRegion() {
            android.util.DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            float widthDp = (view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels) / metrics.density;
            float heightDp = (view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels) / metrics.density;
            double degreesPerDp = 360 / (256 * Math.pow(2, camera.zoom));
            double halfLng = widthDp * degreesPerDp / 2;
            double halfLat = heightDp * degreesPerDp * Math.cos(Math.toRadians(camera.target.latitude)) / 2;
            LatLng target = camera.target;
            LatLng southwest = new LatLng(target.latitude - halfLat, target.longitude - halfLng);
            LatLng northeast = new LatLng(target.latitude + halfLat, target.longitude + halfLng);
            return new VisibleRegion(southwest, new LatLng(southwest.latitude, northeast.longitude),
                    new LatLng(northeast.latitude, southwest.longitude), northeast, new LatLngBounds(southwest, northeast));
        }
    }

    /** A marker (the library's marker delegate) that keeps its position, icon, tag and texts. */
    public static final class StandInMarker implements zzah {
        private final StandInMap map;
        private LatLng position;
        private Object icon;
        private IObjectWrapper tag = ObjectWrapper.wrap(null);
        private String title;
        private String snippet;
        private boolean visible;
        private boolean draggable;
        private boolean flat;
        private float alpha;
        private float rotation;
        private float zIndex;

        StandInMarker(StandInMap map, MarkerOptions options) {
            this.map = map;
            position = options.getPosition();
            icon = options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zza());
            title = options.getTitle();
            snippet = options.getSnippet();
            visible = options.isVisible();
            draggable = options.isDraggable();
            flat = options.isFlat();
            alpha = options.getAlpha();
            rotation = options.getRotation();
            zIndex = options.getZIndex();
        }

        public LatLng position() {
            return position;
        }

        /** What the icon was made from: BitmapDescriptorFactory.fromResource's resource id, for one. */
        public Object icon() {
            return icon;
        }

        public Object tag() {
            return ObjectWrapper.unwrap(tag);
        }

        // The library's marker calls, each named by the Marker method that makes it.
        @Override public float zzd() { return alpha; } // getAlpha
        @Override public float zze() { return rotation; } // getRotation
        @Override public float zzf() { return zIndex; } // getZIndex
        @Override public int zzg() { return System.identityHashCode(this); } // hashCode
        @Override public IObjectWrapper zzh() { return null; } // (unused)
        @Override public IObjectWrapper zzi() { return tag; } // getTag
        @Override public LatLng zzj() { return position; } // getPosition
        @Override public String zzk() { return "m" + System.identityHashCode(this); } // getId
        @Override public String zzl() { return snippet; } // getSnippet
        @Override public String zzm() { return title; } // getTitle
        @Override public void zzn() { } // hideInfoWindow
        @Override public void zzo() { map.markers.remove(this); } // remove
        @Override public void zzp(float value) { alpha = value; } // setAlpha
        @Override public void zzq(float u, float v) { } // setAnchor
        @Override public void zzr(boolean value) { draggable = value; } // setDraggable
        @Override public void zzs(boolean value) { flat = value; } // setFlat
        @Override public void zzt(IObjectWrapper value) { icon = ObjectWrapper.unwrap(value); } // setIcon
        @Override public void zzu(IObjectWrapper value) { } // (unused)
        @Override public void zzv(float u, float v) { } // setInfoWindowAnchor
        @Override public void zzw(LatLng value) { position = value; } // setPosition
        @Override public void zzx(float value) { rotation = value; } // setRotation
        @Override public void zzy(String value) { snippet = value; } // setSnippet
        @Override public void zzz(IObjectWrapper value) { tag = value; } // setTag
        @Override public void zzA(String value) { title = value; } // setTitle
        @Override public void zzB(boolean value) { visible = value; } // setVisible
        @Override public void zzC(float value) { zIndex = value; } // setZIndex
        @Override public void zzD() { } // showInfoWindow
        @Override public boolean zzE(zzah other) { return this == other; } // equals
        @Override public boolean zzF() { return draggable; } // isDraggable
        @Override public boolean zzG() { return flat; } // isFlat
        @Override public boolean zzH() { return false; } // isInfoWindowShown
        @Override public boolean zzI() { return visible; } // isVisible
        @Override public android.os.IBinder asBinder() { return null; }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(MapsModule.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** Object's methods, and nothing for the rest (the lifecycle, what this device does not draw). */
    private static Object plain(Object self, Method method, Object[] args) {
        switch (method.getName()) {
            case "hashCode": return System.identityHashCode(self);
            case "equals": return self == args[0];
            case "toString": return method.getDeclaringClass().getSimpleName() + " (device stand-in)";
            default: break;
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }
}
