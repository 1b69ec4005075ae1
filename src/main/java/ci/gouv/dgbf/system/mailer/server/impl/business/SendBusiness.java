/*
 * Creates and processes mail sends. create checks the request and the referenced mail (subject,
 * body and receiver addresses), then stores a new Send tied to that mail under a fresh audit.
 * process checks that the Send exists and hands the actual sending, and the record of its outcome,
 * to SendProcessBusiness. Both paths gather every problem into one message list before calling
 * throwInputValidationException, and nothing is persisted until that call returns. Each path logs
 * locally and through LogClient with the audit's who and session, then returns the Send identifier
 * with a message from configuration.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.core.throwable.ThrowableHelper;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.response.CreateResponseDto;
import ci.gouv.dgbf.system.logging.server.api.LogClient;
import ci.gouv.dgbf.system.mailer.server.api.SendService;
import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.AttachmentPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.ReceiverPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessingPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class SendBusiness extends AbstractBusiness {
	private static final Logger LOGGER = Logger.getLogger(SendBusiness.class.getName());
	@Inject private SendValidator validator;
	@Inject private SendPersistence persistence;
	@Inject private SendProcessingPersistence sendProcessingPersistence;
	@Inject private ReceiverPersistence receiverPersistence;
	@Inject private AttachmentPersistence attachmentPersistence;
	@Inject private Configuration configuration;
	@Inject private MailSender mailSender;
	@Inject private StringHelper stringHelper;
	@Inject private ThrowableHelper throwableHelper;
	@Inject private MailValidator mailValidator;
	@Inject private SendProcessBusiness sendProcessBusiness;
	@Inject private LogClient logClient;
	
	/**
	 * Returns the mail, its receiver addresses and its attachment file identifiers, in that order.
	 * All three stay null when the request check reports a problem, and the last two also stay
	 * null when no mail matches the identifier.
	 */
	Object[] validateCreateInputs(SendService.CreationRequestDto request) {
		Mail mail = null;
		List<String> addresses = null,filesIdentifiers = null;
    	StringList messages = new StringList();
    	// validateRequest returns TRUE when the request itself is invalid; null or FALSE both let
    	// the deeper checks run.
    	Boolean requestNotValid = validateRequest(request, messages);
    	if(!Boolean.TRUE.equals(requestNotValid)) {
    		mail = mailValidator.validateInstanceByIdentifier(request.getMailIdentifier(), messages);
    		// The content checks need the loaded mail, so a missing mail adds only its not-found
    		// message.
    		if(mail != null) {
    			mailValidator.validateSubject(mail.subject, messages);
    			mailValidator.validateBody(mail.body, messages);
    			addresses = receiverPersistence.getAddressesByMailIdentifier(mail.identifier);
    			mailValidator.validateAddresses(addresses, messages);
    			filesIdentifiers = attachmentPersistence.getFilesIdentifiersByMailIdentifier(mail.identifier);
    		}
    	}
    	// Reached even when earlier steps were skipped, so every message gathered so far is handed
    	// over in one call.
    	throwInputValidationException(messages); 	
    	
    	LOGGER.log(Level.FINER,"Entreés validées. {0}",request);
    	return new Object[] {mail,addresses,filesIdentifiers};
	}
	
	

	public CreateResponseDto create(SendService.CreationRequestDto request) {
		Object[] array = validateCreateInputs(request);
    	// Only the mail is used here; addresses and files are read again when the send is
    	// processed.
    	Mail mail = (Mail) array[0];
    	Audit audit = new Audit().generateIdentifier()
    			.setFunctionality(configuration.send().creation().identifier())
    			.whatIsCreate().setWho(request.getAuditWho())
    			.whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
    	// The Send row is written before the response is built, so its generated identifier can be
    	// returned.
    	Send send = createInTransaction(mail,audit); 
    	CreateResponseDto response = new CreateResponseDto();
    	response.setMessage(configuration.send().creation().message());
    	response.setIdentifier(send.identifier);
    	String message = String.format("Envoi de mail créé. %s",response.getIdentifier());
    	LOGGER.log(Level.FINE,message);
    	logClient.create(message,audit.who,audit.session);
    	return response;
	}
	
	@Transactional
	Send createInTransaction(Mail mail,Audit audit) {
		Send send = new Send().generateIdentifier().setMail(mail).setAudit(audit);
		persistence.create(send);
		return send;
	}
	
	Object[] validateProcessInputs(SendService.ProcessingRequestDto request) {
		Send send = null;
    	StringList messages = new StringList();
    	Boolean requestNotValid = validateRequest(request, messages);
    	if(!Boolean.TRUE.equals(requestNotValid)) {
    		send = validator.validateInstanceByIdentifier(request.getIdentifier(), messages);
    	}
    	throwInputValidationException(messages); 	
    	
    	LOGGER.log(Level.FINER,"Entreés validées. {0}",request);
    	return new Object[] {send};
	}

	/**
	 * The response is built whatever the mail sender did, because SendProcessBusiness stores a
	 * sending failure on its processing row instead of rethrowing it.
	 */
	public SendService.ProcessingResponseDto process(SendService.ProcessingRequestDto request) {
		Object[] array = validateProcessInputs(request);
    	Send send = (Send) array[0];
    	Audit audit = new Audit().generateIdentifier()
    			.setFunctionality(configuration.send().processing().identifier())
    			.setWho(request.getAuditWho()).whatIsCreate()
    			.whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
    	processInTransaction(send,audit); 
    	SendService.ProcessingResponseDto response = new SendService.ProcessingResponseDto();
    	response.setMessage(configuration.send().processing().message());
    	response.setIdentifier(send.identifier);
    	String message = String.format("Envoi de mail traité. %s",response.getIdentifier());
    	LOGGER.log(Level.FINE,message);
    	logClient.create(message,audit.who,audit.session);
    	return response;
	}
	
	@Transactional
	void processInTransaction(Send send,Audit audit) {
		sendProcessBusiness.create(send, audit);
	}
}
