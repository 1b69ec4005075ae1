/*
 * Checks that a Send exists for a given identifier, the lookup SendBusiness runs before
 * processing; the generic parent holds the logic and reads this persistence through the generated
 * getter.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@ApplicationScoped
public class SendValidator extends AbstractIdentifiableValidator<Send> {
	@Inject @Getter private SendPersistence persistence;
}
