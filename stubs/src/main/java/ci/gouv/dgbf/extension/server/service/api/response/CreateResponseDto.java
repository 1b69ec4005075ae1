// Stand-in for the maker's extension library (not available here): the answer to a creation.
package ci.gouv.dgbf.extension.server.service.api.response;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class CreateResponseDto {
	private String message;
	private String identifier;
}
