/*
 * Collects validation messages for a send: the inherited lookup finds a mail by identifier through
 * the injected persistence, and each of the three checks adds one French message for a blank
 * subject, a blank body or an empty address list. None of them throws, so several problems can be
 * gathered in one StringList and reported together.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.MailPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

import lombok.Getter;

/**
 * Looks mails up by identifier and checks what a send of them needs.
 */
@ApplicationScoped
public class MailValidator extends AbstractIdentifiableValidator<Mail> {
	@Inject @Getter private MailPersistence persistence;
	
	public void validateSubject(String subject,StringList messages) {
		if(subject == null || subject.isBlank())
			messages.add("Le sujet du mail est obligatoire");
	}
	
	public void validateBody(String body,StringList messages) {
		if(body == null || body.isBlank())
			messages.add("Le corps du mail est obligatoire");
	}
	
	public void validateAddresses(List<String> addresses,StringList messages) {
		if(addresses == null || addresses.isEmpty())
			messages.add("Au moins une adresse destinataire est obligatoire");
	}
}
