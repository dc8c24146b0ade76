/*
 * Injects the fields of an existing GeofenceProxy for the Dagger linker; it has only a members
 * key, so it fills fields but never constructs a proxy. attach resolves the GeofenceMonitor
 * binding and the members binding of BaseProxy and must run before injectMembers. getDependencies
 * reports both as member dependencies, and injectMembers sets geofenceMonitor and then lets the
 * BaseProxy binding inject the inherited fields.
 */
package com.bratevel.contexthub.sdk;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GeofenceProxy$$InjectAdapter extends Binding<GeofenceProxy> implements MembersInjector<GeofenceProxy> {
  private Binding<GeofenceMonitor> geofenceMonitor;
  private Binding<BaseProxy> supertype;

  public GeofenceProxy$$InjectAdapter() {
    super(null, "members/com.bratevel.contexthub.sdk.GeofenceProxy", false, com.bratevel.contexthub.sdk.GeofenceProxy.class);
  }

  @Override
  public void attach(Linker linker) {
    geofenceMonitor = (Binding<GeofenceMonitor>) linker.requestBinding("com.bratevel.contexthub.sdk.GeofenceMonitor", com.bratevel.contexthub.sdk.GeofenceProxy.class, getClass().getClassLoader());
    supertype = (Binding<BaseProxy>) linker.requestBinding("members/com.bratevel.contexthub.sdk.BaseProxy", com.bratevel.contexthub.sdk.GeofenceProxy.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(geofenceMonitor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.bratevel.contexthub.sdk.GeofenceProxy object) {
    object.geofenceMonitor = geofenceMonitor.get();
    supertype.injectMembers(object);
  }

}
