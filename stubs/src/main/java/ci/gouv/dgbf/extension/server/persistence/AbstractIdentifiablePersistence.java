// Stand-in for the maker's extension library (not available here): only the members this project calls.
package ci.gouv.dgbf.extension.server.persistence;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.EntityManager;

import lombok.Getter;

public abstract class AbstractIdentifiablePersistence<T> {
	/**
	 * What the instances are called in user messages.
	 */
	@Getter protected String name;
	
	public abstract EntityManager getEntityManager();
	
	protected abstract Class<T> getIdentifiableClass();
	
	@PostConstruct
	void postConstruct() {
		initialize();
	}
	
	protected void initialize() {
		name = getIdentifiableClass().getSimpleName();
	}
	
	public void create(T instance) {
		getEntityManager().persist(instance);
	}
	
	public T readByIdentifier(String identifier) {
		return getEntityManager().find(getIdentifiableClass(),identifier);
	}
}
