// Stand-in for the maker's extension library (not available here): only the members this project calls.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;

import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public abstract class AbstractBusiness {
	/**
	 * Answers TRUE, with a message, when the request is missing.
	 */
	protected Boolean validateRequest(Object request,StringList messages) {
		if(request != null)
			return Boolean.FALSE;
		messages.add("La requête est obligatoire");
		return Boolean.TRUE;
	}
	
	/**
	 * Throws, when there are messages, an exception that an HTTP caller receives as 400 with all of them.
	 */
	protected void throwInputValidationException(StringList messages) {
		if(!messages.isEmpty())
			throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).entity(messages).type(MediaType.APPLICATION_JSON).build());
	}
}
