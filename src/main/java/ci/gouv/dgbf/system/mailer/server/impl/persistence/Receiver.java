/*
 * JPA entity holding one receiver address of a mail, with one row per mail and address in
 * TA_DESTINATAIRE; the unique constraint stops the same address appearing twice for a mail. It is
 * registered under the entity name MailReceiver, the name its JPQL must use. Two named queries
 * read by mail identifier, returning whole rows or addresses alone; send validation and sending
 * both use the address form.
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
@Entity(name = Receiver.ENTITY_NAME)
@Table(name = Receiver.TABLE_NAME,uniqueConstraints = {
		@UniqueConstraint(columnNames = {Receiver.COLUMN_MAIL,Receiver.COLUMN_ADDRESS})})
@NamedQueries(value = {
		@NamedQuery(name = Receiver.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER,query = Receiver.QUERY_READ_BY_MAIL_IDENTIFIER_VALUE),
		@NamedQuery(name = Receiver.QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_IDENTIFIER,query = Receiver.QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_VALUE)
})
public class Receiver extends AbstractIdentifiableAuditable {
	// Required at both bean-validation and column level; the queries filter on the identifier of
	// this association.
	@NotNull @ManyToOne @JoinColumn(name = Receiver.COLUMN_MAIL,nullable = false)
	public Mail mail;
	@NotNull @Column(name = Receiver.COLUMN_ADDRESS,nullable = false)
	public String address;
	
	@Override
	public Receiver generateIdentifier() {
		return (Receiver) super.generateIdentifier();
	}
	
	@Override
	public Receiver setAudit(Audit audit) {
		return (Receiver) super.setAudit(audit);
	}
	
	public static final String FIELD_MAIL = "mail";
	public static final String FIELD_ADDRESS = "address";
	
	// The JPQL below selects from this name, not from the class name Receiver.
	public static final String ENTITY_NAME = "MailReceiver";
	public static final String TABLE_NAME = "TA_DESTINATAIRE";
	public static final String COLUMN_MAIL = "MAIL";
	public static final String COLUMN_ADDRESS = "ADRESSE";
	
	// Query names start with Mail. rather than the entity name; named query names share one
	// namespace in the persistence unit, so they must not collide with those of other entities.
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER = "Mail.readByMailIdentifier";
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_VALUE = "SELECT t FROM "+ENTITY_NAME+" t WHERE t."+FIELD_MAIL+".identifier = :identifier";
	public static final String QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_IDENTIFIER = "Mail.readAddressByMailIdentifier";
	public static final String QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_VALUE = "SELECT t."+FIELD_ADDRESS+" FROM "+ENTITY_NAME+" t WHERE t."+FIELD_MAIL+".identifier = :identifier";
	
}
