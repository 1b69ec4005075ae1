/*
 * Exercises the sends endpoints over HTTP against a running Quarkus application, with outgoing
 * mails caught by the mock mailbox. Fixtures are built directly: storeMail commits a mail with
 * receivers and attachments, storeFile writes a file under the configured folder, and createSend
 * posts a creation and returns its identifier. Results are then read back as Send and
 * SendProcessing rows through the entity manager.
 */
package ci.gouv.dgbf.system.mailer.server.impl.service;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Attachment;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.AttachmentPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.MailPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Receiver;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.ReceiverPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessing;

import io.quarkus.mailer.MockMailbox;
import io.quarkus.narayana.jta.QuarkusTransaction;
import io.quarkus.test.junit.QuarkusTest;
import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@QuarkusTest
class SendServiceImplTest {
	@Inject MailPersistence mailPersistence;
	@Inject ReceiverPersistence receiverPersistence;
	@Inject AttachmentPersistence attachmentPersistence;
	@Inject SendPersistence sendPersistence;
	@Inject EntityManager entityManager;
	@Inject Configuration configuration;
	@Inject MockMailbox mailbox;
	
	/**
	 * The mailbox lives as long as the application; without clearing, sent-mail counts would
	 * include mails of earlier tests.
	 */
	@BeforeEach
	void clearMailbox() {
		mailbox.clear();
	}
	
	@Test
	void createStoresTheSendWithItsAudit() {
		Mail mail = storeMail("Sujet", "Corps", List.of("a@localhost"), List.of());
		String identifier = post("/sends", Map.of("mailIdentifier", mail.identifier, "auditWho", "christian", "auditSession", "s1"))
				.statusCode(200).body("message", is("Envoi de mail créé")).body("identifier", notNullValue())
				.extract().path("identifier");
		Send send = sendPersistence.readByIdentifier(identifier);
		assertEquals(mail.identifier, send.mail.identifier);
		assertEquals("christian", send.audit.who);
		assertEquals("s1", send.audit.session);
		// The functionality is not in the request; the server supplies CREER_ENVOI itself.
		assertEquals("CREER_ENVOI", send.audit.functionality);
		assertNotNull(send.audit.when);
	}
	
	@Test
	void createRejectsAnUnknownMailAndStoresNothing() {
		// Counted before and after, so the check holds whatever rows other tests left.
		long count = countSends();
		post("/sends", Map.of("mailIdentifier", "inconnu", "auditWho", "christian"))
				.statusCode(400).body("", contains("mail identifié par inconnu n'existe pas"));
		assertEquals(count, countSends());
	}
	
	@Test
	void createGathersAllTheMessagesOfAnIncompleteMail() {
		// A blank subject, an empty body and no receivers together yield all three messages in
		// this order, so validation does not stop at the first failure.
		Mail mail = storeMail(" ", "", List.of(), List.of());
		post("/sends", Map.of("mailIdentifier", mail.identifier, "auditWho", "christian"))
				.statusCode(400).body("", contains("Le sujet du mail est obligatoire", "Le corps du mail est obligatoire"
						, "Au moins une adresse destinataire est obligatoire"));
	}
	
	@Test
	void processMailsTheSubjectBodyAndAttachmentsToEveryReceiver() throws Exception {
		// Two distinct files, so the attachment names checked below prove that both were read.
		String file1 = storeFile("premier"), file2 = storeFile("second");
		String send = createSend(storeMail("Sujet", "Corps", List.of("a@localhost", "b@localhost"), List.of(file1, file2)));
		post("/sends/process", Map.of("identifier", send, "auditWho", "christian"))
				.statusCode(200).body("message", is("Envoi de mail traité")).body("identifier", is(send));
		// Each receiver gets exactly one mail, whose attachment names are the file identifiers.
		for(String address : List.of("a@localhost", "b@localhost")) {
			List<io.quarkus.mailer.Mail> mails = mailbox.getMailsSentTo(address);
			assertEquals(1, mails.size());
			assertEquals("Sujet", mails.get(0).getSubject());
			assertEquals("Corps", mails.get(0).getText());
			assertEquals(Set.of(file1, file2), mails.get(0).getAttachments().stream().map(a -> a.getName()).collect(Collectors.toSet()));
		}
		// getSingleResult also proves that exactly one processing row exists for the send.
		SendProcessing processing = readProcessing(send);
		assertEquals(Boolean.TRUE, processing.succeed);
		assertEquals("Envoi de mail traité", processing.message);
		assertNotNull(processing.date);
	}
	
	@Test
	void processRecordsTheFailureOfAMissingFile() {
		// No file named absent is ever written, so reading it fails.
		String send = createSend(storeMail("Sujet", "Corps", List.of("a@localhost"), List.of("absent")));
		// Processing still answers 200; the failure is recorded in the processing row instead of
		// being returned as an error.
		post("/sends/process", Map.of("identifier", send, "auditWho", "christian")).statusCode(200);
		SendProcessing processing = readProcessing(send);
		assertEquals(Boolean.FALSE, processing.succeed);
		assertTrue(processing.message.endsWith("absent"), processing.message);
		// Nothing reaches the mailbox, since attachments are read before the mail is sent.
		assertEquals(0, mailbox.getTotalMessagesSent());
	}
	
	@Test
	void processRejectsAnUnknownSend() {
		// The message uses the persistence name envoi set in SendPersistence.
		post("/sends/process", Map.of("identifier", "inconnu", "auditWho", "christian"))
				.statusCode(400).body("", contains("envoi identifié par inconnu n'existe pas"));
	}
	
	private ValidatableResponse post(String path, Map<String, String> body) {
		return given().contentType(ContentType.JSON).body(body).post(path).then();
	}
	
	private String createSend(Mail mail) {
		// Requires 200, so a failed creation stops the calling test here.
		return post("/sends", Map.of("mailIdentifier", mail.identifier, "auditWho", "christian")).statusCode(200).extract().path("identifier");
	}
	
	private Mail storeMail(String subject, String body, List<String> addresses, List<String> filesIdentifiers) {
		// requiringNew commits before returning, so the mail is visible to the separate
		// transaction of the HTTP request.
		return QuarkusTransaction.requiringNew().call(() -> {
			Mail mail = mailPersistence.create(subject, body, null);
			addresses.forEach(address -> receiverPersistence.create(new Receiver().generateIdentifier().setMail(mail).setAddress(address)));
			filesIdentifiers.forEach(file -> attachmentPersistence.create(new Attachment().generateIdentifier().setMail(mail).setFileIdentifier(file)));
			return mail;
		});
	}
	
	private String storeFile(String content) throws Exception {
		// A random name keeps the files of different tests from colliding.
		String identifier = UUID.randomUUID().toString();
		// createDirectories also succeeds when the folder already exists.
		Path folder = Files.createDirectories(Path.of(configuration.filesFolder()));
		Files.writeString(folder.resolve(identifier), content);
		return identifier;
	}
	
	private long countSends() {
		return entityManager.createQuery("SELECT COUNT(t) FROM Send t", Long.class).getSingleResult();
	}
	
	private SendProcessing readProcessing(String send) {
		// Throws if no row or several rows match, which the tests rely on.
		return entityManager.createQuery("SELECT t FROM SendProcessing t WHERE t.send.identifier = :identifier", SendProcessing.class)
				.setParameter("identifier", send).getSingleResult();
	}
}
