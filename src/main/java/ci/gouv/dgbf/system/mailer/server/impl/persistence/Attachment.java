/*
 * JPA entity linking a mail to one stored file by that file's identifier, with one row per pair in
 * TA_FICHIER_JOINT. The unique constraint on the mail and file columns rejects attaching the same
 * file twice to one mail. Two named queries read by mail identifier: one returns whole rows, the
 * other only the file identifiers, which is the form the send code passes to the mail sender.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;
import jakarta.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
@NoArgsConstructor
@Entity(name = Attachment.ENTITY_NAME)
@Table(name = Attachment.TABLE_NAME,uniqueConstraints = {
		@UniqueConstraint(columnNames = {Attachment.COLUMN_MAIL,Attachment.COLUMN_FILE_IDENTIFIER})})
@NamedQueries(value = {
		@NamedQuery(name = Attachment.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER,query = Attachment.QUERY_READ_BY_MAIL_IDENTIFIER_VALUE),
		@NamedQuery(name = Attachment.QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_IDENTIFIER,query = Attachment.QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_VALUE)
})
public class Attachment extends AbstractIdentifiableAuditable {
	@NotNull @ManyToOne @JoinColumn(name = Attachment.COLUMN_MAIL,nullable = false)
	public Mail mail;
	@NotNull @Column(name = Attachment.COLUMN_FILE_IDENTIFIER,nullable = false)
	public String fileIdentifier;
	
	// Overridden to narrow the return type so chained calls keep the Attachment type, as in new
	// Attachment().generateIdentifier().setAudit(audit).
	@Override
	public Attachment generateIdentifier() {
		return (Attachment) super.generateIdentifier();
	}
	
	@Override
	public Attachment setAudit(Audit audit) {
		return (Attachment) super.setAudit(audit);
	}
	
	// These field names are spliced into the JPQL below, so they must be kept in step if the Java
	// fields are renamed.
	public static final String FIELD_MAIL = "mail";
	public static final String FIELD_FILE_IDENTIFIER = "fileIdentifier";
	
	public static final String ENTITY_NAME = "Attachment";
	public static final String TABLE_NAME = "TA_FICHIER_JOINT";
	public static final String COLUMN_MAIL = "MAIL";
	public static final String COLUMN_FILE_IDENTIFIER = "FICHIER";
	
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER = ENTITY_NAME+".readByMailIdentifier";
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_VALUE = "SELECT t FROM "+ENTITY_NAME+" t WHERE t."+FIELD_MAIL+"."
			+"identifier = :identifier";
	public static final String QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_IDENTIFIER = ENTITY_NAME+".readFilesIdentifiersByMailIdentifier";
	// Selects only the fileIdentifier column, so the result maps to a List<String>; a mail with no
	// attachments yields an empty list.
	public static final String QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_VALUE = "SELECT t."+FIELD_FILE_IDENTIFIER 
				+" FROM "+ENTITY_NAME+" t WHERE t."+FIELD_MAIL+".identifier = :identifier";
}
