/*
 * Dagger members-injection adapter for ProximityService. attach looks up the bindings for its
 * ContextHubService and Gson fields, getDependencies reports them to the graph, and injectMembers
 * copies their values into the object, so attach must run before injectMembers.
 */
package com.bratevel.contexthub.sdk;

import com.bratevel.contexthub.sdk.api.ContextHubService;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of ProximityService.
 */
public final class ProximityService$$InjectAdapter extends Binding<ProximityService>
implements MembersInjector<ProximityService> {
    private Binding<ContextHubService> service;
    private Binding<Gson> gson;

    public ProximityService$$InjectAdapter() {
        // A null provide key makes this a members-only binding: it fills fields of an existing
        // ProximityService and never constructs one.
        super(null, "members/com.bratevel.contexthub.sdk.ProximityService", false, ProximityService.class);
    }

    @Override
    public void attach(Linker linker) {
        service = (Binding<ContextHubService>)linker.requestBinding("com.bratevel.contexthub.sdk.api.ContextHubService", ProximityService.class, getClass().getClassLoader());
        gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", ProximityService.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(service);
        injectMembersBindings.add(gson);
    }

    @Override
    public void injectMembers(ProximityService object) {
        object.service = service.get();
        object.gson = gson.get();
    }

}
