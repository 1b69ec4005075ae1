/*
 * JPA entity recording a request to send one mail, stored in TA_ENVOI with a required many-to-one
 * link to that mail; SendProcessing rows later point at it to record each processing attempt.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;
import jakarta.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
@NoArgsConstructor
@Entity(name = Send.ENTITY_NAME)
@Table(name = Send.TABLE_NAME,uniqueConstraints = {@UniqueConstraint(columnNames = {"IDENTIFIANT",Send.COLUMN_MAIL})})
public class Send extends AbstractIdentifiableAuditable {
	@NotNull @ManyToOne @JoinColumn(name = Send.COLUMN_MAIL,nullable = false)	
	public Mail mail;
	
	
	@Override
	public Send generateIdentifier() {
		return (Send) super.generateIdentifier();
	}
	
	@Override
	public Send setAudit(Audit audit) {
		return (Send) super.setAudit(audit);
	}
	
	public static final String FIELD_MAIL = "mail";
	
	public static final String ENTITY_NAME = "Send";
	
	public static final String TABLE_NAME = "TA_ENVOI";
	
	// The join column name is the same as the field name, mail.
	public static final String COLUMN_MAIL = FIELD_MAIL;
}
