/*
 * Sends the stored mail of a Send and records the attempt as a SendProcessing row. create reloads
 * the mail's receiver addresses and attachment file identifiers and passes them to MailSender with
 * the audit's who and session. It turns the outcome into the succeed flag and message, then
 * persists the row with the current time. A failure of the sender is caught and stored rather than
 * thrown, so the caller gets a processing record whether or not the mail went out.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.throwable.ThrowableHelper;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.AttachmentPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.ReceiverPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessing;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessingPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.time.LocalDateTime;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class SendProcessBusiness extends AbstractBusiness {
	private static final Logger LOGGER = Logger.getLogger(SendProcessBusiness.class.getName());
	@Inject private SendProcessingPersistence persistence;
	@Inject private ReceiverPersistence receiverPersistence;
	@Inject private AttachmentPersistence attachmentPersistence;
	@Inject private Configuration configuration;
	@Inject private MailSender mailSender;
	@Inject private StringHelper stringHelper;
	@Inject private ThrowableHelper throwableHelper;
	
	SendProcessing create(Send send,Audit audit) {
		SendProcessing processing = new SendProcessing();
		processing.generateIdentifier();
		processing.setSend(send);
		processing.setAudit(audit);
		Throwable throwable = null;
		List<String> addresses = receiverPersistence.getAddressesByMailIdentifier(send.mail.identifier);
		List<String> filesIdentifiers = attachmentPersistence.getFilesIdentifiersByMailIdentifier(send.mail.identifier);
		try {
			mailSender.send(send.mail, addresses, filesIdentifiers, audit.who, audit.session);
		} catch (Exception exception) {
			throwable = exception;
			// The doubled quote is MessageFormat escaping and prints as a single apostrophe.
			LOGGER.log(Level.SEVERE,"Erreur survenue lors du traitement de l''envoi de mail. {0}", exception.toString());
		}
		if(throwable == null) {
			processing.succeed = Boolean.TRUE;
			processing.message = configuration.send().processing().message();
		}else {
			processing.succeed = Boolean.FALSE;
			// The failure message comes from ThrowableHelper, with "KO" given as the fallback when
			// that message is blank.
			processing.message = stringHelper.defaultToIfBlank(throwableHelper.getMessage(throwable,Boolean.TRUE)
					, "KO");
		}
		processing.date = LocalDateTime.now();
		persistence.create(processing);
		String message = String.format("Traitement d'envoi de mail créé. %s",processing.identifier);
    	LOGGER.log(Level.FINER,message);
		return processing;
	}
}
