// Stand-in for the maker's extension library (not available here): only the members this project calls.
package ci.gouv.dgbf.extension.core.throwable;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ThrowableHelper {
	/**
	 * The message of the throwable, or of its root cause when rootCause is TRUE.
	 */
	public String getMessage(Throwable throwable,Boolean rootCause) {
		if(Boolean.TRUE.equals(rootCause))
			while(throwable.getCause() != null)
				throwable = throwable.getCause();
		return throwable.getMessage();
	}
}
