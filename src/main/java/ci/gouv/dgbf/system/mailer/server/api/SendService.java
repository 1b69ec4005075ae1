/*
 * Declares the JSON REST contract under sends: a POST on the root creates a send of a stored mail,
 * and a POST on sends/process processes an existing send by its identifier. Each request carries
 * the audit actor and session.
 */
package ci.gouv.dgbf.system.mailer.server.api;

import ci.gouv.dgbf.extension.server.service.api.response.CreateResponseDto;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Creation and processing of sends of stored mails.
 */
@Path(SendService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface SendService {
	@POST
	CreateResponseDto create(CreationRequestDto request);
	
	@POST @Path(PATH_PROCESS)
	ProcessingResponseDto process(ProcessingRequestDto request);
	
	@Getter @Setter @ToString
	public static class CreationRequestDto {
		private String mailIdentifier;
		private String auditWho;
		private String auditSession;
	}
	
	@Getter @Setter @ToString
	public static class ProcessingRequestDto {
		private String identifier;
		private String auditWho;
		private String auditSession;
	}
	
	/**
	 * Adds nothing to the creation answer; the tests read its message and the processed send's
	 * identifier from it.
	 */
	public static class ProcessingResponseDto extends CreateResponseDto {}
	
	String PATH = "sends";
	String PATH_PROCESS = "process";
}
