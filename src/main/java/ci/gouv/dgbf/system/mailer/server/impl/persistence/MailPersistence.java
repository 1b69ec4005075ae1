/*
 * Stores mails: create builds a Mail with a fresh identifier and the given subject, body and
 * audit, persists it through the parent's create, and returns it so the caller has the identifier.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@ApplicationScoped
public class MailPersistence extends AbstractIdentifiablePersistence<Mail> {
	@Inject @Getter private EntityManager entityManager;
	
	protected Class<Mail> getIdentifiableClass() {
		return Mail.class;
	}
	
	@Override
	protected void initialize() {		
		super.initialize();
		// Label used by the parent, set after its initialize has run.
		name = "mail";
	}
	
	public Mail create(String subject,String body,Audit audit) {
		Mail mail = new Mail().generateIdentifier().setSubject(subject).setBody(body).setAudit(audit);
		create(mail);
		return mail;
		
	}
}
