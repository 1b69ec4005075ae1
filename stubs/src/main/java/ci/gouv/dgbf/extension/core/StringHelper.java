// Stand-in for the maker's extension library (not available here): only the members this project calls.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class StringHelper {
	public String defaultToIfBlank(String value,String defaultValue) {
		return value == null || value.isBlank() ? defaultValue : value;
	}
}
