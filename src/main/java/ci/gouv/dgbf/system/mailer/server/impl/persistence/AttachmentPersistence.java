/*
 * Reads the attachments of a mail through the named queries declared on Attachment. Beyond those
 * readers, it gives the generic persistence parent only the entity class and a display name. Both
 * readers bind the mail identifier as the identifier parameter and log it with the result count at
 * FINER.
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
public class AttachmentPersistence extends AbstractIdentifiablePersistence<Attachment> {
	private static final Logger LOGGER = Logger.getLogger(AttachmentPersistence.class.getName());
	@Inject @Getter private EntityManager entityManager;
	
	protected Class<Attachment> getIdentifiableClass() {
		return Attachment.class;
	}
	
	@Override
	protected void initialize() {		
		super.initialize();
		// Set after the parent's initialization, so this label is the one kept.
		name = "fichier joint";
	}
	
	public List<Attachment> getByMailIdentifier(String identifier) {
		List<Attachment> attachments = entityManager.createNamedQuery(Attachment.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER, Attachment.class)
				.setParameter("identifier",identifier).getResultList();
		LOGGER.log(Level.FINER,"Fichiers joints obtenus par identifiant de mail. {0} -> #{1}",new Object[] {identifier,attachments.size()});
		return attachments;
	}
	
	/**
	 * Called both when a send is validated and again when it is processed, so attachments added in
	 * between are included in the sending.
	 */
	public List<String> getFilesIdentifiersByMailIdentifier(String identifier) {
		List<String> filesIdentifiers = entityManager.createNamedQuery(Attachment.QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_IDENTIFIER, String.class)
				.setParameter("identifier",identifier).getResultList();
		LOGGER.log(Level.FINER,"Identifiants de fichiers joints obtenus par identifiant de mail. {0} -> #{1}",new Object[] {identifier,filesIdentifiers.size()});
		return filesIdentifiers;
	}
}
