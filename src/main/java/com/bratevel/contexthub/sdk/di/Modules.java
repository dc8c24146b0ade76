/*
 * Supplies the Dagger module list: each call builds a new array holding a service module and a
 * location-services module, both tied to the given ContextHub.
 */
package com.bratevel.contexthub.sdk.di;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.api.ContextHubServiceModule;
import com.bratevel.contexthub.sdk.location.LocationServicesModule;

/**
 * List of modules to use with Dagger.
 */
public class Modules {

    public static Object[] list(ContextHub contextHub) {
        return new Object[] {
                new ContextHubServiceModule(contextHub),
                new LocationServicesModule(contextHub)
        };
    }
}
