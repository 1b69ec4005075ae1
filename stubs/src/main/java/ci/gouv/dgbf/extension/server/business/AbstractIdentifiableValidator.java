// Stand-in for the maker's extension library (not available here): only the members this project calls.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

public abstract class AbstractIdentifiableValidator<T> {
	public abstract AbstractIdentifiablePersistence<T> getPersistence();
	
	/**
	 * The instance of that identifier; null, with a message, when the identifier is blank or finds nothing.
	 */
	public T validateInstanceByIdentifier(String identifier,StringList messages) {
		String name = getPersistence().getName();
		if(identifier == null || identifier.isBlank()) {
			messages.add(String.format("L'identifiant de %s est obligatoire",name));
			return null;
		}
		T instance = getPersistence().readByIdentifier(identifier);
		if(instance == null)
			messages.add(String.format("%s identifié par %s n'existe pas",name,identifier));
		return instance;
	}
}
