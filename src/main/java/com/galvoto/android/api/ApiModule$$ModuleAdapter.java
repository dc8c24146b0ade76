/*
 * Registers ApiModule's three provides methods with Dagger's graph, keyed by type-name strings.
 * The Gson binding calls provideGson directly. The two service bindings each get the Gson binding
 * in attach and report it from getDependencies so the linker resolves it. In get they pass its
 * value to the module method. Every binding keeps the ApiModule instance it was built with, so all
 * provides calls go to that one module object.
 */
package com.galvoto.android.api;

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
 * associated with {@link ApiModule}.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {

  /**
   * Keys with the "members/" prefix name classes whose fields the graph injects. Here the only one
   * is DynamoDataProvider.
   */
  private static final String[] INJECTS = { "members/com.galvoto.android.api.DynamoDataProvider"};
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public ApiModule$$ModuleAdapter() {
    // The arguments after INCLUDES are overrides false, complete true and library false, in the
    // order of Dagger's ModuleAdapter constructor.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    // Each key string must equal the fully qualified name of the provided type. The service
    // adapters request "com.google.gson.Gson" by exactly that text.
    map.contributeProvidesBinding("com.galvoto.android.api.MLSApiService", new ProvideMLSApiServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.galvoto.android.api.InstaChaiApiService", new ProvideInstaChaiApiServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
  }

  /**
   * A {@code Binder<Gson>} which implements
   * {@link com.galvoto.android.api.ApiModule#provideGson() @Provides Gson}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson>
      implements Provider<Gson> {
    private final ApiModule module;

    public ProvideGsonProvidesAdapter(ApiModule module) {
      // true marks the binding as singleton, so the graph keeps one Gson, matching @Singleton on
      // provideGson. The last two strings name the module and method that supply it.
      super("com.google.gson.Gson", true, "com.galvoto.android.api.ApiModule", "provideGson");
      this.module = module;
      setLibrary(false);
    }

    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * A {@code Binder<InstaChaiApiService>} which implements
   * {@link com.galvoto.android.api.ApiModule#provideInstaChaiApiService(com.google.gson.Gson) @Provides InstaChaiApiService}.
   */
  public static final class ProvideInstaChaiApiServiceProvidesAdapter extends ProvidesBinding<InstaChaiApiService>
      implements Provider<InstaChaiApiService> {
    private final ApiModule module;
    /**
     * Null until attach runs, so get may be called only after the linker has attached this
     * binding.
     */
    private Binding<Gson> gson;

    public ProvideInstaChaiApiServiceProvidesAdapter(ApiModule module) {
      super("com.galvoto.android.api.InstaChaiApiService", true, "com.galvoto.android.api.ApiModule", "provideInstaChaiApiService");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Asks the linker for the Gson binding by its key. The cast is needed because requestBinding
      // returns an untyped Binding.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing gson as a get-dependency lets the linker link it before this binding is used.
      // Nothing is added for members injection.
      getBindings.add(gson);
    }

    @Override public InstaChaiApiService get() {
      // Takes Gson from its binding and builds the service through the module. The singleton flag
      // set in the constructor keeps this to one service per graph.
      return module.provideInstaChaiApiService(gson.get());
    }
  }

  /**
   * A {@code Binder<MLSApiService>} which implements
   * {@link com.galvoto.android.api.ApiModule#provideMLSApiService(com.google.gson.Gson) @Provides MLSApiService}.
   */
  public static final class ProvideMLSApiServiceProvidesAdapter extends ProvidesBinding<MLSApiService>
      implements Provider<MLSApiService> {
    private final ApiModule module;
    private Binding<Gson> gson;

    public ProvideMLSApiServiceProvidesAdapter(ApiModule module) {
      super("com.galvoto.android.api.MLSApiService", true, "com.galvoto.android.api.ApiModule", "provideMLSApiService");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override public MLSApiService get() {
      // Works the same way as the InstaChai adapter, with the Gson value passed to
      // provideMLSApiService.
      return module.provideMLSApiService(gson.get());
    }
  }
}
