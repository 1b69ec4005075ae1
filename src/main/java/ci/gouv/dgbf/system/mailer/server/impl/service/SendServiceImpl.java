/*
 * Implements the REST contract by handing each request unchanged to SendBusiness, which does all
 * validation, storage and sending, so answers and 400 errors come from there.
 */
package ci.gouv.dgbf.system.mailer.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.response.CreateResponseDto;
import ci.gouv.dgbf.system.mailer.server.api.SendService;
import ci.gouv.dgbf.system.mailer.server.impl.business.SendBusiness;

import jakarta.inject.Inject;

public class SendServiceImpl implements SendService {
	@Inject private SendBusiness business;
	
	@Override
	public CreateResponseDto create(CreationRequestDto request) {
		return business.create(request);
	}
	
	@Override
	public ProcessingResponseDto process(ProcessingRequestDto request) {
		return business.process(request);
	}
}
