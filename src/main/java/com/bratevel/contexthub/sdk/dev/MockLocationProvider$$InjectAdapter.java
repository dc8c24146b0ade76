/*
 * Fills the two injected fields of MockLocationProvider for Dagger. attach looks up a binding for
 * each field type by its class-name key, getDependencies reports those as members-injection
 * dependencies, and injectMembers copies each binding's current value into the object. attach must
 * run before injectMembers, or the binding fields are still null.
 */
package com.bratevel.contexthub.sdk.dev;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the members of our class. Dagger invokes this members adapter
 * to fill the @{@link javax.inject.Inject} members.
 */
public final class MockLocationProvider$$InjectAdapter extends Binding<MockLocationProvider> implements MembersInjector<MockLocationProvider>
{
    private Binding<GoogleApiClient> googleApiClient;
    private Binding<FusedLocationProviderApi> fusedLocationApi;

    public MockLocationProvider$$InjectAdapter()
    {
        // No provide key is given, so this binding only injects members and cannot construct the
        // class; it is not a singleton.
        super(null, "members/com.bratevel.contexthub.sdk.dev.MockLocationProvider", false, MockLocationProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        googleApiClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", MockLocationProvider.class, getClass().getClassLoader());
        fusedLocationApi = (Binding<FusedLocationProviderApi>) linker.requestBinding("com.google.android.gms.location.FusedLocationProviderApi", MockLocationProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(googleApiClient);
        injectMembersBindings.add(fusedLocationApi);
    }

    @Override
    public void injectMembers(MockLocationProvider object)
    {
        // Writes the package-private fields directly, so the adapter must stay in
        // MockLocationProvider's package.
        object.googleApiClient = googleApiClient.get();
        object.fusedLocationApi = fusedLocationApi.get();
    }
}
