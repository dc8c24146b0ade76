/*
 * Registers the injection bindings of ContextHubServiceModule with Dagger's object graph: a Gson
 * binding and a ContextHubService binding that depends on it. The graph collects both adapters
 * through getBindings, calls attach on the service adapter to resolve its Gson dependency, and
 * only then calls get, which delegates to the module's provide methods. The INJECTS keys must
 * match the module's injects list.
 */
package com.bratevel.contexthub.sdk.api;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of provides methods, injectable members and static injections
 * associated with {@link ContextHubServiceModule}.
 */
public final class ContextHubServiceModule$$ModuleAdapter extends ModuleAdapter<ContextHubServiceModule> {

  /**
   * Each "members/" key names a class whose injectable members may be filled from this module's
   * graph.
   */
  private static final String[] INJECTS = { "members/com.bratevel.contexthub.sdk.BeaconProxy", "members/com.bratevel.contexthub.sdk.DeviceProxy", "members/com.bratevel.contexthub.sdk.EventProxy", "members/com.bratevel.contexthub.sdk.GeofenceProxy", "members/com.bratevel.contexthub.sdk.LogProxy", "members/com.bratevel.contexthub.sdk.ManifestProxy", "members/com.bratevel.contexthub.sdk.PushNotificationProxy", "members/com.bratevel.contexthub.sdk.SubscriptionProxy", "members/com.bratevel.contexthub.sdk.VaultProxy", "members/com.bratevel.contexthub.sdk.ProximityService", "members/com.bratevel.contexthub.sdk.subscriptions.SubscriptionChangeHandler", "members/com.bratevel.contexthub.sdk.BluetoothAuthorizationService"};
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public ContextHubServiceModule$$ModuleAdapter() {
    // Arguments are module class, injectable types, static injections, overrides=false, includes,
    // complete=false and library=false, mirroring the @Module annotation.
    super(ContextHubServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, ContextHubServiceModule module) {
    // Bindings are keyed by the fully qualified type name, so injection points asking for these
    // types resolve to these adapters.
    map.contributeProvidesBinding("com.bratevel.contexthub.sdk.api.ContextHubService", new ProvideContextHubServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
  }

  /**
   * A {@code Binder<Gson>} which implements
   * {@link com.bratevel.contexthub.sdk.api.ContextHubServiceModule#provideGson() @Provides Gson}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson>
      implements Provider<Gson> {
    private final ContextHubServiceModule module;

    public ProvideGsonProvidesAdapter(ContextHubServiceModule module) {
      // The true flag marks the binding as singleton, matching @Singleton on provideGson, so one
      // Gson is shared across the graph.
      super("com.google.gson.Gson", true, "com.bratevel.contexthub.sdk.api.ContextHubServiceModule", "provideGson");
      this.module = module;
      setLibrary(false);
    }

    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * A {@code Binder<ContextHubService>} which implements
   * {@link com.bratevel.contexthub.sdk.api.ContextHubServiceModule#provideContextHubService(com.google.gson.Gson) @Provides ContextHubService}.
   */
  public static final class ProvideContextHubServiceProvidesAdapter extends ProvidesBinding<ContextHubService>
      implements Provider<ContextHubService> {
    private final ContextHubServiceModule module;
    private Binding<Gson> gson;

    public ProvideContextHubServiceProvidesAdapter(ContextHubServiceModule module) {
      super("com.bratevel.contexthub.sdk.api.ContextHubService", true, "com.bratevel.contexthub.sdk.api.ContextHubServiceModule", "provideContextHubService");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolves the Gson binding; get would throw NullPointerException if called before attach.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ContextHubServiceModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring Gson as a dependency lets the graph link and validate it before this binding is
      // used.
      getBindings.add(gson);
    }

    @Override public ContextHubService get() {
      return module.provideContextHubService(gson.get());
    }
  }
}
