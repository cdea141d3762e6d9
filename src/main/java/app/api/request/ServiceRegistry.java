package app.api.request;

import androidx.annotation.NonNull;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * This class has methods for retrieving and keeping track of all
 * the services currently known. It keeps one instance per service
 * class and creates it on first use.
 */
public class ServiceRegistry {
    private AbstractMap<String, ApiServiceBase> services;

    public ServiceRegistry() {
        this.services = new HashMap<>();
    }

    /**
     * Cancels all pending requests in all services.
     */
    public void cancelAll() {
        // Affects only services that have already been created.
        for (ApiServiceBase service : services.values()) {
            service.cancel();
        }
    }

    /**
     * The same as getService: the name most callers use.
     */
    @NonNull
    public <T extends ApiServiceBase> T get(@NonNull Class<T> serviceProviderInterface) {
        return getService(serviceProviderInterface);
    }

    /**
     * Gets the instance of the provided service class, creating it if needed.
     * The class must have a public default constructor.
     * @param serviceProviderInterface A class object for a service.
     * @return The instance of the given service class.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends ApiServiceBase> T getService(@NonNull Class<T> serviceProviderInterface) {
        // Local and anonymous classes have no canonical name, which is why they are rejected.
        String serviceName = serviceProviderInterface.getCanonicalName();
        if (serviceName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ServiceProviders");
        }
        // One instance per canonical name, created on first request and kept for the life of the
        // registry.
        if (services.containsKey(serviceName)) {
            return serviceProviderInterface.cast(services.get(serviceName));
        }
        else {
            try {
                // Needs an accessible no-arg constructor. An exception thrown by the constructor
                // itself propagates unwrapped.
                T result = serviceProviderInterface.newInstance();
                services.put(serviceName, result);
                return result;
            }
            catch (InstantiationException ie) {
                throw new RuntimeException("Cannot create an instance of "
                        + serviceProviderInterface + " ensure it has a public default constructor", ie);
            }
            catch (IllegalAccessException iae) {
                throw new RuntimeException("Cannot create an instance of "
                        + serviceProviderInterface + " ensure it has a public default constructor", iae);
            }
        }
    }
}
