/*
 * Reads the receivers of a mail through the named queries declared on Receiver, on top of the
 * generic persistence parent, which gets the entity class and the label destinataire. Each reader
 * binds the mail identifier as the identifier parameter and logs it with the number of rows found.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class ReceiverPersistence extends AbstractIdentifiablePersistence<Receiver> {
	private static final Logger LOGGER = Logger.getLogger(ReceiverPersistence.class.getName());
	@Inject @Getter private EntityManager entityManager;
	
	protected Class<Receiver> getIdentifiableClass() {
		return Receiver.class;
	}
	
	@Override
	protected void initialize() {		
		super.initialize();
		name = "destinataire";
	}
	
	public List<Receiver> getByMailIdentifier(String identifier) {
		List<Receiver> receivers = entityManager.createNamedQuery(Receiver.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER, Receiver.class)
				.setParameter("identifier",identifier).getResultList();
		LOGGER.log(Level.FINER,"Destinataires de mail obtenus par identifiant de mail. {0} -> #{1}",new Object[] {identifier,receivers.size()});
		return receivers;
	}
	
	/**
	 * Returns addresses only; SendBusiness checks them through MailValidator before a send is
	 * stored, and SendProcessBusiness reads them again at sending time.
	 */
	public List<String> getAddressesByMailIdentifier(String identifier) {
		List<String> addresses = entityManager.createNamedQuery(Receiver.QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_IDENTIFIER, String.class)
				.setParameter("identifier",identifier).getResultList();
		LOGGER.log(Level.FINER,"Adresses destinataires de mail obtenues par identifiant de mail. {0} -> #{1}",new Object[] {identifier,addresses.size()});
		return addresses;
	}
}
