/*
 * Stores and reads SendProcessing rows through the injected entity manager; initialize keeps the
 * parent's setup, then names these rows "traitement d'envoi" in user messages.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@ApplicationScoped
public class SendProcessingPersistence extends AbstractIdentifiablePersistence<SendProcessing> {
	@Inject @Getter private EntityManager entityManager;
	
	protected Class<SendProcessing> getIdentifiableClass() {
		return SendProcessing.class;
	}
	
	@Override
	protected void initialize() {		
		super.initialize();
		name = "traitement d'envoi";
	}
}
