/*
 * Stands in for the maps module that Google Play services hold on a device (the dynamite creator that
 * play-services-maps loads by this name from the services package's class loader; see device.PlayServicesShadow).
 * It hands the library the stand-in delegates of device.MapsModule: a map fragment whose map draws nothing and keeps
 * what is set on it, camera updates and marker icons.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import device.MapsModule;

public class CreatorImpl extends Binder implements zzf {
    public CreatorImpl() {
        attachInterface(this, "com.google.android.gms.maps.internal.ICreator");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The renderer: the legacy one. */
    @Override
    public int zzd() {
        return 1;
    }

    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return MapsModule.cameraUpdates();
    }

    /** A SupportMapFragment's delegate. */
    @Override
    public IMapFragmentDelegate zzf(IObjectWrapper activity) {
        return MapsModule.mapFragment();
    }

    /** MapView is not rebuilt. */
    @Override
    public IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) {
        return null;
    }

    /** Street View is not rebuilt. */
    @Override
    public IStreetViewPanoramaFragmentDelegate zzh(IObjectWrapper activity) {
        return null;
    }

    @Override
    public IStreetViewPanoramaViewDelegate zzi(IObjectWrapper context, StreetViewPanoramaOptions options) {
        return null;
    }

    /** Marker icons (BitmapDescriptorFactory). */
    @Override
    public zzi zzj() {
        return MapsModule.icons();
    }

    /** Set-up calls of the library (its resources and version, its renderer, its context): nothing to set up. */
    @Override
    public void zzk(IObjectWrapper resources, int version) {
    }

    @Override
    public void zzl(IObjectWrapper context, int renderer) {
    }

    @Override
    public void zzm(IObjectWrapper context) {
    }
}
