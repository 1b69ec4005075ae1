/*
 * Persists processing outcomes of sends in table TA_TRAITEMENT_ENVOI, each row with its own
 * identifier and audit from the parent class. The two overrides only narrow the return type of the
 * inherited chainable methods, so a chain such as generateIdentifier().setAudit(a).setSend(s)
 * keeps the SendProcessing type without casts.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * One attempt at sending a send's mail: whether it succeeded, its message and when it ended.
 */
@Getter @Setter @Accessors(chain = true)
@NoArgsConstructor
@Entity(name = SendProcessing.ENTITY_NAME)
@Table(name = SendProcessing.TABLE_NAME)
public class SendProcessing extends AbstractIdentifiableAuditable {
	/**
	 * Required both by bean validation and by the schema; several processings may point at the
	 * same send.
	 */
	@NotNull @ManyToOne @JoinColumn(name = SendProcessing.COLUMN_SEND,nullable = false)
	public Send send;
	/**
	 * Boxed, so it can be null until a result is set; the tests expect TRUE or FALSE after
	 * processing.
	 */
	@Column(name = SendProcessing.COLUMN_SUCCEED)
	public Boolean succeed;
	@Column(name = SendProcessing.COLUMN_MESSAGE,length = 4000)
	public String message;
	@Column(name = SendProcessing.COLUMN_DATE)
	public LocalDateTime date;
	
	@Override
	public SendProcessing generateIdentifier() {
		return (SendProcessing) super.generateIdentifier();
	}
	
	@Override
	public SendProcessing setAudit(Audit audit) {
		return (SendProcessing) super.setAudit(audit);
	}
	
	public static final String ENTITY_NAME = "SendProcessing";
	public static final String TABLE_NAME = "TA_TRAITEMENT_ENVOI";
	public static final String COLUMN_SEND = "ENVOI";
	public static final String COLUMN_SUCCEED = "SUCCES";
	public static final String COLUMN_MESSAGE = "MESSAGE";
	public static final String COLUMN_DATE = "DATE_TRAITEMENT";
}
