/*
 * Registers the location module's six provider methods with a Dagger 1 object graph under string
 * keys, and tells the graph which classes the module may inject and how strictly it is checked.
 * The graph calls getBindings with one module instance, and each nested adapter keeps that
 * instance and calls the matching provide method from its get. Five adapters call a provide method
 * that takes no arguments. The geofence monitor adapter first looks up its three dependencies in
 * attach and reads them in get, so attach must run before get.
 */
package com.bratevel.contexthub.sdk.location;

import com.bratevel.contexthub.sdk.GeofenceMonitor;
import com.bratevel.contexthub.sdk.data.GeofenceStorageProvider;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognitionApi;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.GeofencingApi;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapter allowing using of those modules in object graph.
 */
public final class LocationServicesModule$$ModuleAdapter extends ModuleAdapter<LocationServicesModule> {
  /**
   * Keys with the members/ prefix name classes whose injected members the graph may fill. They
   * follow the injects list of the module annotation entry for entry and in the same order.
   */
  private static final String[] INJECTS = { "members/com.bratevel.contexthub.sdk.service.ContextHubBackgroundService", "members/com.bratevel.contexthub.sdk.LocationService", "members/com.bratevel.contexthub.sdk.LocationAuthorizationService", "members/com.bratevel.contexthub.sdk.dev.MockLocationProvider", "members/com.bratevel.contexthub.sdk.ContextHub", "members/com.bratevel.contexthub.sdk.IntentService", "members/com.bratevel.contexthub.sdk.GeofenceProxy", "members/com.bratevel.contexthub.sdk.subscriptions.SubscriptionChangeHandler", "members/com.bratevel.contexthub.sdk.service.ContextHubBackgroundService", };

  /**
   * An empty array means the module asks for no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };

  /**
   * No other modules are included, so anything this module needs beyond its own six bindings must
   * come from other modules added to the same graph.
   */
  private static final Class<?>[] INCLUDES = { };

  public LocationServicesModule$$ModuleAdapter() {
    // The arguments after the arrays are overrides false, complete false and library true,
    // matching the module annotation. With complete false the graph accepts keys this module
    // cannot resolve by itself, and with library true its bindings may go unused.
    super(LocationServicesModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Each key is the fully qualified type that a provide method returns, so a request for that type
   * is answered by the adapter registered here. All six adapters share the one module instance
   * passed in, so its contextHub backs every provider.
   */
  @Override public void getBindings(BindingsGroup map, LocationServicesModule module) {
    map.contributeProvidesBinding("com.google.android.gms.common.api.GoogleApiClient", new ProvideGoogleApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.location.FusedLocationProviderApi", new ProvideFusedLocationApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.location.GeofencingApi", new ProvideGeofencingApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.location.ActivityRecognitionApi", new ProvideActivityRecognitionApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.bratevel.contexthub.sdk.data.GeofenceStorageProvider", new ProvideGeofenceStorageProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.bratevel.contexthub.sdk.GeofenceMonitor", new ProvideGeofenceMonitorProvidesAdapter(module));
  }

  /**
   * Binding for {@link LocationServicesModule#provideGoogleApiClient()}.
   */
  public static final class ProvideGoogleApiClientProvidesAdapter extends ProvidesBinding<GoogleApiClient> implements Provider<GoogleApiClient> {
    private final LocationServicesModule module;

    public ProvideGoogleApiClientProvidesAdapter(LocationServicesModule module) {
      // The second argument, true, flags the binding as singleton, matching the Singleton
      // annotation on the provide method. The last two arguments name the module class and the
      // method that supplies the value.
      super("com.google.android.gms.common.api.GoogleApiClient", true, "com.bratevel.contexthub.sdk.location.LocationServicesModule", "provideGoogleApiClient");
      this.module = module;
      // Marks this binding as one the graph may leave unused, in line with the module's library
      // flag.
      setLibrary(true);
    }

    @Override
    public GoogleApiClient get() {
      // Delegates straight to the module. The provide method takes no dependencies, so this
      // adapter overrides neither attach nor getDependencies.
      return module.provideGoogleApiClient();
    }
  }

  public static final class ProvideFusedLocationApiProvidesAdapter extends ProvidesBinding<FusedLocationProviderApi> implements Provider<FusedLocationProviderApi> {
    private final LocationServicesModule module;

    public ProvideFusedLocationApiProvidesAdapter(LocationServicesModule module) {
      super("com.google.android.gms.location.FusedLocationProviderApi", true, "com.bratevel.contexthub.sdk.location.LocationServicesModule", "provideFusedLocationApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FusedLocationProviderApi get() {
      // Returns whatever the module hands back, with no dependencies to link first.
      return module.provideFusedLocationApi();
    }
  }

  public static final class ProvideGeofencingApiProvidesAdapter extends ProvidesBinding<GeofencingApi> implements Provider<GeofencingApi> {
    private final LocationServicesModule module;

    public ProvideGeofencingApiProvidesAdapter(LocationServicesModule module) {
      super("com.google.android.gms.location.GeofencingApi", true, "com.bratevel.contexthub.sdk.location.LocationServicesModule", "provideGeofencingApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GeofencingApi get() {
      return module.provideGeofencingApi();
    }
  }

  public static final class ProvideActivityRecognitionApiProvidesAdapter extends ProvidesBinding<ActivityRecognitionApi> implements Provider<ActivityRecognitionApi> {
    private final LocationServicesModule module;

    public ProvideActivityRecognitionApiProvidesAdapter(LocationServicesModule module) {
      super("com.google.android.gms.location.ActivityRecognitionApi", true, "com.bratevel.contexthub.sdk.location.LocationServicesModule", "provideActivityRecognitionApi");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActivityRecognitionApi get() {
      return module.provideActivityRecognitionApi();
    }
  }

  /**
   * Binding for {@link LocationServicesModule#provideGeofenceStorageProvider()}.
   */
  public static final class ProvideGeofenceStorageProviderProvidesAdapter extends ProvidesBinding<GeofenceStorageProvider> implements Provider<GeofenceStorageProvider> {
    private final LocationServicesModule module;

    public ProvideGeofenceStorageProviderProvidesAdapter(LocationServicesModule module) {
      super("com.bratevel.contexthub.sdk.data.GeofenceStorageProvider", true, "com.bratevel.contexthub.sdk.location.LocationServicesModule", "provideGeofenceStorageProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GeofenceStorageProvider get() {
      return module.provideGeofenceStorageProvider();
    }
  }

  /**
   * Binding for {@link LocationServicesModule#provideGeofenceMonitor}, resolving its
   * client, geofencing API and storage dependencies through the linker.
   */
  public static final class ProvideGeofenceMonitorProvidesAdapter extends ProvidesBinding<GeofenceMonitor> implements Provider<GeofenceMonitor> {
    private final LocationServicesModule module;
    /**
     * The three dependency bindings stay null until attach runs. Because get dereferences all
     * three, calling get before linking throws a NullPointerException.
     */
    private Binding<GoogleApiClient> googleApiClient;
    private Binding<GeofencingApi> geofencingApi;
    private Binding<GeofenceStorageProvider> geofenceStorageProvider;

    public ProvideGeofenceMonitorProvidesAdapter(LocationServicesModule module) {
      super("com.bratevel.contexthub.sdk.GeofenceMonitor", true, "com.bratevel.contexthub.sdk.location.LocationServicesModule", "provideGeofenceMonitor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Each dependency is requested from the linker by its type key, with this module class as
      // the requester and this class's loader for resolving types. The three keys are the same
      // ones getBindings registers, so within this module they resolve to the sibling adapters.
      googleApiClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", LocationServicesModule.class, getClass().getClassLoader());
      geofencingApi = (Binding<GeofencingApi>) linker.requestBinding("com.google.android.gms.location.GeofencingApi", LocationServicesModule.class, getClass().getClassLoader());
      geofenceStorageProvider = (Binding<GeofenceStorageProvider>) linker.requestBinding("com.bratevel.contexthub.sdk.data.GeofenceStorageProvider", LocationServicesModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the three bindings as get dependencies lets the graph see what this provider
      // needs before calling it. None of them are members-injection dependencies, so the second
      // set is left unchanged.
      getBindings.add(googleApiClient);
      getBindings.add(geofencingApi);
      getBindings.add(geofenceStorageProvider);
    }

    @Override
    public GeofenceMonitor get() {
      // Reads each dependency through its binding in argument order (client, geofencing API,
      // storage provider), then passes them to the module method.
      return module.provideGeofenceMonitor(googleApiClient.get(), geofencingApi.get(), geofenceStorageProvider.get());
    }
  }
}
