package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;

import io.quarkus.mailer.Mailer;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends a stored mail by SMTP. Each attachment is the file named by its identifier in the configured folder.
 */
@ApplicationScoped
public class MailSender {
	private static final Logger LOGGER = Logger.getLogger(MailSender.class.getName());
	@Inject private Mailer mailer;
	@Inject private Configuration configuration;
	
	/**
	 * Throws, and sends nothing, when a file is missing.
	 */
	public void send(Mail mail,List<String> addresses,List<String> filesIdentifiers,String who,String session) throws IOException {
		io.quarkus.mailer.Mail message = new io.quarkus.mailer.Mail().setTo(addresses).setSubject(mail.subject).setText(mail.body);
		for(String fileIdentifier : filesIdentifiers)
			message.addAttachment(fileIdentifier, Files.readAllBytes(Path.of(configuration.filesFolder(),fileIdentifier)), "application/octet-stream");
		mailer.send(message);
		LOGGER.log(Level.FINE,"Mail envoyé. {0} -> {1} (acteur: {2}, session: {3})",new Object[] {mail.identifier,addresses,who,session});
	}
}
