package com.weldatia.utils.engine;

/**
 * Task service provider.
 * 
 *
 */
public interface TaskServiceProvider {
	
	/**
	 * Gets service by type and name. 
	 * 
	 * @param <T> service type. 
	 * @param serviceName service name. 
	 * @param serviceType service type. 
	 * @return service instance. 
	 */
	public <T> T getService(final String serviceName, final Class<T> serviceType);
	
}
