/*
 * Stores and reads Send entities through the injected entity manager; initialize runs the parent's
 * setup first, then names the entity envoi for user messages.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@ApplicationScoped
public class SendPersistence extends AbstractIdentifiablePersistence<Send> {
	@Inject @Getter private EntityManager entityManager;
	
	protected Class<Send> getIdentifiableClass() {
		return Send.class;
	}
	
	@Override
	protected void initialize() {		
		super.initialize();
		name = "envoi";
	}
}
