/*
 * Lets the Dagger linker both construct and field-inject IntentService, keyed by its class name
 * and its members key. attach must run before get or injectMembers, since both read the
 * GeofenceMonitor binding it resolves. get builds the service with its no-argument constructor and
 * then sets geofenceMonitor on it.
 */
package com.bratevel.contexthub.sdk;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IntentService$$InjectAdapter extends Binding<IntentService> implements Provider<IntentService>, MembersInjector<IntentService> {
  private Binding<GeofenceMonitor> geofenceMonitor;

  public IntentService$$InjectAdapter() {
    super("com.bratevel.contexthub.sdk.IntentService", "members/com.bratevel.contexthub.sdk.IntentService", false, com.bratevel.contexthub.sdk.IntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    geofenceMonitor = (Binding<GeofenceMonitor>) linker.requestBinding("com.bratevel.contexthub.sdk.GeofenceMonitor", com.bratevel.contexthub.sdk.IntentService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(geofenceMonitor);
  }

  @Override
  public IntentService get() {
    IntentService result = new IntentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IntentService object) {
    object.geofenceMonitor = geofenceMonitor.get();
  }

}
