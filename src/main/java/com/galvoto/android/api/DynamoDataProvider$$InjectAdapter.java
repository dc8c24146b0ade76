package com.galvoto.android.api;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@link DynamoDataProvider}.
 */
public final class DynamoDataProvider$$InjectAdapter extends Binding<DynamoDataProvider> implements MembersInjector<DynamoDataProvider> {
  private Binding<MLSApiService> mlsApiService;
  private Binding<InstaChaiApiService> instaChaiApiService;

  public DynamoDataProvider$$InjectAdapter() {
    super(null, "members/com.galvoto.android.api.DynamoDataProvider", false, com.galvoto.android.api.DynamoDataProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The keys are the fully qualified interface names, and they must match a provider in the
    // object graph or linking fails.
    mlsApiService = (Binding<MLSApiService>) linker.requestBinding("com.galvoto.android.api.MLSApiService", com.galvoto.android.api.DynamoDataProvider.class, getClass().getClassLoader());
    instaChaiApiService = (Binding<InstaChaiApiService>) linker.requestBinding("com.galvoto.android.api.InstaChaiApiService", com.galvoto.android.api.DynamoDataProvider.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the {@link javax.inject.Inject} fields
   * to the set of members-injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mlsApiService);
    injectMembersBindings.add(instaChaiApiService);
  }

  /**
   * Sets all {@link javax.inject.Inject} fields in {@code object} to instances
   * from the linked bindings.
   */
  @Override
  public void injectMembers(com.galvoto.android.api.DynamoDataProvider object) {
    // attach must have run before this is called, or the bindings are still null.
    object.mlsApiService = mlsApiService.get();
    object.instaChaiApiService = instaChaiApiService.get();
  }

}
