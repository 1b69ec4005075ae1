/*
 * JPA entity holding a mail's subject and body in TA_MAIL; receivers and attachments point to it
 * from their own tables rather than being held here. Neither column is constrained, so blank
 * values are caught by MailValidator only when a send is created.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
@NoArgsConstructor
@Entity(name = Mail.ENTITY_NAME)
@Table(name = Mail.TABLE_NAME)
public class Mail extends AbstractIdentifiableAuditable {
	@Column(name = Mail.COLUMN_SUBJECT)
	public String subject;
	@Column(name = Mail.COLUMN_BODY)
	public String body;
	
	/**
	 * Covariant override so builder-style chains, as in MailPersistence.create, keep the Mail
	 * type.
	 */
	@Override
	public Mail generateIdentifier() {
		return (Mail) super.generateIdentifier();
	}
	
	@Override
	public Mail setAudit(Audit audit) {
		return (Mail) super.setAudit(audit);
	}
	
	public static final String FIELD_SUBJECT = "subject";
	public static final String FIELD_BODY = "body";
	
	public static final String ENTITY_NAME = "Mail";
	public static final String TABLE_NAME = "TA_MAIL";
	
	public static final String COLUMN_SUBJECT = "SUJET";
	public static final String COLUMN_BODY = "CORPS";
	
}
